// Stand-in for the pull-to-refresh library's PullToRefreshBase (not served by any registry): a
// vertical LinearLayout holding a header label, the refreshable view and a footer label. A vertical
// drag past a threshold, down while the view is at its start or up while it is at its end (as the
// Mode allows), followed by a release, enters the refreshing state and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the header and footer as plain text rows that appear and vanish without the library's
 * scrolling, animated drawable or indicator, so setShowIndicator and the doScroll argument do
 * nothing; it reads none of the library's ptr XML attributes, its Mode lacks the library's
 * MANUAL_REFRESH_ONLY, and it offers only OnRefreshListener2, not the single-method
 * OnRefreshListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    /** The layout showing the refreshing label, null while idle. */
    private LoadingLayout refreshingLayout;

    /** The layout of the drag in progress (header or footer), null when not dragging. */
    private LoadingLayout dragging;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, "下拉刷新...");
        footerLayout = new LoadingLayout(context, "上拉刷新...");
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout.label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        addView(footerLayout.label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** This stand-in draws no indicator, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    /** Starts a refresh as a user's pull would: shows the refreshing label and calls the listener. */
    public void setRefreshing(boolean doScroll) {
        startRefreshing(mode == Mode.PULL_FROM_END ? footerLayout : headerLayout);
    }

    private void startRefreshing(LoadingLayout layout) {
        refreshingLayout = layout;
        layout.show(LoadingLayout.REFRESHING);
        if (onRefreshListener != null) {
            if (layout == headerLayout) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        refreshingLayout = null;
        dragging = null;
        headerLayout.hide();
        footerLayout.hide();
    }

    public boolean isRefreshing() {
        return refreshingLayout != null;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                set(LoadingLayout.PULL, pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                set(LoadingLayout.REFRESHING, refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                set(LoadingLayout.RELEASE, releaseLabel);
            }

            private void set(int state, CharSequence text) {
                if (includeStart) {
                    headerLayout.setLabel(state, text);
                }
                if (includeEnd) {
                    footerLayout.setLabel(state, text);
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging != null || checkDragStart(event);
            default:
                return dragging != null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event);
                return allowsStart() && isReadyForPullStart() || allowsEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (dragging != null || checkDragStart(event)) {
                    dragging.show(pullDistance(event) > 2 * touchSlop ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != null) {
                    LoadingLayout released = dragging;
                    boolean farEnough = pullDistance(event) > 2 * touchSlop;
                    dragging = null;
                    if (farEnough) {
                        startRefreshing(released);
                    } else {
                        endDrag(released);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    endDrag(dragging);
                    dragging = null;
                }
                return true;
            default:
                return true;
        }
    }

    /** A drag given up: its layout goes back to what it showed before (refreshing or hidden). */
    private void endDrag(LoadingLayout layout) {
        if (layout == refreshingLayout) {
            layout.show(LoadingLayout.REFRESHING);
        } else {
            layout.hide();
        }
    }

    private void startTracking(MotionEvent event) {
        initialX = event.getX();
        initialY = event.getY();
        dragging = null;
    }

    /** Starts a drag when the move is mainly vertical, past the touch slop, towards a ready edge. */
    private boolean checkDragStart(MotionEvent event) {
        float dy = event.getY() - initialY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - initialX)) {
            return false;
        }
        if (dy > 0 && allowsStart() && isReadyForPullStart()) {
            dragging = headerLayout;
        } else if (dy < 0 && allowsEnd() && isReadyForPullEnd()) {
            dragging = footerLayout;
        } else {
            return false;
        }
        dragging.show(LoadingLayout.PULL);
        return true;
    }

    private float pullDistance(MotionEvent event) {
        float dy = event.getY() - initialY;
        return dragging == headerLayout ? dy : -dy;
    }

    private boolean allowsStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    /** A header or footer: one label that is hidden while idle and shows the text of its state. */
    private static class LoadingLayout {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        final TextView label;
        final CharSequence[] texts;
        int state = -1;

        LoadingLayout(Context context, CharSequence pullText) {
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            label.setPadding(padding, padding, padding, padding);
            label.setVisibility(View.GONE);
            texts = new CharSequence[]{pullText, "放开刷新...", "正在载入..."};
        }

        void setLabel(int forState, CharSequence text) {
            texts[forState] = text;
            if (state == forState) {
                label.setText(text);
            }
        }

        void show(int newState) {
            state = newState;
            label.setText(texts[newState]);
            label.setVisibility(View.VISIBLE);
        }

        void hide() {
            state = -1;
            label.setText(texts[PULL]);
            label.setVisibility(View.GONE);
        }
    }
}
