/*
 * Shows the privacy policy text, read from an asset file, and records the user's answer through
 * GlobalInfo. Each time the screen opens it clears the first-login flag. Agreeing stores true and
 * closes the screen. Declining opens a confirmation MessageDialog, and confirming stores false and
 * finishes every activity of the task's affinity. The back and home keys return false without
 * calling the superclass, which skips the Activity's own handling of those keys.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "PrivacyPolicyActivity";

    private TextView mUserAgreementTv = null;
    private TextView mYSZCTextView = null;
    private Button mAgreeButton = null;
    private Button mNoAgreeButton = null;

    /**
     * Held so that both dialog buttons can dismiss the same dialog.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        initView();
        initData();
    }


    private void initView() {
        mUserAgreementTv = findViewById(R.id.user_agreement_tv);
        mUserAgreementTv.setOnClickListener(this);
        mYSZCTextView = findViewById(R.id.app_yszc_tv);
        // initAssets returns null if the asset can't be opened, so the text view is left without
        // text.
        String yszc = initAssets("xljcy_yszc.txt");
        mYSZCTextView.setText(yszc);
        mAgreeButton = findViewById(R.id.agree_btn);
        mAgreeButton.setOnClickListener(this);
        mNoAgreeButton = findViewById(R.id.no_agree_btn);
        mNoAgreeButton.setOnClickListener(this);
    }

    private void initData() {
        // Runs on each open of this screen, before the user has answered.
        GlobalInfo.setFirstLogin(this,false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_agreement_tv) {
            startActivity(new Intent(this, UserConcealActivity.class));
        } else if (id == R.id.agree_btn) {
            GlobalInfo.setAgreePrivacyPolicy(PrivacyPolicyActivity.this, true);
            finish();
        } else if (id == R.id.no_agree_btn) {
            // The first listener, labelled with button_cancel, only closes the dialog and leaves
            // the user here; the second, labelled button_sure, confirms the refusal.
            mTipsDialog = MessageDialog.show(this, "很抱歉，不同意隐私政策将无法使用我们的APP，是否不同意？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                    GlobalInfo.setAgreePrivacyPolicy(PrivacyPolicyActivity.this, false);
                    finish();
                    // finishAffinity also closes the activities below this one that share its
                    // affinity, so the whole app closes, not only this screen.
                    finishAffinity();
                }
            }, R.string.button_sure);
        }
    }


    /**
     * Returns the whole asset as text, or null when the open fails.
     */
    public String initAssets(String assetsInFilePath){
        String str = null;
        InputStream is = null;
        try {
            is = getAssets().open(assetsInFilePath);
            str = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @param inputStream is contain Chinese,so the character is utf-8
     * @return string
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        // readLine strips \n and \r\n endings, and a \n is added back after each line, so the
        // result always ends with a newline unless the stream is empty, which gives "".
        StringBuffer result = new StringBuffer("");
        try {
            while ((line = bufReader.readLine()) != null)
                result.append(line).append("\n");
            // Closing the buffered reader also closes the wrapped asset stream.
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                    return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
