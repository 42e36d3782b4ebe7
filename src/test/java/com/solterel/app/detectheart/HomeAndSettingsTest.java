/*
 * Tests the main tab host, the home buttons and their access gate, exit on two back presses, the
 * about screen, the ad switch and the two consent screens. Each screen starts from an explicit
 * intent. After each click or key press, the main looper is idled, so posted work and dialogs are
 * in place before the asserts. State passes through GlobalInfo preferences of the one Application.
 * Tests set that state before starting a screen, and the gate cases combine camera permission, use
 * count, member flag and the stored user name. Dialog checks read the message view of the dialog
 * shown last.
 */
package com.solterel.app.detectheart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.solterel.app.detectheart.Activity.AboutAppActivity;
import com.solterel.app.detectheart.Activity.AdSettingActivity;
import com.solterel.app.detectheart.Activity.CreateVoiceActivity;
import com.solterel.app.detectheart.Activity.ErmingTestActivity;
import com.solterel.app.detectheart.Activity.HearingTestActivity;
import com.solterel.app.detectheart.Activity.HeartDetectActivity;
import com.solterel.app.detectheart.Activity.LoginActivity;
import com.solterel.app.detectheart.Activity.MainActivity;
import com.solterel.app.detectheart.Activity.MainTabActivity;
import com.solterel.app.detectheart.Activity.NoiseDetectActivity;
import com.solterel.app.detectheart.Activity.PersonalCenterActivity;
import com.solterel.app.detectheart.Activity.PlayListsActivity;
import com.solterel.app.detectheart.Activity.PrivacyPolicyActivity;
import com.solterel.app.detectheart.Activity.SpO2DetectActivity;
import com.solterel.app.detectheart.Activity.UserConcealActivity;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.Tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 22–25: main tabs, home buttons and their gate, about, ad setting and the consent screens. */
public class HomeAndSettingsTest extends AppTestBase {

    /**
     * Button labels on the home screen that the gate controls; index i goes with GATED_TARGETS[i],
     * so both arrays must stay in the same order.
     */
    private static final String[] GATED = {"心率检测", "听力测试", "耳鸣测试", "声音生成", "噪音检测"};
    private static final Class<?>[] GATED_TARGETS = {HeartDetectActivity.class, HearingTestActivity.class,
            ErmingTestActivity.class, CreateVoiceActivity.class, NoiseDetectActivity.class};

