package com.solterel.app.detectheart.Adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows a copy of the activity's list taken on the UI thread at each notifyDataSetChanged, because
 * PlayListsActivity fills its list on a worker thread.
 */
public abstract class SnapshotAdapter<T> extends BaseAdapter {
    private ArrayList<? extends T> mLists;
    private ArrayList<T> mShownLists;

    protected SnapshotAdapter(ArrayList<? extends T> lists) {
        mLists = lists;
        mShownLists = new ArrayList<>(lists);
    }

    @Override
    public void notifyDataSetChanged() {
        mShownLists = new ArrayList<>(mLists);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShownLists.size();
    }

    @Override
    public T getItem(int position) {
        return mShownLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
