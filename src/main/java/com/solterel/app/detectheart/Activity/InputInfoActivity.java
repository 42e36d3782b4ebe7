/*
 * Edits the user's age, weight and height, pre-filled from GlobalInfo, and on save stores them and
 * opens the detection screen chosen by the detect_type extra. gotoSave checks that each field is
 * non-empty and parses all three as ints before storing any of them. Only after all three are
 * stored is the next screen started and this one finished.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;

/** 输入用户身份信息 */
public class InputInfoActivity extends Activity {

    private static final String TAG = "InputInfoActivity";
    /**
     * Chooses the next screen: 1 opens BloodPressureDetect and 4 opens VitalSignsProcess; it stays
     * 1 when the intent carries no extras.
     */
    private int mDetectType = 1;
    private EditText mUserAgeEditText = null;
    private EditText mUserWeightEditText = null;
    private EditText mUserHeightEditText = null;
    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_input);
        initView();
        initData();
        Tools.isShowAd();
    }

    private void initView() {
        mUserAgeEditText = (EditText) findViewById(R.id.age_et);
        mUserWeightEditText = (EditText) findViewById(R.id.weight_et);
        mUserHeightEditText = (EditText) findViewById(R.id.height_et);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");
        int age = GlobalInfo.getUserAge(InputInfoActivity.this);
        // The stored ints are shown as text, so the user edits the saved values rather than empty
        // fields.
        mUserAgeEditText.setText(age+"");
        int weight = GlobalInfo.getUserWeight(InputInfoActivity.this);
        mUserWeightEditText.setText(weight+"");
        int height = GlobalInfo.getUserHeight(InputInfoActivity.this);
        mUserHeightEditText.setText(height+"");
        if (getIntent() != null && getIntent().getExtras() != null) {
            // An intent that has extras but no detect_type key also gives 1.
            mDetectType = getIntent().getExtras().getInt("detect_type", 1);
        }
    }

    /**
     * The View argument is ignored; this closes the screen without saving anything.
     */
    public void gotoBack(View view) {
        InputInfoActivity.this.finish();
    }

    public void gotoSave(View view) {
        final String age = mUserAgeEditText.getText().toString();
        // Only empty text is refused here; text with spaces or letters passes this check and is
        // caught by the parse below.
        if (TextUtils.isEmpty(age)) {
            Toast.makeText(InputInfoActivity.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String weight = mUserWeightEditText.getText().toString();
        if (TextUtils.isEmpty(weight)) {
            Toast.makeText(InputInfoActivity.this, "体重不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String height = mUserHeightEditText.getText().toString();
        if (TextUtils.isEmpty(height)) {
            Toast.makeText(InputInfoActivity.this, "身高不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three are read before any is stored, so text that is not a whole number in int
        // range saves nothing.
        int ageValue, weightValue, heightValue;
        try {
            // A leading sign is accepted, so values such as -5 or 0 are stored as entered.
            ageValue = Integer.parseInt(age);
            weightValue = Integer.parseInt(weight);
            heightValue = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            Toast.makeText(InputInfoActivity.this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
            return;
        }
        GlobalInfo.setUserAge(InputInfoActivity.this, ageValue);
        GlobalInfo.setUserWeight(InputInfoActivity.this, weightValue);
        GlobalInfo.setUserHeight(InputInfoActivity.this, heightValue);

        // Any detect type other than 1 or 4 saves the values and closes without opening another
        // screen.
        if (1 == mDetectType) {
            startActivity(new Intent(InputInfoActivity.this, BloodPressureDetect.class));
        } else if (4 == mDetectType) {
            startActivity(new Intent(InputInfoActivity.this, VitalSignsProcess.class));
        }
        // Finishing removes this screen from the back stack, so leaving the next screen returns
        // past it.
        InputInfoActivity.this.finish();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come in arg1; here 1000 shows and 1001 hides the dialog, unlike the record
            // list's handler, where these codes start loads.
            switch (msg.arg1) {
                case 1000: // 显示弹框
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1001: // 隐藏弹框
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
            }
        }
    }
}