    /**
     * The shared Application, whose preferences hold the state that these tests set and read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    private <T extends Activity> T start(Class<T> cls) {
        // setup() runs create, start and resume, so listeners and stored flags are in place on
        // return.
        return Robolectric.buildActivity(cls, new Intent(mApp, cls)).setup().get();
    }

    private static void clickView(Activity activity, int id) {
        // The main looper is idled after the click, so toasts, dialogs and started activities are
        // visible to the next assert.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks the button with this text (the title shows the app name, which one button shares).
    private static void clickButton(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Text of the view with id message inside the dialog shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    private static void pressBack(Activity activity) {
        // Calls onKeyDown directly, so the activity's own back handling runs rather than the
        // default finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // GlobalInfo has no getter for the user-agreement choice; read the stored value.
    private boolean agreedUserConceal() {
        // Reads the preference file global_info, treating a missing key as not agreed.
        return mApp.getSharedPreferences("global_info", Context.MODE_PRIVATE).getBoolean("agree_user_conceal", false);
    }

    private static int iconOf(Activity activity) {
        // Robolectric records which drawable resource the switch background was loaded from; the
        // tests compare it with icon_open and icon_close.
        return shadowOf(activity.findViewById(R.id.switch_ib).getBackground()).getCreatedFromResId();
    }

    private static int colorOf(View view) {
        // The tab indicator background must be a ColorDrawable; any other drawable makes this cast
        // throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void mainTabHostsHomeAndMineAndRecoloursIndicators() {
        // Robolectric's TabHost keeps the tab specs; the tab activities are started from their intents
        MainTabActivity tabs = start(MainTabActivity.class);
        // TabHost is the app's tab container, found by its layout id.
        TabHost host = tabs.findViewById(R.id.tabHost);
        // The tags ZITI_MAIN and MINE are the ones the tab activity registers.
        ShadowTabHost.ShadowTabSpec homeTab = shadowOf(shadowOf(host).getSpecByTag("ZITI_MAIN"));
        ShadowTabHost.ShadowTabSpec mineTab = shadowOf(shadowOf(host).getSpecByTag("MINE"));
        assertEquals(MainActivity.class.getName(), homeTab.getContentAsIntent().getComponent().getClassName());
        assertEquals(PersonalCenterActivity.class.getName(), mineTab.getContentAsIntent().getComponent().getClassName());
        // Both colours come from resources, so the checks follow any change to the palette.
        int selected = tabs.getColor(R.color.color_tab_select);
        int unselected = tabs.getColor(R.color.color_tab_no_select);
        assertEquals("ZITI_MAIN", host.getCurrentTabTag());
        assertEquals(selected, colorOf(homeTab.getIndicatorAsView()));
        assertEquals(unselected, colorOf(mineTab.getIndicatorAsView()));

        // Each switch must recolour both indicators; switching back checks the change in the other
        // direction as well.
        host.setCurrentTabByTag("MINE");
        assertEquals(unselected, colorOf(homeTab.getIndicatorAsView()));
        assertEquals(selected, colorOf(mineTab.getIndicatorAsView()));
        host.setCurrentTabByTag("ZITI_MAIN");
        assertEquals(selected, colorOf(homeTab.getIndicatorAsView()));
        assertEquals(unselected, colorOf(mineTab.getIndicatorAsView()));
    }

    @Test
    public void homeButtonsOpenTestsAndBackTwiceExits() {
        MainActivity main = start(MainActivity.class);
        // a non-member with free uses left; the camera is asked for first
        clickButton(main, "心率检测");
        // The first tap on a camera test shows a permission explanation dialog before anything is
        // asked.
        assertTrue(dialogMessage().startsWith("权限申请"));
        clickDialog("确定");
        // Robolectric models the permission request as an activity started for result; the test
        // answers it with an intent that grants CAMERA.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Cleared, so the next check sees the activity opened after the grant and not the
        // permission request.
        shadowOf(main).clearNextStartedActivities();
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HeartDetectActivity.class.getName(), nextStarted(main));
        // Starts at 1, because index 0 was checked above; the camera is now granted, so no more
        // dialogs appear.
        for (int i = 1; i < GATED.length; i++) {
            clickButton(main, GATED[i]);
            assertEquals(GATED_TARGETS[i].getName(), nextStarted(main));
        }

        // sound therapy and SpO2 are open even with no uses left and no login
        GlobalInfo.setUseCount(main, 0);
        // This button sends play type 0.
        clickButton(main, "声音疗法");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListsActivity.class.getName(), play.getComponent().getClassName());
        // The default -1 tells a missing extra apart from 0.
        assertEquals(0, play.getIntExtra("EDU_OBJECT_PLAY_TYPE", -1));
        clickButton(main, "血氧检测");
        assertEquals(SpO2DetectActivity.class.getName(), nextStarted(main));

        // Back warns first; a second press within 2 s exits (the app reads the wall clock)
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // One press only warns; the screen stays open.
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeGateLetsMembersAndLoggedInUsersPassOthersLogIn() throws Exception {
        // Granting the camera first keeps the permission dialog out of the gate checks.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        GlobalInfo.setUseCount(mApp, 0);

        // member without login
        GlobalInfo.setMemberStatus(mApp, 1);
        MainActivity main = start(MainActivity.class);
        // The use count is 0, so only the member flag can let these taps through.
        for (int i = 0; i < GATED.length; i++) {
            clickButton(main, GATED[i]);
            assertEquals(GATED_TARGETS[i].getName(), nextStarted(main));
        }

        // logged in as a non-member: the stale member flag and the store flags are refreshed from the server
        HttpUtil.postGeneralUrl("https://server/inertHealthUserInfo", "application/x-www-form-urlencoded",
                "username=gateuser&password=p&key=k", "UTF-8");
        // The server's four version numbers are set, with the app's own version code first; the
        // asserts below expect the first store flag false and the second true for these values.
        server.setVersions(Tools.getVersionCode(), 0, 0, 0);
        GlobalInfo.setUserName(mApp, "gateuser");
        main = start(MainActivity.class);
        // Polls until the refresh from the server has replaced the stored member flag 1 with 0.
        waitUntil(() -> GlobalInfo.getMemberStatus(mApp) == 0);
        assertFalse(GlobalInfo.getIsHuaWeiUp(mApp));
        assertTrue(GlobalInfo.getIsViVoUp(mApp));
        // Logged in, the user passes without membership or uses left.
        for (int i = 0; i < GATED.length; i++) {
            clickButton(main, GATED[i]);
            assertEquals(GATED_TARGETS[i].getName(), nextStarted(main));
        }

        // no membership, no uses left, not logged in
        GlobalInfo.setUserName(mApp, "");
        main = start(MainActivity.class);
        for (String button : GATED) {
            // Resets the toast before each tap, so the toast read is from this button and not the
            // one before.
            ShadowToast.reset();
            clickButton(main, button);
            // Each gated button refuses with a login prompt and opens LoginActivity.
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), nextStarted(main));
        }
    }

    @Test
    public void aboutShowsVersion() {
        // The screen shows the version as V1.0.0.
        assertEquals("V1.0.0", text(start(AboutAppActivity.class), R.id.current_version_textView));
    }

    @Test
    public void adSettingFlipsFlagAndIcon() {
        AdSettingActivity setting = start(AdSettingActivity.class);
        // With no stored setting, the switch starts on.
        assertEquals(R.drawable.icon_open, iconOf(setting));
        clickView(setting, R.id.switch_ib);
        // One tap turns the flag off, shows a toast and swaps the icon.
        assertFalse(GlobalInfo.getAdSetting(mApp));
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_close, iconOf(setting));
        // reopened, the screen shows the stored flag; a tap turns it back on
        setting = start(AdSettingActivity.class);
        assertEquals(R.drawable.icon_close, iconOf(setting));
        clickView(setting, R.id.switch_ib);
        assertTrue(GlobalInfo.getAdSetting(mApp));
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_open, iconOf(setting));
    }

    @Test
    public void userAgreementRecordsAgreeAndBackAsksBeforeDecline() {
        UserConcealActivity conceal = start(UserConcealActivity.class);
        // Agreeing stores the flag and closes the screen.
        clickView(conceal, R.id.agree_btn);
        assertTrue(agreedUserConceal());
        assertTrue(conceal.isFinishing());

        conceal = start(UserConcealActivity.class);
        // Back neither closes nor declines; it asks first.
        pressBack(conceal);
        assertFalse(conceal.isFinishing());
        assertEquals("请选择是否同意用户协议？", dialogMessage());
        clickDialog("不同意");
        // Choosing decline brings a second, confirming dialog.
        assertTrue(dialogMessage().startsWith("很抱歉，不同意用户协议"));
        clickDialog("确定");
        // Confirming stores the refusal and closes the screen.
        assertFalse(agreedUserConceal());
        assertTrue(conceal.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTextAndDeclinesAfterConfirmation() throws Exception {
        // Agreed first, so the test can see the decline clear the flag.
        GlobalInfo.setAgreePrivacyPolicy(mApp, true);
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        String asset;
        try (InputStream in = mApp.getAssets().open("xljcy_yszc.txt")) {
            // Line endings are changed to \n and both sides are trimmed, so only the text itself
            // is compared.
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n").trim();
        }
        assertEquals(asset, text(policy, R.id.app_yszc_tv).trim());
        clickView(policy, R.id.no_agree_btn);
        assertTrue(dialogMessage().startsWith("很抱歉，不同意隐私政策"));
        clickDialog("确定");
        assertFalse(GlobalInfo.getAgreePrivacyPolicy(mApp));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void consentDeclineCancelKeepsScreenAndChoice() {
        GlobalInfo.setAgreePrivacyPolicy(mApp, true);
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        clickView(policy, R.id.no_agree_btn);
        // Cancel closes the dialog and changes nothing.
        clickDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(policy.isFinishing());
        assertTrue(GlobalInfo.getAgreePrivacyPolicy(mApp));

        UserConcealActivity conceal = start(UserConcealActivity.class);
        // Agreeing first lets the later cancels show that the stored choice survives; agreeing
        // closes the screen, so it is started again.
        clickView(conceal, R.id.agree_btn);
        conceal = start(UserConcealActivity.class);
        clickView(conceal, R.id.no_agree_btn);
        clickDialog("取消");
        // Both ways to decline are tried: the button, then back followed by decline; each is
        // cancelled at the confirming dialog.
        pressBack(conceal);
        clickDialog("不同意");
        clickDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(conceal.isFinishing());
        assertTrue(agreedUserConceal());
    }
}
