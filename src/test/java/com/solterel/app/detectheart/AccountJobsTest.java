/*
 * Robolectric tests that drive the login, register, personal centre and feedback screens by
 * filling fields and clicking views. They then check toasts, whether the activity finishes and
 * what GlobalInfo stores. Users are set up by posting straight to the server through HttpUtil, the
 * same client the app uses. Local input checks are asserted on the latest toast right after a
 * click, while anything that waits on the network goes through waitForToast or waitUntil. Failure
 * paths swap in an unreachable server with withServer and confirm the form stays open and no user
 * is stored.
 */
package com.solterel.app.detectheart;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solterel.app.detectheart.Activity.AboutAppActivity;
import com.solterel.app.detectheart.Activity.AdSettingActivity;
import com.solterel.app.detectheart.Activity.LoginActivity;
import com.solterel.app.detectheart.Activity.PersonalCenterActivity;
import com.solterel.app.detectheart.Activity.PrivacyPolicyActivity;
import com.solterel.app.detectheart.Activity.RegisterActivity;
import com.solterel.app.detectheart.Activity.SuggestActivity;
import com.solterel.app.detectheart.Activity.ToBeMemberActivity;
import com.solterel.app.detectheart.Activity.UserConcealActivity;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 18-21: login, register, personal centre and feedback, with their checks and refusals. */
public class AccountJobsTest extends AppTestBase {

    // MD5 of "pass1234", as the server keeps it
    private static final String PSW_MD5 = "b4af804009cb036a4ccdc33431ef9ac9";

