/*
 * Keeps the adapter's items in one internal list that callers grow by appending pages and reset by
 * clearing. Each change is followed by notifyDataSetChanged, except the no-refresh clear. Building
 * row views is left to subclasses through createView.
 */
package com.pridezo.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类只需实现 createView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Never replaced, so getList() always returns this same object, and edits made through it are
     * not followed by a refresh.
     */
    private final List<T> mList = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 追加到列表底部并刷新
     */
    public void addListBottom(List<T> list) {
        // A null list adds nothing but still triggers a refresh.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空并刷新
     */
    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 清空但不刷新界面
     */
    public void clearListNoRefreshView() {
        // The ListView keeps the old row count until the next notifyDataSetChanged, so a refresh
        // has to follow before it redraws.
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
