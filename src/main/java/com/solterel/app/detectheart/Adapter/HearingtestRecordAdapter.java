package com.solterel.app.detectheart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solterel.app.detectheart.Model.HearingTestModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per hearing test record, showing its result and time. */
public class HearingtestRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<HearingTestModel> mLists;
    // Rows shown: a copy taken on the UI thread, because the activity fills mLists on a worker thread.
    private ArrayList<HearingTestModel> mShownLists;

    public HearingtestRecordAdapter(Context context, ArrayList<HearingTestModel> lists) {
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
            convertView = mInflater.inflate(R.layout.view_hearingtest_item, parent, false);
        }
        HearingTestModel model = mShownLists.get(position);
        TextView valueTv = convertView.findViewById(R.id.value_tv);
        TextView timeTv = convertView.findViewById(R.id.time_tv);
        valueTv.setText(model.getValue());
        timeTv.setText(model.getTime());
        return convertView;
    }
}
