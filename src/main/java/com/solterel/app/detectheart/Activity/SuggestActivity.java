/*
 * Collects a suggestion and a QQ number and submits them to the server. onClick checks that both
 * fields are filled before calling gotoSuggest. gotoSuggest builds a GET URL and sends it on a
 * worker thread, then reports the outcome with a toast on the UI thread.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestActivity extends Activity implements View.OnClickListener{

    private final static String TAG = "SuggestActivity";

    private ImageView mBackImageView = null;

    private EditText mSuggestEditText = null;
    private EditText mQQNumberEditText = null;
    private Button mSubmitButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_suggest);

        initView();
        initData();

        Tools.isShowAd();
    }

    private void initView() {

        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mSuggestEditText = (EditText)findViewById(R.id.suggest_EditText);
        mQQNumberEditText = (EditText)findViewById(R.id.qq_EditText);
        mSubmitButton = (Button)findViewById(R.id.suggest_Button);
        mSubmitButton.setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both the back image and the submit button use this activity as their listener, attached
        // in initView.
        switch (v.getId()){

            //返回按钮
            case R.id.go_back_imageView:{
                finish();
            }
            break;

            //提交按钮
            case R.id.suggest_Button:{

                // The suggestion is checked first, so with both fields empty only its toast
                // appears. Whitespace-only text passes, because isEmpty checks length only.
                if (TextUtils.isEmpty(mSuggestEditText.getText().toString())){
                    Toast.makeText(SuggestActivity.this, "建议内容不能为空", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mQQNumberEditText.getText().toString())){
                    Toast.makeText(SuggestActivity.this, "QQ不能为空，否则我们联系不到您哦", Toast.LENGTH_SHORT).show();
                }else {
                    gotoSuggest();
                }
            }
            break;
        }
    }

    /**
     * Each valid tap starts its own thread and sends its own request.
     */
    private void gotoSuggest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, suggestion "a b" and QQ "123" give ?Suggest=a+b&QQ=123&key=
                // followed by the fixed key, since URLEncoder turns spaces into "+".
                String url = "https://app-server.example/insertHealthSuggest?Suggest=";
                try {
                    // user input is encoded so it cannot break the query string
                    url += URLEncoder.encode(mSuggestEditText.getText().toString(), "UTF-8");
                    url += "&QQ=";
                    url += URLEncoder.encode(mQQNumberEditText.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url += "&key=";
                url += "YOUR_API_KEY";

                // The response is handled inside runOnUiThread because toasts and finish must run
                // on the UI thread.
                String response = HttpUtil.GetRequest(MyApplication.getContext(), url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // An empty response means the request failed, so the form stays open. A
                        // non-empty one shows the server's "desc".
                        if(!TextUtils.isEmpty(response)){

                            try {
                                JSONObject obj = new JSONObject(response);
                                String desc = obj.optString("desc", "");
                                Toast.makeText(SuggestActivity.this, "提交，" + desc, Toast.LENGTH_SHORT).show();

                                // Only a response that parses as JSON closes the form; a parse
                                // error leaves it open so the user can retry.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(SuggestActivity.this, "提交失败：服务器数据错误，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(SuggestActivity.this, "提交失败：请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }).start();
    }
}
