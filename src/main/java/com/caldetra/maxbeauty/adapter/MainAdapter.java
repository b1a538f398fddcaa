/*
 * Leaves inflation and recycling entirely to createView, which gets getView's arguments unchanged.
 * The base supplies only count, item and id from the held list, plus an inflater built from the
 * given context.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list: subclasses only build the row in createView. The list is kept by
 * reference, so later changes to it show after notifyDataSetChanged.
 */
public abstract class MainAdapter<T> extends BaseAdapter {

    private List<T> list;
    protected LayoutInflater inflater;

    public MainAdapter(List<T> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is returned as Object, so subclasses must cast it. An out-of-range position
        // throws from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
