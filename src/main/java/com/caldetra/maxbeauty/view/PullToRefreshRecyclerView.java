package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.caldetra.maxbeauty.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh around a RecyclerView; the RecyclerView has the id R.id.recycler so that the
 * screen can find it directly.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (its id among them) belong to this view, not to the list.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycler);
        return recyclerView;
    }

    /** Ready when the list cannot scroll further up, i.e. its top is showing. */
    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /** Ready when the list cannot scroll further down, i.e. its end is showing. */
    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
