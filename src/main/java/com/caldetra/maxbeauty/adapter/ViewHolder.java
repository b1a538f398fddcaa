/*
 * One ViewHolder belongs to each inflated row. get either builds a holder, which inflates the row
 * and stores itself as the row's tag, or recovers it from a recycled row's tag and moves it to the
 * new position. getView caches each child found by id, so each id is searched at most once per
 * row.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for CommonAdapter: inflates the row once, keeps itself as the row's tag and caches
 * the views looked up by id.
 */
public class ViewHolder {

    /**
     * Maps view id to child view, and lives as long as its row.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // With attachToRoot false, the parent is used only for layout parameters, and the ListView
        // attaches the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView when there is one (moved to position), else a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // convertView must be a row built here, whose tag is a ViewHolder. A row from elsewhere
        // fails this cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is stored as null, so it is searched for again the next time.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if the caller's expected type is wrong, a ClassCastException is raised
        // where the result is assigned.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
