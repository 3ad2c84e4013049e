/*
 * Base for drag-sortable lists. Rows come from the subclass through getItemView, and reordering
 * goes through swapData, which edits the caller's list in place and then refreshes the views.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 可拖动排序列表（view.DragListView）用的 adapter。
 * 子类只需实现 getItemView；拖动时 DragListView 调 swapData 调整数据顺序。
 */
public abstract class DragListViewAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mDragDatas;

    public DragListViewAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.mDragDatas = dataList;
    }

    @Override
    public int getCount() {
        return mDragDatas == null ? 0 : mDragDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDragDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Builds or recycles the row for position, exactly like getView.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 把 from 位置的数据移到 to 位置（直接改调用者传进来的列表），然后刷新
     */
    public void swapData(int from, int to) {
        if (from == to) {
            return;
        }
        // This is a move, not a swap. With [A,B,C,D], swapData(0,2) removes A to give [B,C,D],
        // then inserts it at 2 to give [B,C,A,D]; to must be valid for the shortened list.
        T item = mDragDatas.remove(from);
        mDragDatas.add(to, item);
        notifyDataSetChanged();
    }
}
