package com.solterel.app.detectheart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the server replacement runs in-process and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("detectheart.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("detectheart.server");
    }

    @Before
    public void resetServer() {
        server.setVersions(0, 0, 0, 0);
    }

    /** A base URL on this machine where no server listens. */
    protected static String closedServer() {
        AppServer down = AppServer.start(0);
        int port = down.getPort();
        down.stop();
        return "http://127.0.0.1:" + port;
    }

    /** Points the app at another server (base URL) while run runs. */
    protected static void withServer(String url, Runnable run) {
        System.setProperty("detectheart.server", url);
        try {
            run.run();
        } finally {
            System.setProperty("detectheart.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** The other threads running code of cls. */
    protected static List<Thread> threadsOf(Class<?> cls) {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && Arrays.toString(thread.getStackTrace()).contains(cls.getName())) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Waits for the other threads running code of cls to end. */
    protected static void joinThreadsOf(Class<?> cls) throws InterruptedException {
        for (Thread thread : threadsOf(cls)) {
            thread.join(10000);
        }
    }

    /** Runs the main looper until the condition holds (worker threads post back to it), or fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits for a toast with exactly this text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The class name of the activity this one started last, or null. */
    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the visible view, found anywhere below root, whose text is exactly this. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view with text " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the dialog shown last. */
    protected static void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), text);
    }

    protected static View findText(View root, String text) {
        return findText(root, text, TextView.class);
    }

    /** The first view below root of this type whose text is exactly this, or null. */
    protected static View findText(View root, String text, Class<? extends TextView> type) {
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
