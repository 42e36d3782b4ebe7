package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solterel.app.detectheart.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/** 开通会员：微信支付或支付宝支付。会员状态只来自服务器，本页不设置。 */
public class ToBeMemberActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tobe_member);
        findViewById(R.id.go_back_imageView).setOnClickListener(v -> finish());
        findViewById(R.id.goto_wx_pay_button).setOnClickListener(v -> onWxPay());
        findViewById(R.id.goto_ali_pay_button).setOnClickListener(v -> onAliPay());
    }

    private void onWxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // A PayReq needs a prepay order signed by the server, and there is none.
        Toast.makeText(this, "支付未成功", Toast.LENGTH_SHORT).show();
    }

    private void onAliPay() {
        // payV2 blocks, so it runs off the UI thread; no server order, so orderInfo is empty.
        new Thread(() -> {
            Map<String, String> result = new PayTask(ToBeMemberActivity.this).payV2("", true);
            if (!"9000".equals(result.get("resultStatus"))) {
                runOnUiThread(() -> Toast.makeText(ToBeMemberActivity.this, "支付未成功", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
