/*
 * Tests the camera-based measurement screens by feeding made-up NV21 preview frames into the
 * camera the app opened, which the LastCamera shadow records. feedPulse sends 16 s of frames whose
 * brightness rises and falls at a chosen rate, and moves the system clock 33 ms per frame, so the
 * app sees a timed pulse. Tests that save a result first log in: a user is registered on the
 * in-process server and the name is stored in GlobalInfo. The saved record is then read back with
 * HttpUtil. Chains of screens are followed by taking the last started intent and building the
 * target activity from it.
 */
package com.solterel.app.detectheart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.solterel.app.detectheart.Activity.BloodPressureDetect;
import com.solterel.app.detectheart.Activity.BloodPressureResult;
import com.solterel.app.detectheart.Activity.HeartDetectActivity;
import com.solterel.app.detectheart.Activity.HeartDetectRecordListsActivity;
import com.solterel.app.detectheart.Activity.InputInfoActivity;
import com.solterel.app.detectheart.Activity.LoginActivity;
import com.solterel.app.detectheart.Activity.O2Result;
import com.solterel.app.detectheart.Activity.SpO2DetectActivity;
import com.solterel.app.detectheart.Activity.ToBeMemberActivity;
import com.solterel.app.detectheart.Activity.VitalSignsProcess;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-9 and 26: the camera measurements, their results and the membership payment. */
@Config(shadows = CameraJobsTest.LastCamera.class)
public class CameraJobsTest extends AppTestBase {

    /** Robolectric's camera, remembering the one the app opened last so the test can feed it frames. */
    @Implements(Camera.class)
    public static class LastCamera extends ShadowCamera {
        /**
         * Static, so it holds whichever camera was opened last, which may be from an earlier test;
         * each test reads it only after starting the screen that opens the camera.
         */
        static Camera sLast;

        /**
         * Replaces the no-argument Camera.open(): it lets Robolectric create the camera, then
         * keeps a reference to it.
         */
        @Implementation
        protected static Camera open() {
            sLast = ShadowCamera.open();
            return sLast;
        }
    }

    @Test
    public void heartDetectShowsHeartRateFromFrames() {
        Activity activity = Robolectric.buildActivity(HeartDetectActivity.class).setup().get();
        // 1.2 pulses a second is 72 beats a minute, so the display must read 70 to 74.
        feedPulse(1.2);
        String shown = text(activity, R.id.heart_rate_text_view);
        assertTrue(shown, shown.matches("Heart Rate: 7[0-4] bpm"));
    }

