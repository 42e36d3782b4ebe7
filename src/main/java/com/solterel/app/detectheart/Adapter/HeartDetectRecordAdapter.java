package com.solterel.app.detectheart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solterel.app.detectheart.Model.HeartDetectModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per detection record, showing its result and time. */
public class HeartDetectRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int mItemLayoutId;
    private ArrayList<? extends HeartDetectModel> mLists;
    // Rows shown: a copy taken on the UI thread, because the activity fills mLists on a worker thread.
    private ArrayList<HeartDetectModel> mShownLists;

    public HeartDetectRecordAdapter(Context context, ArrayList<HeartDetectModel> lists) {
        this(context, lists, R.layout.view_heartdetect_item);
    }

    protected HeartDetectRecordAdapter(Context context, ArrayList<? extends HeartDetectModel> lists, int itemLayoutId) {
        mInflater = LayoutInflater.from(context);
        mItemLayoutId = itemLayoutId;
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
            convertView = mInflater.inflate(mItemLayoutId, parent, false);
        }
        HeartDetectModel model = mShownLists.get(position);
        TextView valueTv = convertView.findViewById(R.id.value_tv);
        TextView timeTv = convertView.findViewById(R.id.time_tv);
        valueTv.setText(model.getValue());
        timeTv.setText(model.getTime());
        return convertView;
    }
}
