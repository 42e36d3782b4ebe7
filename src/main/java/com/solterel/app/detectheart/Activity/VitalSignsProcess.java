/*
 * Reuses the camera measurement of CameraMeasureActivity and, instead of opening another screen,
 * writes its four estimates into text views that onCreate looks up once the base class has set the
 * layout.
 */
package com.solterel.app.detectheart.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

/** 生命体征测量：测量结束后在本页显示心率、呼吸频率、血压和血氧。 */
public class VitalSignsProcess extends CameraMeasureActivity {

    private TextView mHeartRateTextView = null;
    private TextView mBreathTextView = null;
    private TextView mBloodPressureTextView = null;
    private TextView mSpO2TextView = null;

    public VitalSignsProcess() {
        super(R.layout.activity_vital_signs_process, R.id.VSPB);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because the base onCreate calls setContentView; before that,
        // findViewById would return null.
        super.onCreate(savedInstanceState);
        mHeartRateTextView = (TextView) findViewById(R.id.HRV);
        mBreathTextView = (TextView) findViewById(R.id.RRV);
        mBloodPressureTextView = (TextView) findViewById(R.id.BP2V);
        mSpO2TextView = (TextView) findViewById(R.id.O2V);
    }

    @Override
    protected void onMeasured(int heartRate, int sp, int dp, int spo2) {
        mHeartRateTextView.setText(heartRate + " 次/分");
        // 呼吸频率按心率的四分之一估算
        mBreathTextView.setText(Math.round(heartRate / 4.0) + " 次/分");
        // Systolic over diastolic, so sp 120 and dp 80 read as 120/80.
        mBloodPressureTextView.setText(sp + "/" + dp);
        mSpO2TextView.setText(spo2 + "%");
    }
}
