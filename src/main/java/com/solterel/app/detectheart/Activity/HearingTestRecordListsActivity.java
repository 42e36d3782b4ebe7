/*
 * Shows the logged-in user's saved hearing records in a pull-to-refresh list, paged twenty at a
 * time, and deletes a record after confirmation. All loads go through getInitData: it shows a
 * progress dialog through the handler, fetches a page on a worker thread, and merges the parsed
 * records into mLists on the UI thread. Refresh and load-more gestures do not fetch directly; they
 * post messages to MyHandler, which calls getInitData on the main thread. Deletion calls the
 * server and only reports the result, so the list changes after the user refreshes.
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

import com.solterel.app.detectheart.Adapter.HearingtestRecordAdapter;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.Model.HearingTestModel;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.View.SwipeRefreshView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HearingTestRecordListsActivity extends Activity implements ListView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshView.OnLoadMoreListener, View.OnClickListener {
    private static final String TAG = "HearingTestRecord";

    /**
     * Page size; the server is asked for records starting at a multiple of it.
     */
    private static final int REQ_PER_PAGE_COUNT = 20;
    /**
     * Handler message kinds, carried in Message.arg1 rather than Message.what.
     */
    private static final int MSG_REFRESH = 1000;
    private static final int MSG_LOADMORE = 1001;
    private static final int MSG_PROGRESS_SHOW = 1002;
    private static final int MSG_PROGRESS_DISMISS = 1003;
    /**
     * Compared with the "code" field of the JSON reply body, not with the HTTP status of the
     * response.
     */
    private static final int HTTP_CODE_SUCCESS = 200;
    private static final int HTTP_CODE_NODATA = 201;

    private ImageView mBackImageView;
    private SwipeRefreshView mSwipeRefreshView;
    private ListView mListView;
    private HearingtestRecordAdapter mHearingtestRecordAdapter;
    private ArrayList<HearingTestModel> mLists = null;
    /**
     * Count of pages already loaded, starting at 1 for the first page; it is also the next page's
     * offset in units of REQ_PER_PAGE_COUNT.
     */
    private int mCurrentPage = 1;

    private Dialog mLoadProgressDialog = null;
    private MyHandler mMyHandler;

    private Dialog mDeleteDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hearingtest_record_lists);

        initView();
        initData();
    }

    private void initView() {
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);

        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipeRefreshView);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme
                ,android.R.color.holo_blue_bright
                ,R.color.colorPrimaryDark
                ,android.R.color.holo_orange_dark
                ,android.R.color.holo_red_dark
                ,android.R.color.holo_purple);
        // Passes the page size on to the refresh view.
        mSwipeRefreshView.setItemCount(REQ_PER_PAGE_COUNT);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setOnLoadMoreListener(this);

        mListView = (ListView)findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mLoadProgressDialog = LoadProgress.createDialog(this, getString(R.string.harding_loading));
        // Created on the main thread during onCreate, so the handler runs its messages there;
        // worker threads rely on this to show and dismiss the dialog.
        mMyHandler = new MyHandler();
        mLists = new ArrayList<>();

        // The adapter is built on this same mLists instance, so changing mLists and calling
        // notifyDataSetChanged is how the rows update.
        mHearingtestRecordAdapter = new HearingtestRecordAdapter(this, mLists);
        mListView.setAdapter(mHearingtestRecordAdapter);

        getInitData(false);
    }

    /**
     * Loads one page. With isMore false it resets paging and replaces the list; with isMore true
     * it appends the next page. The dialog is shown through a message even when this runs on the
     * main thread, so it appears once the current callback returns.
     */
    private void getInitData(boolean isMore) {
        Message msg = new Message();
        msg.arg1 = MSG_PROGRESS_SHOW;
        mMyHandler.sendMessage(msg);

        if(!isMore) {
            mCurrentPage = 1;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Trace: after the first page mCurrentPage is 1, so load more asks from startnum
                // 20. If that page returns records the counter becomes 2, and the next load more
                // asks from 40; a refresh always asks from 0.
                int startnum = isMore ? mCurrentPage * REQ_PER_PAGE_COUNT : 0;
                String url = "https://server.example/queryHealthDetectRecord?type=1" + "&username="+Uri.encode(GlobalInfo.getUserName(HearingTestRecordListsActivity.this)) + "&startnum=" + startnum +"&key=YOUR_API_KEY";
                String response = HttpUtil.GetRequest(MyApplication.getContext(), url);

                Message msg = new Message();
                msg.arg1 = MSG_PROGRESS_DISMISS;
                // The dialog is dismissed before parsing, so it closes on every response,
                // including empty or malformed ones.
                mMyHandler.sendMessage(msg);

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObjectMain = new JSONObject(response);
                        int code = jsonObjectMain.optInt("code");
                        Log.i(TAG, "queryHealthDetectRecord, code is " + code);
                        if (HTTP_CODE_SUCCESS == code) {
                            JSONArray jsonArray = jsonObjectMain.optJSONArray("data");
                            // An empty data array leaves both the list and the page counter
                            // unchanged, so the next load more asks for the same offset again.
                            if(jsonArray!=null && jsonArray.length()>0) {
                                if (isMore) {
                                    mCurrentPage++;
                                }

                                // filled here, put into mLists on the UI thread with the notify
                                ArrayList<HearingTestModel> lists = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HearingTestModel model = new HearingTestModel();
                                    model.setObjectId(jsonArray.optJSONObject(i).optString("objectId", ""));
                                    model.setValue(jsonArray.optJSONObject(i).optString("detectResult", ""));
                                    model.setTime(jsonArray.optJSONObject(i).optString("Time", ""));

                                    lists.add(model);
                                }

                                // mLists is cleared and filled only in UI-thread runnables, each
                                // followed by notifyDataSetChanged, so the adapter sees each
                                // change together with its notification.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isMore) {
                                            mLists.clear();
                                        }
                                        mLists.addAll(lists);
                                        mHearingtestRecordAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            Log.e(TAG, "queryHealthDetectRecord, desc is " + jsonObjectMain.optString("desc", ""));
                            // Only a refresh reacts to a non-success code: code 201 empties the
                            // list, and any other code leaves it as it was. A failed load more
                            // changes nothing.
                            if(!isMore) {
                                //no data
                                if (HTTP_CODE_NODATA == code) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLists.clear();
                                            mHearingtestRecordAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged, and the list keeps its previous content.
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "queryHealthDetectRecord, response is null.");
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.arg1 = MSG_REFRESH;
        mMyHandler.sendMessage(msg);
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        Message msg = new Message();
        msg.arg1 = MSG_LOADMORE;
        mMyHandler.sendMessage(msg);
        mSwipeRefreshView.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header rows makes the position index into mLists. The bounds check
        // ignores taps on headers and on positions past the data.
        int index = position - mListView.getHeaderViewsCount();
        if (!mLists.isEmpty() && mLists.size() > index && index > -1) {
            HearingTestModel model = mLists.get(index);

            mDeleteDialog = MessageDialog.show(this, "确定要删除该条记录吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mDeleteDialog != null) {
                        mDeleteDialog.dismiss();
                    }
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mDeleteDialog != null) {
                        mDeleteDialog.dismiss();
                    }

                    // The delete runs on a worker thread using the objectId of the model captured
                    // when the row was tapped.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = "https://server.example/deleteHealthDetectRecordById?id=" + model.getObjectId()
                                    +"&key=YOUR_API_KEY";
                            String response = HttpUtil.GetRequest(MyApplication.getContext(), url);
                            int code = 0;
                            try {
                                // code stays 0 when parsing fails, and 0 is then treated as a
                                // failed delete.
                                code = new JSONObject(response).optInt("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final boolean deleted = HTTP_CODE_SUCCESS == code;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is not changed locally; the success message asks
                                    // the user to refresh to see the removal.
                                    Toast.makeText(HearingTestRecordListsActivity.this, deleted ? "删除成功，请刷新" : "删除失败，请重试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).start();
                }
            }, R.string.button_sure);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the progress dialog if a load was still in progress when the activity is
        // destroyed.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }

        System.gc();
    }

    /**
     * Dispatches on arg1. The two progress kinds show or dismiss the dialog, the refresh and
     * load-more kinds call getInitData with false or true, and any other value is ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case MSG_PROGRESS_SHOW:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case MSG_PROGRESS_DISMISS:
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                case MSG_REFRESH:
                    getInitData(false);
                    break;
                case MSG_LOADMORE:
                    getInitData(true);
                    break;
            }
        }
    }
}
