package com.solterel.app.detectheart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solterel.app.detectheart.Model.PlayItemModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per play item, showing its title. */
public class PlayListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<PlayItemModel> mLists;
    // Rows shown: a copy taken on the UI thread, because the activity fills mLists on a worker thread.
    private ArrayList<PlayItemModel> mShownLists;

    public PlayListAdapter(Context context, ArrayList<PlayItemModel> lists) {
        mInflater = LayoutInflater.from(context);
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
    public Object getItem(int position) {
        return mShownLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.play_list_item_layout, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.item_title_TextView);
        titleTv.setText(mShownLists.get(position).getObject_title());
        return convertView;
    }
}