    /**
     * The application context that GlobalInfo is read through, so the assertions see what the
     * activities stored.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void loginStoresUserAndMembership() throws Exception {
        addUser("lea");
        server.setMember("lea", 1);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box must be ticked first, or login stops at the privacy toast.
        activity.findViewById(R.id.agree_cb).performClick();
        // This login option fails locally with a not-installed toast, so it is checked right away,
        // before the password login.
        clickText(activity.getWindow().getDecorView(), "微信登录");
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.username_editText, "lea");
        fill(activity, R.id.password_editText, "pass1234");
        activity.findViewById(R.id.login_button).performClick();
        // The login request finishes later, so the test waits for the success toast before
        // checking that the screen closed and that the name and membership were saved.
        waitForToast("登陆成功！");
        assertTrue(activity.isFinishing());
        assertEquals("lea", GlobalInfo.getUserName(mContext));
        assertEquals(1, GlobalInfo.getMemberStatus(mContext));
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        addUser("lou");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(activity, R.id.username_editText, "lou");
        fill(activity, R.id.password_editText, "pass1234");
        // Each case leaves exactly one condition wrong. The agreement check fires even with both
        // fields filled.
        assertLoginToast(activity, "请先阅读并同意隐私政策！");
        activity.findViewById(R.id.agree_cb).performClick();
        fill(activity, R.id.username_editText, "");
        assertLoginToast(activity, "用户名不能为空");
        fill(activity, R.id.username_editText, "lou");
        fill(activity, R.id.password_editText, "");
        assertLoginToast(activity, "用户密码不能为空");
        fill(activity, R.id.password_editText, "pass123");
        // pass123 has seven characters, one short of the required eight.
        assertLoginToast(activity, "请输入8位密码");

        fill(activity, R.id.password_editText, "pass4321");
        activity.findViewById(R.id.login_button).performClick();
        // pass4321 passes every local check, so it is the server's refusal that ends this login.
        waitForToast("登陆失败！用户名或密码错误");
        assertFalse(activity.isFinishing());
        assertEquals("", GlobalInfo.getUserName(mContext));
    }

    @Test
    public void registerCreatesUserOnServer() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.agree_cb).performClick();
        // The plus in the name tests that the register request carries the name unchanged.
        fillRegister(activity, "rita+li", "pass1234", "pass1234");
        activity.findViewById(R.id.register_button).performClick();
        waitForToast("注册成功！");
        assertTrue(activity.isFinishing());
        // the server now knows the user, name as typed, with the MD5 of the password
        String answer = post("/loginHealthUserInfo", "username=rita%2Bli&password=" + PSW_MD5);
        assertTrue(answer, answer.contains("\"username\":\"rita+li\""));
    }

    @Test
    public void registerChecksAndDuplicateName() throws Exception {
        addUser("rex");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(activity, "rex", "pass1234", "pass1234");
        // As with login, each case breaks one rule: agreement, empty name, empty password,
        // mismatch, then length.
        assertRegisterToast(activity, "请先阅读并同意隐私政策！");
        activity.findViewById(R.id.agree_cb).performClick();
        fillRegister(activity, "", "pass1234", "pass1234");
        assertRegisterToast(activity, "用户名不能为空");
        fillRegister(activity, "rex", "", "");
        assertRegisterToast(activity, "用户密码不能为空");
        fillRegister(activity, "rex", "pass1234", "pass4321");
        assertRegisterToast(activity, "两次输入密码不一致，请重新输入");
        fillRegister(activity, "rex", "pass123", "pass123");
        assertRegisterToast(activity, "请输入8位密码");

        fillRegister(activity, "rex", "pass1234", "pass1234");
        activity.findViewById(R.id.register_button).performClick();
        // addUser above already created rex, so the server refuses the duplicate.
        waitForToast("注册失败：用户名已存在");
        assertFalse(activity.isFinishing());

        // with the server out of reach nothing is stored and the form stays
        withServer(closedServer(), () -> {
            fillRegister(activity, "rey", "pass1234", "pass1234");
            activity.findViewById(R.id.register_button).performClick();
            waitForToast("注册失败：请检查网络连接");
        });
        assertFalse(activity.isFinishing());
        assertEquals("", GlobalInfo.getUserName(mContext));
    }

    @Test
    public void personalCenterShowsUserAndOpensPages() throws Exception {
        addUser("pia");
        ActivityController<PersonalCenterActivity> controller =
                Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        assertEquals("未登陆", text(activity, R.id.name_textView));

        GlobalInfo.setUserName(mContext, "pia");
        // The screen shows the stored name only after a resume, so this cycle runs before each
        // name check.
        controller.pause().resume();
        assertEquals("pia", text(activity, R.id.name_textView));
        assertEquals("非会员，点击成为会员", text(activity, R.id.is_member_textView));
        server.setMember("pia", 1);
        // This click refreshes membership from the server, after setMember changed it there. The
        // label updates later, hence waitUntil.
        clickText(root, "刷新会员状态");
        waitUntil(() -> "会员".equals(text(activity, R.id.is_member_textView)));

        activity.findViewById(R.id.suggest_layout).performClick();
        // Each row must launch its own page.
        assertEquals(SuggestActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.about_app_layout).performClick();
        assertEquals(AboutAppActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.user_agreement_layout).performClick();
        assertEquals(UserConcealActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.privacy_policy_layout).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity));
        ((View) findText(root, "广告设置").getParent()).performClick();
        assertEquals(AdSettingActivity.class.getName(), nextStarted(activity));
        clickText(root, "成为会员");
        assertEquals(ToBeMemberActivity.class.getName(), nextStarted(activity));

        // Quitting clears the stored name and resets the header at once, with no confirmation.
        activity.findViewById(R.id.quit_layout).performClick();
        assertEquals("未登陆", text(activity, R.id.name_textView));
        assertEquals("", GlobalInfo.getUserName(mContext));

        // closing the account asks first
        GlobalInfo.setUserName(mContext, "pia");
        controller.pause().resume();
        activity.findViewById(R.id.written_off_layout).performClick();
        // Closing the account goes through a confirmation dialog, and only then clears the user.
        clickDialog("确定");
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("未登陆", text(activity, R.id.name_textView));
        assertEquals("", GlobalInfo.getUserName(mContext));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back takes two presses: the first shows a toast and keeps the activity open, the second
        // finishes it.
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestSendsBothFields() {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        fill(activity, R.id.suggest_EditText, "希望增加夜间模式");
        fill(activity, R.id.qq_EditText, "123456");
        activity.findViewById(R.id.suggest_Button).performClick();
        // the server's answer to a stored suggestion
        waitForToast("提交，感谢您的反馈");
        // Finishing after the thank-you toast shows the suggestion was accepted.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestWithAnEmptyFieldOrNoServerSendsNothing() {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        fill(activity, R.id.qq_EditText, "123456");
        activity.findViewById(R.id.suggest_Button).performClick();
        // The suggestion text is checked before the contact number.
        assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.suggest_EditText, "希望增加夜间模式");
        fill(activity, R.id.qq_EditText, "");
        activity.findViewById(R.id.suggest_Button).performClick();
        assertEquals("QQ不能为空，否则我们联系不到您哦", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // with the server out of reach the form stays and says so
        fill(activity, R.id.qq_EditText, "123456");
        // Both fields are valid here, so only the network failure keeps the form open.
        withServer(closedServer(), () -> {
            activity.findViewById(R.id.suggest_Button).performClick();
            waitForToast("提交失败：请检查网络连接");
        });
        assertFalse(activity.isFinishing());
    }

    /** Registers a user with password pass1234 directly on the server. */
    private static void addUser(String name) throws Exception {
        // isMember=0 makes new users non-members; tests raise it with server.setMember.
        post("/inertHealthUserInfo", "username=" + name + "&password=" + PSW_MD5 + "&isMember=0");
    }

    private static String post(String path, String params) throws Exception {
        // Every call adds key=k to the form. HttpUtil replaces the scheme and host with the
        // detectheart.server property when it is set, so only the path names the endpoint. Throws
        // on a non-2xx answer.
        return HttpUtil.postGeneralUrl("https://server.example" + path,
                "application/x-www-form-urlencoded", params + "&key=k", "UTF-8");
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void fillRegister(Activity activity, String name, String psw, String confirm) {
        fill(activity, R.id.nickname_editText, name);
        fill(activity, R.id.password_editText, psw);
        fill(activity, R.id.confirm_password_editText, confirm);
    }

    /**
     * Clicks login and compares the toast shown at once, so only checks that answer without the
     * network fit here.
     */
    private static void assertLoginToast(Activity activity, String toast) {
        activity.findViewById(R.id.login_button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void assertRegisterToast(Activity activity, String toast) {
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
