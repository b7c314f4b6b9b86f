package com.jalrodex.gufengzhuang.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.jalrodex.gufengzhuang.KBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in itemList. Rows are kept exactly as given, so a
 * null placeholder a caller puts at index 0 stays a row; subclasses decide how to draw it.
 */
public abstract class KBaseAdapter<T> extends BaseAdapter {

    protected KBaseActivity context;
    protected LayoutInflater inflater;
    protected List<T> itemList = new ArrayList<>();

    public KBaseAdapter(KBaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The last row, or null when there are none (or when the last row is a null placeholder).
     */
    public Object getLastItem() {
        return itemList.isEmpty() ? null : itemList.get(itemList.size() - 1);
    }

    /**
     * Replaces all rows with a copy of items.
     */
    public void setItems(List<T> items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        itemList.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }
}
