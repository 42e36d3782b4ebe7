/*
 * Shows a consent screen for the user agreement and records the choice through GlobalInfo before
 * closing. Agreement stores true and finishes only this activity, while confirmed refusal stores
 * false and also calls finishAffinity to close the activities beneath it. The back icon and the
 * back key open a two-step dialog instead of leaving, and the refuse button jumps straight to the
 * second step. All dialogs share the mTipsDialog field, so each button handler dismisses whichever
 * dialog that field holds at that moment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.R;

public class UserConcealActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "UserConcealActivity";
    private ImageView mBackImageView = null;
    private TextView mPrivacyPolicyTv = null;
    private Button mAgreeButton = null;
    private Button mNoAgreeButton = null;
    /**
     * Holds the dialog most recently returned by MessageDialog.show; each new show overwrites it,
     * so only the latest dialog can be dismissed through it.
     */
    private Dialog mTipsDialog = null;

    @Override
    protected void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_conceal);
        // Binds all four clickable views to this activity's onClick, so the ids checked there must
        // match the ones bound here.
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mPrivacyPolicyTv = (TextView) findViewById(R.id.privacy_policy_tv);
        mPrivacyPolicyTv.setOnClickListener(this);
        mAgreeButton = (Button) findViewById(R.id.agree_btn);
        mAgreeButton.setOnClickListener(this);
        mNoAgreeButton = (Button) findViewById(R.id.no_agree_btn);
        mNoAgreeButton.setOnClickListener(this);
    }

    private void initData() {
        // Clears the first-login flag as soon as the screen is created, before the user chooses;
        // the refusal paths below do not touch it again.
        GlobalInfo.setFirstLogin(this,false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id that matches none of the branches does nothing.
        int id = v.getId();
        if (id == R.id.go_back_imageView) {
                // The back icon opens a first dialog: the listener paired with
                // R.string.button_not_agree swaps it for a confirmation dialog, and the one paired
                // with R.string.button_agree records agreement.
                mTipsDialog = MessageDialog.show(this, "请选择是否同意用户协议？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses the first dialog before the field is reassigned below;
                                // once overwritten, the reference to it would be lost and it would
                                // stay on screen.
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                mTipsDialog = MessageDialog.show(UserConcealActivity.this, "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancelling the confirmation only closes it,
                                                // leaving the user on this screen with nothing
                                                // recorded.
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
                                                // Confirmed refusal stores false, then
                                                // finishAffinity also closes the activities below
                                                // this one in the task that share its affinity.
                                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);
                                                finish();
                                                finishAffinity();
                                            }
                                        }, R.string.button_sure);
                            }
                        }, R.string.button_not_agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                // Agreement closes only this screen, returning to whichever
                                // activity started it.
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, true);
                                finish();
                            }
                        }, R.string.button_agree);
        } else if (id == R.id.privacy_policy_tv) {
                // Opens the policy screen on top of this one; coming back from it lands here again
                // with no choice recorded.
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
        } else if (id == R.id.agree_btn) {
                // Skips the dialogs and has the same effect as the agree choice in the back
                // dialog.
                GlobalInfo.setAgreeUserConceal(this, true);
                finish();
        } else if (id == R.id.no_agree_btn) {
                // Refusal by button goes straight to the confirmation dialog, the same one the
                // back path shows second.
                mTipsDialog = MessageDialog.show(this, "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }

                            }
                        }, R.string.button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same outcome as confirmed refusal from the back dialog: store
                                // false, then close this and the affinity stack below it.
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);
                                finish();
                                finishAffinity();
                            }
                        }, R.string.button_sure);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key codes share one branch that repeats the back-icon dialog flow exactly, so a
        // change to either copy must be mirrored in the other.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                mTipsDialog = MessageDialog.show(this, "请选择是否同意用户协议？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                mTipsDialog = MessageDialog.show(UserConcealActivity.this, "很抱歉，不同意用户协议将无法使用我们的APP，是否不同意？",
                                        new View.OnClickListener() {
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
                                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, false);
                                                finish();
                                                finishAffinity();
                                            }
                                        }, R.string.button_sure);
                            }
                        }, R.string.button_not_agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTipsDialog != null) {
                                    mTipsDialog.dismiss();
                                }
                                GlobalInfo.setAgreeUserConceal(UserConcealActivity.this, true);
                                finish();
                            }
                        }, R.string.button_agree);
                // Returning true consumes the key, so the default back handling cannot finish the
                // activity before a choice is made.
                return true;
        }
        // Any other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }
}
