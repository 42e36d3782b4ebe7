/*
 * Lets the user turn personalized ads on or off. The saved choice lives in GlobalInfo. onCreate
 * reads the stored flag once to pick the on or off image for the switch. onSwitch reads the same
 * flag and takes the opposite branch: it swaps the image, passes a matching personalized state to
 * the ad SDK's GlobalSetting, shows a toast, and stores the inverted flag.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.R;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class AdSettingActivity extends Activity {
    private static final String TAG = "AdSettingActivity";

    private ImageButton mSettingButton = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏顶部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_setting);

        mSettingButton = (ImageButton) findViewById(R.id.switch_ib);
        // A true flag means ads are currently on, so the open icon is shown.
        if (GlobalInfo.getAdSetting(this)) {
            mSettingButton.setBackgroundResource(R.drawable.icon_open); //开启
        } else {
            mSettingButton.setBackgroundResource(R.drawable.icon_close); //关闭
        }
    }

    //按钮切换
    public void onSwitch(View view) {
        if (GlobalInfo.getAdSetting(this)) {
            mSettingButton.setBackgroundResource(R.drawable.icon_close); //关闭
            // State 1 goes with the off image and a stored false, while state 0 below goes with
            // the on image and a stored true.
            GlobalSetting.setPersonalizedState(1);
            Toast.makeText(this, "已关闭", Toast.LENGTH_SHORT).show();
            // The flag is written last, so the next tap reads the new value and takes the other
            // branch.
            GlobalInfo.setAdSetting(this, false);

        } else {
            mSettingButton.setBackgroundResource(R.drawable.icon_open); //开启
            GlobalSetting.setPersonalizedState(0);
            Toast.makeText(this, "已开启", Toast.LENGTH_SHORT).show();
            GlobalInfo.setAdSetting(this, true);
        }
    }

    //返回
    public void onGoBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
