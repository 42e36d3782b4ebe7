/*
 * Binds detection records to list rows. The base SnapshotAdapter holds the copy of the list taken
 * at the last notifyDataSetChanged, and getView fills each row's value and time text views from
 * that copy.
 */
package com.solterel.app.detectheart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solterel.app.detectheart.Model.HeartDetectModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per detection record, showing its result and time. */
public class HeartDetectRecordAdapter extends SnapshotAdapter<HeartDetectModel> {
    private LayoutInflater mInflater;
    private int mItemLayoutId;

    public HeartDetectRecordAdapter(Context context, ArrayList<HeartDetectModel> lists) {
        this(context, lists, R.layout.view_heartdetect_item);
    }

    /**
     * Subclasses such as HearingtestRecordAdapter pass their own item layout, which must contain
     * value_tv and time_tv, since getView looks up both.
     */
    protected HeartDetectRecordAdapter(Context context, ArrayList<? extends HeartDetectModel> lists, int itemLayoutId) {
        super(lists);
        mInflater = LayoutInflater.from(context);
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so inflating happens only for new rows; false
        // leaves attaching to the list view.
        if (convertView == null) {
            convertView = mInflater.inflate(mItemLayoutId, parent, false);
        }
        HeartDetectModel model = getItem(position);
        TextView valueTv = convertView.findViewById(R.id.value_tv);
        TextView timeTv = convertView.findViewById(R.id.time_tv);
        valueTv.setText(model.getValue());
        timeTv.setText(model.getTime());
        return convertView;
    }
}
