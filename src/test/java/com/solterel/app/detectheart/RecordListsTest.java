package com.solterel.app.detectheart;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solterel.app.detectheart.Activity.HearingTestRecordListsActivity;
import com.solterel.app.detectheart.Activity.HeartDetectRecordListsActivity;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: the record lists, their paging and the empty answer. */
public class RecordListsTest extends AppTestBase {

    @Test
    public void hearingRecordsLoadMoreAndDelete() throws Exception {
        saveRecords("hana", "0", "heart", 1);
        saveRecords("hana", "1", "h", 25);
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), "hana");
        HearingTestRecordListsActivity activity =
                Robolectric.buildActivity(HearingTestRecordListsActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        assertEquals("h25", value(list, 0));

        // at the end of a full page the next 20 are asked for
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 25);
        assertEquals("h1", value(list, 24));

        // a tapped record is deleted after confirmation and is gone on refresh
        tapRow(list, 0);
        assertEquals("确定要删除该条记录吗？", dialogMessage());
        clickDialog("确定");
        waitForToast("删除成功，请刷新");
        // deleted again before a refresh, the server refuses and the toast says so
        tapRow(list, 0);
        clickDialog("确定");
        waitForToast("删除失败，请重试");
        refresh(activity, list);
        waitUntil(() -> list.getAdapter().getCount() == 20 && "h24".equals(value(list, 0)));

        saveRecords("hana", "1", "n", 1);
        deleteFirstRowDuringRefresh(activity, list);
        String left = records("hana", "1");
        assertTrue(left, left.contains("n1") && !left.contains("h24"));
    }

    @Test
    public void heartRecordsListAndRefresh() throws Exception {
        saveRecords("hugo", "1", "ear", 1);
        saveRecords("hugo", "0", "b", 2);
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), "hugo");
        HeartDetectRecordListsActivity activity =
                Robolectric.buildActivity(HeartDetectRecordListsActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("b2", value(list, 0));
        assertEquals("b1", value(list, 1));

        // a cancelled delete keeps the record; a new one shows after refresh
        tapRow(list, 1);
        assertEquals("确定要删除该条记录吗？", dialogMessage());
        clickDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        saveRecords("hugo", "0", "c", 1);
        refresh(activity, list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("c1", value(list, 0));
        assertEquals("b1", value(list, 2));

        saveRecords("hugo", "0", "d", 1);
        deleteFirstRowDuringRefresh(activity, list);
        String left = records("hugo", "0");
        assertTrue(left, left.contains("d1") && !left.contains("c1"));
    }

    @Test
    public void loadMoreAdvancesOnlyOnDataAndEmptyRefreshClears() throws Exception {
        saveRecords("pam", "0", "p", 25);
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), "pam");
        HeartDetectRecordListsActivity activity =
                Robolectric.buildActivity(HeartDetectRecordListsActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 25);

        // past the end the server answers 201: nothing added, the page stays
        scrollToEnd(list);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(25, list.getAdapter().getCount());
        // so with 20 newer records the next load asks from 40 again and gets the oldest 5
        saveRecords("pam", "0", "q", 20);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        assertEquals("p1", value(list, 29));

        // a refresh answered 201 (no records) empties the list
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), "nora");
        refresh(activity, list);
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    /** Saves records prefix1..prefixN (newest last) for the user through the server. */
    private static void saveRecords(String user, String type, String prefix, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            HttpUtil.postGeneralUrl("https://server.example/insertHealthDetectRecord",
                    "application/x-www-form-urlencoded",
                    "username=" + user + "&detectType=" + type + "&detectResult=" + prefix + i + "&key=k", "UTF-8");
        }
    }

    /** The records' JSON the server holds for the user and type. */
    private static String records(String user, String type) {
        return HttpUtil.GetRequest(RuntimeEnvironment.getApplication(), "https://server.example/queryHealthDetectRecord"
                + "?type=" + type + "&username=" + user + "&startnum=0&key=k");
    }

    /**
     * Pulls to refresh and, once the answer is read but before the list shows it, taps the first
     * row and confirms its delete: the record shown there is the one deleted.
     */
    private static void deleteFirstRowDuringRefresh(Activity activity, ListView list) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        shadowOf(Looper.getMainLooper()).runOneTask();
        joinThreadsOf(activity.getClass());
        list.performItemClick(list.getChildAt(0), 0, 0);
        clickDialog("确定");
        waitForToast("删除成功，请刷新");
    }

    /** Shows the last row, as a user's scroll does; the list lays itself out on the next frame. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps row i once it is on screen. */
    private static void tapRow(ListView list, int i) {
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    /** Pull to refresh, which a user does with the list at its top. */
    private static void refresh(SwipeRefreshLayout.OnRefreshListener activity, ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        activity.onRefresh();
    }

    /** The value shown in row i. */
    private static String value(ListView list, int i) {
        return text(list.getAdapter().getView(i, null, list).findViewById(R.id.value_tv));
    }

    private static String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.message));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
