/*
 * Shows a blood pressure reading passed in through intent extras and lets a logged-in user upload
 * it to a health server. onCreate reads the systolic and diastolic ints and formats them into
 * mCurrentBloodPressure, which is both displayed and later sent. gotoSave checks in order: a
 * stored user name in GlobalInfo, then a non-empty reading, then it posts a form-encoded request.
 * The server's desc field is reported back in a toast on the UI thread.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureResult extends Activity {
    private static final String TAG = "BloodPressureResult";

    /**
     * This stays empty when the activity starts without extras, and gotoSave refuses to save in
     * that case.
     */
    private String mCurrentBloodPressure = ""; //当前血压
    int SP = 0; //收缩压
    int DP = 0; //舒张压

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_result);

        TextView bloodPressureTextView = (TextView) findViewById(R.id.id_tv_blood_pressure);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to 0, so a bundle without them still produces the non-empty
            // text "0 / 0".
            SP = bundle.getInt("SP", 0);
            DP = bundle.getInt("DP", 0);
            // For example, SP 120 and DP 80 give "120 / 80".
            mCurrentBloodPressure = SP + " / " + DP;
            bloodPressureTextView.setText(mCurrentBloodPressure);
        }
    }

    public void gotoBack(View view) {
        finish();
    }

    public void gotoSave(View view) {
        Log.i(TAG, "保存当前血压 -> 数据库。" + mCurrentBloodPressure);
        // The login check runs before the data check, so a user with no stored name is sent to
        // LoginActivity even when a reading is present.
        if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (TextUtils.isEmpty(mCurrentBloodPressure)) {
            Toast.makeText(this, "血压数据为空！", Toast.LENGTH_SHORT).show();
        } else {
            // The post runs off the main thread; an empty response is reported as a failed save.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the user name is URL-encoded. detectType is 0 for this screen, and
                    // detectResult carries the reading with mmHg appended, for example 120 /
                    // 80mmHg.
                    String szParamJson = "username=" + Uri.encode(GlobalInfo.getUserName(BloodPressureResult.this)) + "&detectType=" + "0" + "&detectResult=" + mCurrentBloodPressure + "mmHg&key=YOUR_API_KEY";
                    String szResponse = "";
                    try {
                        szResponse = HttpUtil.postGeneralUrl("https://healthserver.example/insertHealthDetectRecord", "application/x-www-form-urlencoded", szParamJson, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The response is copied into a final local so the UI-thread Runnable can
                    // capture it.
                    final String szHTTP_Result = szResponse;
                    // Toasts are shown from the UI thread, so the result handling is posted back
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(szHTTP_Result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(szHTTP_Result);
                                    // optString returns an empty string when desc is absent, so
                                    // the toast then shows only the prefix.
                                    String status = jsonObject.optString("desc", "");
                                    Toast.makeText(BloodPressureResult.this, "保存，" + status, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(BloodPressureResult.this, "保存失败：服务器数据错误，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BloodPressureResult.this, "保存失败：服务器null，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
