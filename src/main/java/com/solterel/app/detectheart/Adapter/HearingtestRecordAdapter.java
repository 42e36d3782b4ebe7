package com.solterel.app.detectheart.Adapter;

import android.content.Context;

import com.solterel.app.detectheart.Model.HearingTestModel;
import com.solterel.app.detectheart.R;

import java.util.ArrayList;

/** One row per hearing test record, showing its result and time. */
public class HearingtestRecordAdapter extends HeartDetectRecordAdapter {

    public HearingtestRecordAdapter(Context context, ArrayList<HearingTestModel> lists) {
        super(context, lists, R.layout.view_hearingtest_item);
    }
}
