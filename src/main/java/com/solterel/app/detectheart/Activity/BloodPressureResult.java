package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.R;

/**
 * Shows a reading passed in the extras "SP" and "DP"; a missing key reads as 0.
 */
public class BloodPressureResult extends Activity {
    private static final String TAG = "BloodPressureResult";

    private String mCurrentBloodPressure = ""; //当前血压
    int SP = 0; //收缩压
    int DP = 0; //舒张压

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_result);

        TextView bloodPressureTextView = (TextView) findViewById(R.id.id_tv_blood_pressure);
        Bundle bundle = getIntent().getExtras();
        // Without extras the text keeps its layout value and mCurrentBloodPressure stays empty.
        if (bundle != null) {
            SP = bundle.getInt("SP", 0);
            DP = bundle.getInt("DP", 0);
            // E.g. SP 120 and DP 80 display as "120 / 80".
            mCurrentBloodPressure = SP + " / " + DP;
            bloodPressureTextView.setText(mCurrentBloodPressure);
        }
    }

    public void gotoBack(View view) {
        finish();
    }

    public void gotoSave(View view) {
        Log.i(TAG, "保存当前血压 -> 数据库。" + mCurrentBloodPressure);
        // An empty or unset user name sends the user to the login screen.
        if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
