package com.solterel.app.detectheart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solterel.app.detectheart.Activity.MainTabActivity;
import com.solterel.app.detectheart.Activity.PrivacyPolicyActivity;
import com.solterel.app.detectheart.Activity.SplashActivity;
import com.solterel.app.detectheart.Activity.SplashHWActivity;
import com.solterel.app.detectheart.Activity.SplashHonorActivity;
import com.solterel.app.detectheart.Activity.StartingActivity;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: launch, consent and the splash chain; the store flags of the first launch. */
public class LaunchFlowTest extends AppTestBase {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent launchIntent() {
        return mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
    }

    // Launches StartingActivity with consent given and waits until it hands over.
    private StartingActivity launchAgreed() {
        StartingActivity starting = Robolectric.buildActivity(StartingActivity.class, launchIntent()).setup().get();
        waitUntil(starting::isFinishing);
        return starting;
    }

    // Builds the activity the given one started last, with the intent it sent.
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void launchAsksConsentThenRunsSplashesToMainTab() throws Exception {
        // 不同意 closes the app
        StartingActivity refused = Robolectric.buildActivity(StartingActivity.class, launchIntent()).setup().get();
        clickDialog("不同意");
        assertTrue(refused.isFinishing());

        ActivityController<StartingActivity> controller =
                Robolectric.buildActivity(StartingActivity.class, launchIntent()).setup();
        StartingActivity starting = controller.get();
        assertEquals("版本 V.1.0.0", text(starting, R.id.current_version_textView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String asset;
        try (InputStream in = mApp.getAssets().open("xljcy_yszc.txt")) {
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n").trim();
        }
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith(asset));

        // 同意 opens the policy page, whose agree button records consent
        clickDialog("同意");
        PrivacyPolicyActivity policy = follow(starting, PrivacyPolicyActivity.class);
        policy.findViewById(R.id.agree_btn).performClick();
        assertTrue(policy.isFinishing());

        // back on the launch screen: first run asks the server, then the splash chain runs
        controller.pause().resume();
        waitUntil(starting::isFinishing);
        assertTrue(GlobalInfo.getQuanxianDeal(mApp));
        SplashHWActivity hw = follow(starting, SplashHWActivity.class);
        assertTrue(hw.isFinishing());
        SplashActivity splash = follow(hw, SplashActivity.class);
        assertTrue(splash.isFinishing());
        follow(splash, MainTabActivity.class);
    }

    @Test
    public void honorSplashFailureFallsBackToSplash() {
        SplashHonorActivity honor = Robolectric.buildActivity(SplashHonorActivity.class,
                new Intent(mApp, SplashHonorActivity.class)).setup().get();
        assertTrue(honor.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted(honor));
    }

    @Test
    public void firstLaunchStoresStoreFlagsOnceAndAdsFollowBrand() throws Exception {
        GlobalInfo.setAgreePrivacyPolicy(mApp, true);
        // a version table answered empty still lets the first launch go on
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"desc\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        withServer("http://127.0.0.1:" + empty.getAddress().getPort(), this::launchAgreed);
        empty.stop(0);
        GlobalInfo.setQuanxianDeal(mApp, false);

        int version = Tools.getVersionCode();
        // Huawei and OPPO list this build, vivo and Xiaomi another one
        server.setVersions(version, version + 1, version, version + 1);
        launchAgreed();
        assertFalse(GlobalInfo.getIsHuaWeiUp(mApp));
        assertTrue(GlobalInfo.getIsViVoUp(mApp));
        assertFalse(GlobalInfo.getIsOPPOUp(mApp));
        assertTrue(GlobalInfo.getIsXIAOMIUp(mApp));

        String[] brands = {"HUAWEI", "honor", "vivo", "OPPO", "Xiaomi", "Redmi", "samsung"};
        boolean[] showAd = {true, true, false, true, false, false, true};
        for (int i = 0; i < brands.length; i++) {
            ShadowBuild.setBrand(brands[i]);
            assertEquals(brands[i], showAd[i], Tools.isShowAd());
        }

        // a second launch does not ask again: the changed table is not read
        server.setVersions(version + 1, version, version + 1, version);
        launchAgreed();
        assertFalse(GlobalInfo.getIsHuaWeiUp(mApp));
        assertTrue(GlobalInfo.getIsViVoUp(mApp));
        assertFalse(GlobalInfo.getIsOPPOUp(mApp));
        assertTrue(GlobalInfo.getIsXIAOMIUp(mApp));
    }
}
