/*
 * Binds play items to list rows, showing each item's title. The snapshot held by SnapshotAdapter
 * sets the row count and the items, so rows change only after notifyDataSetChanged.
 */
package com.solterel.app.detectheart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solterel.app.detectheart.Model.PlayItemModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per play item, showing its title. */
public class PlayListAdapter extends SnapshotAdapter<PlayItemModel> {
    private LayoutInflater mInflater;

    public PlayListAdapter(Context context, ArrayList<PlayItemModel> lists) {
        super(lists);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; the title view is looked up on every call,
        // whether the row is new or reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.play_list_item_layout, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.item_title_TextView);
        titleTv.setText(getItem(position).getObject_title());
        return convertView;
    }
}
