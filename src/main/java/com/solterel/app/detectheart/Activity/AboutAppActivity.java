/*
 * Shows an about screen with the installed app's version name and a back arrow that closes the
 * screen. onCreate hides the title bar and inflates the layout. initView then finds the views and
 * registers this activity as the back arrow's click listener. initData asks PackageManager for
 * this package's info and writes its versionName into the text view.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

public class AboutAppActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AboutAppActivity";

    private TextView mCurrentVersionTextView = null;
    private ImageView mBackImageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏顶部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_app);
        // initView must come before initData, because initData writes into the TextView that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mCurrentVersionTextView = findViewById(R.id.current_version_textView);
        mBackImageView = findViewById(R.id.go_back_imageView);

        mBackImageView.setOnClickListener(this);
    }

    private void initData() {
        String version = getVersionName();
        Log.i(TAG,"version is " + version);
        // The version is prefixed with V, so a versionName of 1.2.0 is shown as V1.2.0.
        mCurrentVersionTextView.setText("V" + version);
    }

    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 asks only for the basic package info, which already carries versionName.
            packInfo = packageManager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
        }
    }
}
