/*
 * Supplies CameraMeasureActivity with this screen's layout and progress bar, and when the base
 * class delivers its estimates, passes on only the two pressure values and drops heart rate and
 * SpO2.
 */
package com.solterel.app.detectheart.Activity;

import android.content.Intent;

import com.solterel.app.detectheart.R;

/** 血压测量：测量结束后打开 BloodPressureResult（extras SP、DP）。 */
public class BloodPressureDetect extends CameraMeasureActivity {

    public BloodPressureDetect() {
        super(R.layout.activity_blood_pressure_detect, R.id.BPPB);
    }

    @Override
    protected void onMeasured(int heartRate, int sp, int dp, int spo2) {
        Intent intent = new Intent(this, BloodPressureResult.class);
        intent.putExtra("SP", sp);
        intent.putExtra("DP", dp);
        startActivity(intent);
        // finish closes the measuring screen, so going back from the result does not return to it.
        finish();
    }
}