    @Test
    public void spO2ShowsValueSavesItAndOpensRecords() throws Exception {
        SpO2DetectActivity activity = startSpO2();
        // One tinted frame with luma 160 is enough for the SpO2 reading.
        shadowOf(LastCamera.sLast).invokePreviewCallback(frame(LastCamera.sLast, 160));
        String shown = text(activity, R.id.id_tv_spo2);
        assertTrue(shown, shown.matches("SpO2: \\d+"));
        // a frame without the red tint (V 128) reads lower
        byte[] grey = frame(LastCamera.sLast, 160);
        // The NV21 array is pixels * 3 / 2 long, so the chroma plane starts at two thirds of its
        // length; setting both V and U there to 128 removes the red tint.
        Arrays.fill(grey, grey.length * 2 / 3, grey.length, (byte) 128);
        shadowOf(LastCamera.sLast).invokePreviewCallback(grey);
        // substring(6) removes the six characters "SpO2: ", leaving the number.
        assertTrue(text(activity, R.id.id_tv_spo2), Integer.parseInt(text(activity, R.id.id_tv_spo2).substring(6))
                < Integer.parseInt(shown.substring(6)));
        // The tinted frame is fed again, so the value saved below should match shown.
        shadowOf(LastCamera.sLast).invokePreviewCallback(frame(LastCamera.sLast, 160));

        // Saving needs a user name that the server knows.
        logIn("spo2user");
        clickText(activity.getWindow().getDecorView(), "保存");
        // The toast is polled for, while the main looper runs, because saving does not report at
        // once.
        waitForToast("保存，保存成功");
        // Reads back this user's first record of type 0; its detectResult must be the shown number
        // with the unit 次/min appended.
        String answer = HttpUtil.GetRequest(activity, "https://api.example/queryHealthDetectRecord"
                + "?type=0&username=spo2user&startnum=0&key=k");
        assertEquals(shown.substring(6) + "次/min", new JSONObject(answer).getJSONArray("data")
                .getJSONObject(0).getString("detectResult"));

        clickText(activity.getWindow().getDecorView(), "我的记录");
        assertEquals(HeartDetectRecordListsActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void spO2SaveNeedsLoginAndValue() throws Exception {
        SpO2DetectActivity activity = startSpO2();
        // No login yet: the save is refused before the value is checked.
        clickText(activity.getWindow().getDecorView(), "保存");
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));

        logIn("emptyuser");
        clickText(activity.getWindow().getDecorView(), "保存");
        // Logged in, but no frame was fed, so there is no value to save.
        assertEquals("心率数据为空！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes each intent it returns, so null here means the refused
        // save opened no screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void bloodPressureMeasuredAndShown() throws Exception {
        // Age 30, weight 70, height 175, and a 1.2 Hz pulse.
        BloodPressureResult result = measureBloodPressure("30", "70", "175", 1.2);
        // The result reads "systolic / diastolic", and the first number must be the larger.
        String[] spDp = text(result, R.id.id_tv_blood_pressure).split(" / ");
        assertTrue(Integer.parseInt(spDp[0]) > Integer.parseInt(spDp[1]));

        clickText(result.getWindow().getDecorView(), "保存");
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(result));

        logIn("bpuser");
        clickText(result.getWindow().getDecorView(), "保存");
        waitForToast("保存，保存成功");
        String answer = HttpUtil.GetRequest(result, "https://api.example/queryHealthDetectRecord"
                + "?type=0&username=bpuser&startnum=0&key=k");
        assertEquals(text(result, R.id.id_tv_blood_pressure) + "mmHg", new JSONObject(answer).getJSONArray("data")
                .getJSONObject(0).getString("detectResult"));

        // A result screen started without extras has no measurement to save.
        Activity empty = Robolectric.buildActivity(BloodPressureResult.class).setup().get();
        clickText(empty.getWindow().getDecorView(), "保存");
        assertEquals("血压数据为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bloodPressureFollowsHeartRateAndBodyData() {
        // Each run starts a new input screen and camera, so each reading depends only on its own
        // arguments.
        String base = text(measureBloodPressure("30", "70", "175", 1.0), R.id.id_tv_blood_pressure);
        // Only the pulse rate changes here, and only the body data in the next line; each change
        // must alter the reading.
        assertNotEquals(base, text(measureBloodPressure("30", "70", "175", 1.6), R.id.id_tv_blood_pressure));
        assertNotEquals(base, text(measureBloodPressure("60", "95", "160", 1.0), R.id.id_tv_blood_pressure));
    }

    @Test
    public void inputInfoNeedsAge() {
        // detect_type 1 with an empty age field.
        InputInfoActivity input = startInput(1, "", "70", "175");
        clickText(input.getWindow().getDecorView(), "保存");
        assertEquals("年龄不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(input));

        // a number too long for the form saves none of the fields
        int age = GlobalInfo.getUserAge(input);
        ((EditText) input.findViewById(R.id.age_et)).setText("31");
        ((EditText) input.findViewById(R.id.height_et)).setText("17500000000");
        // 17500000000 is greater than Integer.MAX_VALUE (2147483647); the age read before the
        // click is compared after it, to show that even the valid age 31 was not stored.
        clickText(input.getWindow().getDecorView(), "保存");
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertEquals(age, GlobalInfo.getUserAge(input));
        assertNull(nextStarted(input));
    }

    @Test
    public void vitalSignsFilled() {
        // detect_type 4 leads to VitalSignsProcess instead of the blood pressure screen.
        VitalSignsProcess vital = saveInput(4, "30", "70", "175", VitalSignsProcess.class);
        feedPulse(1.2);
        int heartRate = Integer.parseInt(text(vital, R.id.HRV).replace(" 次/分", ""));
        // A 1.2 Hz pulse gives 72; the range 69 to 75 allows for the estimate.
        assertTrue("heart rate " + heartRate, heartRate >= 69 && heartRate <= 75);
        // RRV must show the heart rate divided by four and rounded: 72 gives 18 次/分.
        assertEquals(Math.round(heartRate / 4.0) + " 次/分", text(vital, R.id.RRV));
        assertTrue(text(vital, R.id.BP2V).matches("\\d+/\\d+"));
        assertTrue(text(vital, R.id.O2V).matches("\\d+%"));
    }

    @Test
    public void o2ResultShowsExtra() {
        // The screen shows its integer extra O2R as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2Result.class).putExtra("O2R", 97);
        Activity activity = Robolectric.buildActivity(O2Result.class, intent).setup().get();
        assertEquals("97", text(activity, R.id.O2R));
    }

    @Test
    public void memberPaymentDoesNotGoThrough() {
        Activity activity = Robolectric.buildActivity(ToBeMemberActivity.class).setup().get();
        // The first payment button fails at once with a toast about a missing client app.
        activity.findViewById(R.id.goto_wx_pay_button).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.goto_ali_pay_button).performClick();
        // The second payment reports failure later, so the test polls; the member status stays 0
        // afterwards.
        waitForToast("支付未成功");
        assertEquals(0, GlobalInfo.getMemberStatus(activity));
    }

    /** Starts SpO2DetectActivity and gives it a surface as the system would. */
    private static SpO2DetectActivity startSpO2() {
        // setup() alone gives the preview SurfaceView no surface.
        SpO2DetectActivity activity = Robolectric.buildActivity(SpO2DetectActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) shadowOf((SurfaceView) activity.findViewById(R.id.id_preview))).getFakeSurfaceHolder();
        // The callbacks the activity registered are called by hand: created first, then changed,
        // in the order the system uses.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A 1080x1920 surface in RGBX_8888.
        holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 1080, 1920);
        return activity;
    }

    private static void logIn(String name) throws Exception {
        // Registers the user on the server with a form-encoded POST.
        HttpUtil.postGeneralUrl("https://api.example/inertHealthUserInfo", "application/x-www-form-urlencoded",
                "username=" + name + "&password=12345678&key=k", "UTF-8");
        // The stored user name is what the screens check to decide if someone is logged in.
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), name);
    }

    private static InputInfoActivity startInput(int detectType, String age, String weight, String height) {
        // detect_type picks the screen that follows saving: 1 opens BloodPressureDetect and 4
        // opens VitalSignsProcess in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInfoActivity.class)
                .putExtra("detect_type", detectType);
        InputInfoActivity input = Robolectric.buildActivity(InputInfoActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.age_et)).setText(age);
        ((EditText) input.findViewById(R.id.weight_et)).setText(weight);
        ((EditText) input.findViewById(R.id.height_et)).setText(height);
        return input;
    }

    /** Fills InputInfoActivity, saves, and starts the screen it opens, which must be cls. */
    private static <T extends Activity> T saveInput(int detectType, String age, String weight, String height,
            Class<T> cls) {
        InputInfoActivity input = startInput(detectType, age, weight, height);
        clickText(input.getWindow().getDecorView(), "保存");
        // The next screen is built from the intent the input screen sent, so its extras are kept.
        return next(input, cls);
    }

    /** Starts the screen the activity opened last, which must be cls, with the intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This removes the intent from the queue, so a later nextStarted call will not see it
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Goes from InputInfoActivity (detect_type 1) through BloodPressureDetect to the result screen. */
    private static BloodPressureResult measureBloodPressure(String age, String weight, String height, double hz) {
        // The measured values are passed on to the result screen through the intent extras.
        BloodPressureDetect detect = saveInput(1, age, weight, height, BloodPressureDetect.class);
        feedPulse(hz);
        return next(detect, BloodPressureResult.class);
    }

    /** 16 s of finger frames, 30 a second, whose brightness pulses hz times a second. */
    private static void feedPulse(double hz) {
        Camera camera = LastCamera.sLast;
        Map<Integer, byte[]> frames = new HashMap<>();
        // t runs 0, 33, ..., 15972: 485 frames in total.
        for (int t = 0; t <= 16000; t += 33) {
            // Luma swings 12 around 160 (148 to 172); for example, at 1.2 Hz and t = 208 the sine
            // is about 1, giving 172.
            int luma = 160 + (int) Math.round(12 * Math.sin(2 * Math.PI * hz * t / 1000));
            // Frames are cached by luma, so at most 25 arrays (148 to 172) are built; the same
            // array is passed again for equal brightness.
            shadowOf(camera).invokePreviewCallback(frames.computeIfAbsent(luma, y -> frame(camera, y)));
            // Advancing Robolectric's clock gives the app frame times 33 ms apart, about 30 a
            // second.
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
    }

    /** A YUV420SP (NV21) frame of the camera's preview size: luma y, a reddish tint (V 144, U 128). */
    private static byte[] frame(Camera camera, int y) {
        // Uses the camera's preview size, so the buffer length matches what the preview callback
        // expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        byte[] data = new byte[pixels * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            // Luma bytes come first; the chroma bytes after them alternate V then U, so even
            // offsets get 144 and odd offsets 128. For example, a 4x2 preview gives 8 luma bytes
            // then 144, 128, 144, 128.
            data[i] = (byte) (i < pixels ? y : (i - pixels) % 2 == 0 ? 144 : 128);
        }
        return data;
    }
}
