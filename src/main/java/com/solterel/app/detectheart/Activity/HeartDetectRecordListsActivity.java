/*
 * Shows the signed-in user's saved detection records in a list, loads them page by page from a web
 * service, and deletes one after the user confirms. Every load goes through getInitData: it asks
 * MyHandler to show a progress dialog, fetches on a new thread, asks MyHandler to hide the dialog,
 * then replaces or extends mLists on the UI thread. Pull-to-refresh and load-more do not call
 * getInitData directly; they post messages that MyHandler turns into a first-page or next-page
 * load. mLists backs the adapter, so it is only changed on the UI thread and each change is
 * followed by notifyDataSetChanged.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solterel.app.detectheart.Adapter.HeartDetectRecordAdapter;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.Model.HeartDetectModel;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.View.SwipeRefreshView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 检测记录列表 */
public class HeartDetectRecordListsActivity extends Activity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshView.OnLoadMoreListener, View.OnClickListener {

    private final static String TAG = "HeartDetectRecord";
    private ImageView mBackImageView = null;
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private HeartDetectRecordAdapter mHeartDetectRecordAdapter = null;
    private ArrayList<HeartDetectModel> mLists = null;

    /**
     * Page counter for load-more: a load-more requests records from mCurrentPage*20 and raises the
     * counter only when that page returns data, while a refresh resets it to 1. For example, after
     * a refresh the first load-more asks for startnum 20 and sets the counter to 2, and the next
     * asks for 40.
     */
    private int mCurrentPage = 1;
    private Dialog mLoadProgressDialog = null;
    /**
     * Created in initData on the main thread, so its messages are handled there; this lets the
     * worker thread show and hide the dialog through it.
     */
    private MyHandler mMyHandler = null;
    /**
     * The dialog's button listeners read this field when clicked, which is after show has returned
     * and stored the dialog here.
     */
    private Dialog mDeleteDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_heartdetect_record_lists);
        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme,
                android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,  android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(20);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setOnLoadMoreListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));
        mMyHandler = new MyHandler();
        mLists = new ArrayList<>();
        mHeartDetectRecordAdapter = new HeartDetectRecordAdapter(this, mLists);
        mListView.setAdapter(mHeartDetectRecordAdapter);
        // The first page is loaded as soon as the screen is built.
        getInitData(false);
    }

    /**
     * isMore false reloads the first page and replaces the list; true fetches the next page and
     * appends it.
     */
    private void getInitData(final boolean isMore) {
        Message msg = new Message();
        msg.arg1 = 1002;
        // Code 1002 asks MyHandler to show the progress dialog before the request starts.
        mMyHandler.sendMessage(msg);

        if (!isMore)
            mCurrentPage = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int startNum = 0;
                if (isMore)
                    startNum = mCurrentPage*20;
                // The user name is URL-encoded so characters such as & or spaces cannot break the
                // query string.
                String url = "https://api.example/queryHealthDetectRecord"+
                        "?type=0&username="+ Uri.encode(GlobalInfo.getUserName(HeartDetectRecordListsActivity.this))+
                        "&startnum="+startNum+"&key="+"YOUR_API_KEY";
                // Blocking network call, which is why it runs on this worker thread rather than
                // the main thread.
                String response = HttpUtil.GetRequest(MyApplication.getContext(), url);
                Message msg = new Message();
                // Code 1003 hides the dialog before the response is checked, so an empty or
                // failing reply also ends the wait.
                msg.arg1 = 1003;
                mMyHandler.sendMessage(msg);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        Log.i(TAG, "queryHealthDetectRecord, code is " +code);
                        if (200 == code) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // A missing or empty data array changes nothing: the rows stay and
                            // mCurrentPage is not advanced, so the next load-more asks for the
                            // same offset again.
                            if (jsonArray != null  && jsonArray.length() > 0) {
                                if (isMore) {
                                    mCurrentPage++;
                                }
                                ArrayList<HeartDetectModel> lists = new ArrayList<>();
                                for (int i = 0; i<jsonArray.length(); i++) {
                                    HeartDetectModel model = new HeartDetectModel();
                                    // Missing fields become empty strings in the model rather than
                                    // null.
                                    model.setObjectId(jsonArray.optJSONObject(i).optString("objectId", ""));
                                    model.setValue(jsonArray.optJSONObject(i).optString("detectResult", ""));
                                    model.setTime(jsonArray.optJSONObject(i).optString("Time", ""));
                                    lists.add(model);
                                }
                                // mLists is changed and the ListView notified on the UI thread, so
                                // a tap or redraw never meets a half-filled list.
                                HeartDetectRecordListsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A refresh replaces the rows; a load-more appends after
                                        // the existing ones.
                                        if (!isMore) {
                                            mLists.clear();
                                        }
                                        mLists.addAll(lists);
                                        mHeartDetectRecordAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            Log.e(TAG, "queryHealthDetectRecord, desc is " +jsonObject.optString("desc", ""));
                            // Code 201 on a first-page load empties the list; any other non-200
                            // code, or 201 on a load-more, leaves the rows as they are.
                            if (!isMore && 201 == code) {
                                HeartDetectRecordListsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLists.clear();
                                        mHeartDetectRecordAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No rows change when the request returns nothing.
                    Log.e(TAG, "queryHealthDetectRecord, response is null.");
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            HeartDetectRecordListsActivity.this.finish();
        }
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = 1000;
        mMyHandler.sendMessage(msg);
        // The swipe spinner is stopped at once; the progress dialog shown by the load takes its
        // place while the request runs.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        Message msg = new Message();
        msg.arg1 = 1001;
        mMyHandler.sendMessage(msg);
        // The loading state is cleared right away; the next-page request continues on its own
        // thread.
        mSwipeRefreshView.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions count header views, so these are subtracted to index mLists; taps on a header
        // or past the last row are ignored.
        final int index = i - mListView.getHeaderViewsCount();
        if ( mLists.isEmpty() || mLists.size() <= index || index <= -1)
            return;
        // The record is captured now, so the delete targets it even if the list is reloaded while
        // the dialog is open.
        final HeartDetectModel item = mLists.get(index);
        // The first listener, paired with the cancel label, only closes the dialog; the second,
        // paired with the confirm label, closes it and sends the delete.
        mDeleteDialog = MessageDialog.show(this, "确定要删除该条记录吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteDialog != null)
                    mDeleteDialog.dismiss();
            }
        }, R.string.button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteDialog != null)
                    mDeleteDialog.dismiss();
                // The delete request runs off the UI thread. Only code 200 counts as deleted; the
                // list is not reloaded here, which is why the toast asks the user to refresh.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = "https://api.example/deleteHealthDetectRecordById"+
                                "?id="+item.getObjectId()+"&key="+"YOUR_API_KEY";
                        String response = HttpUtil.GetRequest(MyApplication.getContext(), url);
                        int code = 0;
                        try {
                            // A reply that is not valid JSON leaves code at 0, which is reported
                            // as a failure.
                            code = new JSONObject(response).optInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final boolean deleted = 200 == code;
                        HeartDetectRecordListsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HeartDetectRecordListsActivity.this, deleted ? "删除成功，请刷新" : "删除失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }
        }, R.string.button_sure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window is not left attached to the destroyed activity.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
        System.gc();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come in arg1: 1000 and 1001 start a first-page or next-page load from the main
            // thread, which then spawns the worker; 1002 and 1003 show and hide the progress
            // dialog.
            switch (msg.arg1) {
                case 1000: // 刷新
                    getInitData(false);
                    break;
                case 1001: // 加载更多
                    getInitData(true);
                    break;
                case 1002: // 显示弹框
                    if (mLoadProgressDialog != null)
                        mLoadProgressDialog.show();
                    break;
                case 1003: // 隐藏弹框
                    // The isShowing check makes a hide request for an already dismissed dialog do
                    // nothing.
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
