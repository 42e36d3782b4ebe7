/*
 * Shows a list of audio tracks and opens a player for the one the user taps. At creation the view
 * is built first and then the data, because the data step attaches the adapter to the list view
 * that the view step looks up. An integer extra picks which hard-coded set of titles and play URLs
 * is loaded, and a background thread appends them to the same list the adapter already holds. The
 * adapter is then refreshed on the UI thread. A tap turns the row position into a list index and
 * passes that item's URL to PlayStoryActivity, while an inner handler shows or dismisses a
 * progress dialog on two message codes.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solterel.app.detectheart.Adapter.PlayListAdapter;
import com.solterel.app.detectheart.Model.PlayItemModel;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.View.SwipeRefreshView;

import java.util.ArrayList;

public class PlayListsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "PlayListsActivity";
    /**
     * Back button at the top of the screen; clicking it finishes this activity through onClick.
     */
    private ImageView mBackImageView = null;
    /**
     * Selects which track set getInitData loads: 0 holds the long combined list, 1 to 12 hold
     * smaller sets, and any other value leaves the list empty. It stays 0 when the launching
     * intent carries no extras or lacks the key.
     */
    private int mPlayType = 0;
    private SwipeRefreshView mSwipeRefreshView = null;
    private ListView mListView = null;
    private PlayListAdapter mPlayListAdapter = null;
    /**
     * Backing list shared by the loader thread, the adapter and onItemClick. The adapter is built
     * around this exact instance, so items must be added to it rather than to a replacement list.
     */
    private ArrayList<PlayItemModel> mPlayLists = null;
    /**
     * Created in initData on the UI thread, so it is bound to the main looper and its dialog calls
     * run on the UI thread.
     */
    private MyHandler mMyHandler = null;
    /**
     * Progress dialog built once in initData; only MyHandler shows it and only MyHandler and
     * onDestroy dismiss it.
     */
    private Dialog mLoadProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hiding the title bar has to happen before setContentView, because Android refuses window
        // feature requests once content has been added.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_list);
        // initView must run before initData, since initData attaches the adapter to mListView,
        // which is null until initView finds it.
        initView();
        initData();
    }

    /**
     * 函数功能：加载显示控件
     */
    private void initView(){
        // Registers this activity as the click listener; onClick then tells the back button apart
        // from other views by its id.
        mBackImageView = findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        // Raises the back button above its sibling views in the same parent, so a later sibling
        // that overlaps it neither covers it nor takes its taps.
        mBackImageView.bringToFront();

        mSwipeRefreshView = findViewById(R.id.swipeRefreshView);
        // Passes six color resources, one theme color, one primary dark color and four framework
        // holo colors, for the refresh view's indicator to use.
        mSwipeRefreshView.setColorSchemeResources(R.color.color_theme,
                android.R.color.holo_blue_bright, R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple);
        // Two zero measure specs decode as UNSPECIFIED mode with size 0. The view therefore
        // measures to its own wanted size, and that measured size can be read before the first
        // layout pass.
        mSwipeRefreshView.measure(0,0);

        mListView = findViewById(R.id.listView);
        // Row taps go to onItemClick, which removes any header rows from the position before it
        // indexes mPlayLists.
        mListView.setOnItemClickListener(this);
    }

    /**
     * 函数功能：初始化数据
     */
    private void initData(){
        // The dialog is only created here with its message text; showing it is left to MyHandler
        // on message code 1002.
        mLoadProgressDialog = LoadProgress.createDialog(this,"处理中...");
        mMyHandler = new MyHandler();
        // Both the intent and its extras bundle are checked, because an activity started without
        // extras returns a null bundle and reading it directly would throw.
        if (null != getIntent() && null != getIntent().getExtras()) {
            mPlayType = getIntent().getExtras().getInt("EDU_OBJECT_PLAY_TYPE",0);

        }
        // The list starts empty and the adapter is bound to it right away. The screen shows no
        // rows until the loader thread fills the list and notifies the adapter.
        mPlayLists = new ArrayList<>();
        mPlayListAdapter = new PlayListAdapter(this,mPlayLists);
        mListView.setAdapter(mPlayListAdapter);
        // Runs last, so the adapter and list view are already wired up by the time the background
        // thread posts its change notification.
        getInitData();
    }

    /**
     * 函数功能：按播放类型加载播放列表数据
     */
    private void getInitData() {
        // Loading runs on a new plain thread that is neither kept nor cancelled. If the activity
        // finishes first, the thread still completes and posts its adapter refresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type 0 fills the list with 48 entries, covering the tracks in the numbered sets
                // plus several that appear only here, such as the 7000 Hz tracks. An intent
                // without the extra lands here because mPlayType defaults to 0.
                if (0 == mPlayType) {
                    // Title and play URL are the only two fields set on each item. onItemClick
                    // reads the URL back later, while the title is set here for the adapter's row.
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("1小时舒缓耳鸣音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1%E5%B0%8F%E6%97%B6%E8%88%92%E7%BC%93%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    // A fresh model object is created for every row. The list stores references,
                    // so reusing one object would leave every row showing the last title and URL
                    // written to it.
                    item = new PlayItemModel();
                    item.setObject_title("1小时最佳听雨");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1%E5%B0%8F%E6%97%B6%E6%9C%80%E4%BD%B3%E5%90%AC%E9%9B%A8.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("蝉鸣声");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%9D%89%E9%B8%A3%E5%A3%B0.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("古典管线舒缓治愈");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%8F%A4%E5%85%B8%E7%AE%A1%E7%BA%BF%E8%88%92%E7%BC%93%E6%B2%BB%E6%84%88.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("寂静山林");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%AF%82%E9%9D%99%E5%B1%B1%E6%9E%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("优美轻松的古筝音乐舒缓治愈");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%BC%98%E7%BE%8E%E8%BD%BB%E6%9D%BE%E7%9A%84%E5%8F%A4%E7%AD%9D%E9%9F%B3%E4%B9%90%E8%88%92%E7%BC%93%E6%B2%BB%E6%84%88.mp3");
                    mPlayLists.add(item);

                    // This entry and the one below are also the two type 1 items, with the same
                    // URL strings. Type 1 gives the first one a shorter title.
                    item = new PlayItemModel();
                    item.setObject_title("平静波浪 125Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%B9%B3%E9%9D%99%E6%B3%A2%E6%B5%AA%20125Hz%20%E7%9D%A1%E7%9C%A0%E9%9F%B3%E4%B9%90%E5%BE%AA%E7%8E%AF%EF%BC%8C%E5%B8%A6%E6%9D%A5%E5%AE%81%E9%9D%99%E7%9D%A1%E7%9C%A0%20125Hz%20%E7%9D%A1%E7%9C%A0%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("125Hz声音疗法");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/125Hz%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95.mp3");
                    mPlayLists.add(item);

                    // These four 250 Hz entries match the type 2 set item for item, in the same
                    // order.
                    item = new PlayItemModel();
                    item.setObject_title("250 Hz - 提升和振兴双耳节拍 - 深度睡眠三角波声音治疗音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/250%20Hz%20-%20%E6%8F%90%E5%8D%87%E5%92%8C%E6%8C%AF%E5%85%B4%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20-%20%E6%B7%B1%E5%BA%A6%E7%9D%A1%E7%9C%A0%E4%B8%89%E8%A7%92%E6%B3%A2%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("Alpha 双耳节拍 (250 Hz) - 耳鸣辅助治疗及超级学习和深度专注");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/Alpha%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20%28250%20Hz%29%20-%20%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97%E5%8F%8A%E8%B6%85%E7%BA%A7%E5%AD%A6%E4%B9%A0%E5%92%8C%E6%B7%B1%E5%BA%A6%E4%B8%93%E6%B3%A8.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("250 Hz声音耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/250%20Hz%E5%A3%B0%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("使用 Theta 双耳节拍（6Hz 间隔 250Hz 载波）耳鸣辅助治疗及释放您的思维潜力");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%BD%BF%E7%94%A8%20Theta%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%EF%BC%886Hz%20%E9%97%B4%E9%9A%94%20250Hz%20%E8%BD%BD%E6%B3%A2%EF%BC%89%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97%E5%8F%8A%E9%87%8A%E6%94%BE%E6%82%A8%E7%9A%84%E6%80%9D%E7%BB%B4%E6%BD%9C%E5%8A%9B.mp3");
                    mPlayLists.add(item);

                    // The three 500 Hz entries that follow repeat the type 3 set, and the four
                    // 1000 Hz entries after them repeat type 4.
                    item = new PlayItemModel();
                    item.setObject_title("500Hz频率爱的治愈-超级好听耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E7%88%B1%E7%9A%84%E6%B2%BB%E6%84%88-%E8%B6%85%E7%BA%A7%E5%A5%BD%E5%90%AC%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("500Hz频率耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("500Hz频率耳鸣辅助治疗2");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%972.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1000 Hz 恢复全面免疫系统整体再生双耳节拍");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000%20Hz%20%E6%81%A2%E5%A4%8D%E5%85%A8%E9%9D%A2%E5%85%8D%E7%96%AB%E7%B3%BB%E7%BB%9F%E6%95%B4%E4%BD%93%E5%86%8D%E7%94%9F%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("大脑治愈音乐 血清素释放幸福⎪1000 Hz 全面恢复⎪1000 Hz 大脑神经元");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%A4%A7%E8%84%91%E6%B2%BB%E6%84%88%E9%9F%B3%E4%B9%90%20%E8%A1%80%E6%B8%85%E7%B4%A0%E9%87%8A%E6%94%BE%E5%B9%B8%E7%A6%8F%E2%8E%AA10000%20Hz%20%E5%85%A8%E9%9D%A2%E6%81%A2%E5%A4%8D%E2%8E%AA1000%20Hz%20%E5%A4%A7%E8%84%91%E7%A5%9E%E7%BB%8F%E5%85%83.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1000Hz频率耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1000Hz 频率音乐可治愈和恢复大脑神经元 用于治疗的音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000Hz%20%E9%A2%91%E7%8E%87%E9%9F%B3%E4%B9%90%E5%8F%AF%E6%B2%BB%E6%84%88%E5%92%8C%E6%81%A2%E5%A4%8D%E5%A4%A7%E8%84%91%E7%A5%9E%E7%BB%8F%E5%85%83%20%E7%94%A8%E4%BA%8E%E6%B2%BB%E7%96%97%E7%9A%84%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    // The 2000 Hz entries here match type 5, and the two 3000 Hz entries after
                    // them match type 6.
                    item = new PlayItemModel();
                    item.setObject_title("白噪声 2000hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E7%99%BD%E5%99%AA%E5%A3%B0%202000hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("10 分钟 2000 Hz 的风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/10%20%E5%88%86%E9%92%9F%202000%20Hz%20%E7%9A%84%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("2000Hz 频段耳鸣噪音治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/2000Hz%20%E9%A2%91%E6%AE%B5%E8%80%B3%E9%B8%A3%E5%99%AA%E9%9F%B3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("3000 Hz 音乐疗法治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/3000%20Hz%20%E9%9F%B3%E4%B9%90%E7%96%97%E6%B3%95%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("3000Hz频段BGM白噪音");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/3000Hz%E9%A2%91%E6%AE%B5BGM.mp3");
                    mPlayLists.add(item);

                    // These four 4000 Hz entries use the same title and URL strings as the type 7
                    // set.
                    item = new PlayItemModel();
                    item.setObject_title("耳鸣解决方案 4000 Hz 扫描消除耳鸣 白噪音 耳鸣声");
                    item.setObject_play_url("https://oss.console.aliyun.com/bucket/oss-cn-hangzhou/media-bucket/object?path=1-TRS-train%2F");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("4000Hz耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/4000Hz%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("一小时 4000 Hz 风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%B8%80%E5%B0%8F%E6%97%B6%204000%20Hz%20%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣治疗治愈双耳声音耳鸣掩蔽声音疗法 4000Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97%E6%B2%BB%E6%84%88%E5%8F%8C%E8%80%B3%E5%A3%B0%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%8E%A9%E8%94%BD%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95%204000Hz.mp3");
                    mPlayLists.add(item);

                    // The three 5000 Hz entries repeat type 8, and the three 6000 Hz entries that
                    // follow repeat type 9.
                    item = new PlayItemModel();
                    item.setObject_title("5000 Hz 频率 - 50hz 的双耳节拍 - 白噪声 - 神经治疗和耳鸣缓解");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/5000%20Hz%20%E9%A2%91%E7%8E%87%20-%2050hz%20%E7%9A%84%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20-%20%E7%99%BD%E5%99%AA%E5%A3%B0%20-%20%E7%A5%9E%E7%BB%8F%E6%B2%BB%E7%96%97%E5%92%8C%E8%80%B3%E9%B8%A3%E7%BC%93%E8%A7%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("5000Hz治疗音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/5000Hz%E6%B2%BB%E7%96%97%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("一小时 5000 Hz 的风作为耳鸣的声音疗法 5 KHz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%B8%80%E5%B0%8F%E6%97%B6%205000%20Hz%20%E7%9A%84%E9%A3%8E%E4%BD%9C%E4%B8%BA%E8%80%B3%E9%B8%A3%E7%9A%84%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95%205%20KHz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("6000Hz • 双耳节拍耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/6000Hz%20%E2%80%A2%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("10 分钟 6000 Hz 的风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/10%20%E5%88%86%E9%92%9F%206000%20Hz%20%E7%9A%84%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("6000Hz 频带噪音耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/6000Hz%20%E9%A2%91%E5%B8%A6%E5%99%AA%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    // This entry and the three 7000 Hz entries after it belong to no numbered set,
                    // so they can only be reached through type 0.
                    item = new PlayItemModel();
                    item.setObject_title("1 小时缓解耳鸣的放松声音 缓解耳鸣的声音疗法");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1%20%E5%B0%8F%E6%97%B6%E7%BC%93%E8%A7%A3%E8%80%B3%E9%B8%A3%E7%9A%84%E6%94%BE%E6%9D%BE%E5%A3%B0%E9%9F%B3%20%E7%BC%93%E8%A7%A3%E8%80%B3%E9%B8%A3%E7%9A%84%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣辅助耳鸣音频治疗7000赫兹高清1");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E8%80%B3%E9%B8%A3%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%977000%E8%B5%AB%E5%85%B9%E9%AB%98%E6%B8%852.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣辅助耳鸣音频治疗7000赫兹高清2");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E8%80%B3%E9%B8%A3%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%977000%E8%B5%AB%E5%85%B9%E9%AB%98%E6%B8%853.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣辅助耳鸣音频治疗7000赫兹高清3");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E8%80%B3%E9%B8%A3%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%977000%E8%B5%AB%E5%85%B9%E9%AB%98%E6%B8%854.mp3");
                    mPlayLists.add(item);

                    // From here on the entries follow the type 10, 11 and 12 sets in order, ending
                    // with the track type 12 also puts last.
                    item = new PlayItemModel();
                    item.setObject_title("音频治疗神经调节耳鸣 8000 Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%97%E7%A5%9E%E7%BB%8F%E8%B0%83%E8%8A%82%E8%80%B3%E9%B8%A3%208000%20Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣中枢声音，帮助您消除耳鸣听觉耳鸣疗法8000Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E4%B8%AD%E6%9E%A2%E5%A3%B0%E9%9F%B3%EF%BC%8C%E5%B8%AE%E5%8A%A9%E6%82%A8%E6%B6%88%E9%99%A4%E8%80%B3%E9%B8%A3%E5%90%AC%E8%A7%89%E8%80%B3%E9%B8%A3%E7%96%97%E6%B3%958000Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("8000 Hz 耳鸣白噪声");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/8000%20Hz%20%E8%80%B3%E9%B8%A3%E7%99%BD%E5%99%AA%E5%A3%B0.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣音乐，声音治疗耳鸣，告别耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%EF%BC%8C%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3%EF%BC%8C%E5%91%8A%E5%88%AB%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣声音疗法");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("帮助耳鸣音频治疗神经调节 10000 Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%B8%AE%E5%8A%A9%E8%80%B3%E9%B8%A3%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%97%E7%A5%9E%E7%BB%8F%E8%B0%83%E8%8A%82%2010000%20Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣音乐，声音治疗耳鸣，告别耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%EF%BC%8C%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3%EF%BC%8C%E5%91%8A%E5%88%AB%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣治疗 耳鸣 音乐 混音  左右声道  耳鸣掩蔽治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97%20%E8%80%B3%E9%B8%A3%20%E9%9F%B3%E4%B9%90%20%E6%B7%B7%E9%9F%B3%20%20%E5%B7%A6%E5%8F%B3%E5%A3%B0%E9%81%93%20%20%E8%80%B3%E9%B8%A3%E6%8E%A9%E8%94%BD%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("防止或改善耳鸣 +  提升双耳健康");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E9%98%B2%E6%AD%A2%E6%88%96%E6%94%B9%E5%96%84%E8%80%B3%E9%B8%A3%20%2B%20%20%E6%8F%90%E5%8D%87%E5%8F%8C%E8%80%B3%E5%81%A5%E5%BA%B7.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1小时舒缓耳鸣音乐水流声");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1%E5%B0%8F%E6%97%B6%E8%88%92%E7%BC%93%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%E6%B0%B4%E6%B5%81%E5%A3%B0.mp3");
                    mPlayLists.add(item);
                }else if (1 == mPlayType) {
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("平静波浪");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%B9%B3%E9%9D%99%E6%B3%A2%E6%B5%AA%20125Hz%20%E7%9D%A1%E7%9C%A0%E9%9F%B3%E4%B9%90%E5%BE%AA%E7%8E%AF%EF%BC%8C%E5%B8%A6%E6%9D%A5%E5%AE%81%E9%9D%99%E7%9D%A1%E7%9C%A0%20125Hz%20%E7%9D%A1%E7%9C%A0%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("125Hz声音疗法");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/125Hz%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95.mp3");
                    mPlayLists.add(item);
                }else if (2 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("250 Hz - 提升和振兴双耳节拍 - 深度睡眠三角波声音治疗音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/250%20Hz%20-%20%E6%8F%90%E5%8D%87%E5%92%8C%E6%8C%AF%E5%85%B4%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20-%20%E6%B7%B1%E5%BA%A6%E7%9D%A1%E7%9C%A0%E4%B8%89%E8%A7%92%E6%B3%A2%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("Alpha 双耳节拍 (250 Hz) - 耳鸣辅助治疗及超级学习和深度专注");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/Alpha%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20%28250%20Hz%29%20-%20%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97%E5%8F%8A%E8%B6%85%E7%BA%A7%E5%AD%A6%E4%B9%A0%E5%92%8C%E6%B7%B1%E5%BA%A6%E4%B8%93%E6%B3%A8.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("250 Hz声音耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/250%20Hz%E5%A3%B0%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("使用 Theta 双耳节拍（6Hz 间隔 250Hz 载波）耳鸣辅助治疗及释放您的思维潜力");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%BD%BF%E7%94%A8%20Theta%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%EF%BC%886Hz%20%E9%97%B4%E9%9A%94%20250Hz%20%E8%BD%BD%E6%B3%A2%EF%BC%89%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97%E5%8F%8A%E9%87%8A%E6%94%BE%E6%82%A8%E7%9A%84%E6%80%9D%E7%BB%B4%E6%BD%9C%E5%8A%9B.mp3");
                    mPlayLists.add(item);
                }else if (3 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("500Hz频率爱的治愈-超级好听耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E7%88%B1%E7%9A%84%E6%B2%BB%E6%84%88-%E8%B6%85%E7%BA%A7%E5%A5%BD%E5%90%AC%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("500Hz频率耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("500Hz频率耳鸣辅助治疗2");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/500Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%972.mp3");
                    mPlayLists.add(item);
                }else if (4 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("1000 Hz 恢复全面免疫系统整体再生双耳节拍");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000%20Hz%20%E6%81%A2%E5%A4%8D%E5%85%A8%E9%9D%A2%E5%85%8D%E7%96%AB%E7%B3%BB%E7%BB%9F%E6%95%B4%E4%BD%93%E5%86%8D%E7%94%9F%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("大脑治愈音乐 血清素释放幸福⎪1000 Hz 全面恢复⎪1000 Hz 大脑神经元");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%A4%A7%E8%84%91%E6%B2%BB%E6%84%88%E9%9F%B3%E4%B9%90%20%E8%A1%80%E6%B8%85%E7%B4%A0%E9%87%8A%E6%94%BE%E5%B9%B8%E7%A6%8F%E2%8E%AA10000%20Hz%20%E5%85%A8%E9%9D%A2%E6%81%A2%E5%A4%8D%E2%8E%AA1000%20Hz%20%E5%A4%A7%E8%84%91%E7%A5%9E%E7%BB%8F%E5%85%83.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1000Hz频率耳鸣辅助治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000Hz%E9%A2%91%E7%8E%87%E8%80%B3%E9%B8%A3%E8%BE%85%E5%8A%A9%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1000Hz 频率音乐可治愈和恢复大脑神经元 用于治疗的音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1000Hz%20%E9%A2%91%E7%8E%87%E9%9F%B3%E4%B9%90%E5%8F%AF%E6%B2%BB%E6%84%88%E5%92%8C%E6%81%A2%E5%A4%8D%E5%A4%A7%E8%84%91%E7%A5%9E%E7%BB%8F%E5%85%83%20%E7%94%A8%E4%BA%8E%E6%B2%BB%E7%96%97%E7%9A%84%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);
                }else if (5 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("白噪声 2000hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E7%99%BD%E5%99%AA%E5%A3%B0%202000hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("10 分钟 2000 Hz 的风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/10%20%E5%88%86%E9%92%9F%202000%20Hz%20%E7%9A%84%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("2000Hz 频段耳鸣噪音治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/2000Hz%20%E9%A2%91%E6%AE%B5%E8%80%B3%E9%B8%A3%E5%99%AA%E9%9F%B3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);
                }else if (6 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("3000 Hz 音乐疗法治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/3000%20Hz%20%E9%9F%B3%E4%B9%90%E7%96%97%E6%B3%95%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("3000Hz频段BGM白噪音");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/3000Hz%E9%A2%91%E6%AE%B5BGM.mp3");
                    mPlayLists.add(item);
                }else if (7 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("耳鸣解决方案 4000 Hz 扫描消除耳鸣 白噪音 耳鸣声");
                    item.setObject_play_url("https://oss.console.aliyun.com/bucket/oss-cn-hangzhou/media-bucket/object?path=1-TRS-train%2F");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("4000Hz耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/4000Hz%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("一小时 4000 Hz 风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%B8%80%E5%B0%8F%E6%97%B6%204000%20Hz%20%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣治疗治愈双耳声音耳鸣掩蔽声音疗法 4000Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97%E6%B2%BB%E6%84%88%E5%8F%8C%E8%80%B3%E5%A3%B0%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%8E%A9%E8%94%BD%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95%204000Hz.mp3");
                    mPlayLists.add(item);
                }else if (8 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("5000 Hz 频率 - 50hz 的双耳节拍 - 白噪声 - 神经治疗和耳鸣缓解");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/5000%20Hz%20%E9%A2%91%E7%8E%87%20-%2050hz%20%E7%9A%84%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%20-%20%E7%99%BD%E5%99%AA%E5%A3%B0%20-%20%E7%A5%9E%E7%BB%8F%E6%B2%BB%E7%96%97%E5%92%8C%E8%80%B3%E9%B8%A3%E7%BC%93%E8%A7%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("5000Hz治疗音乐");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/5000Hz%E6%B2%BB%E7%96%97%E9%9F%B3%E4%B9%90.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("一小时 5000 Hz 的风作为耳鸣的声音疗法 5 KHz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E4%B8%80%E5%B0%8F%E6%97%B6%205000%20Hz%20%E7%9A%84%E9%A3%8E%E4%BD%9C%E4%B8%BA%E8%80%B3%E9%B8%A3%E7%9A%84%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95%205%20KHz.mp3");
                    mPlayLists.add(item);
                }else if ( 9 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("6000Hz • 双耳节拍耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/6000Hz%20%E2%80%A2%20%E5%8F%8C%E8%80%B3%E8%8A%82%E6%8B%8D%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("10 分钟 6000 Hz 的风声治疗耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/10%20%E5%88%86%E9%92%9F%206000%20Hz%20%E7%9A%84%E9%A3%8E%E5%A3%B0%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("6000Hz 频带噪音耳鸣治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/6000Hz%20%E9%A2%91%E5%B8%A6%E5%99%AA%E9%9F%B3%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);
                }else if (10 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("音频治疗神经调节耳鸣 8000 Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%97%E7%A5%9E%E7%BB%8F%E8%B0%83%E8%8A%82%E8%80%B3%E9%B8%A3%208000%20Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣中枢声音，帮助您消除耳鸣听觉耳鸣疗法8000Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E4%B8%AD%E6%9E%A2%E5%A3%B0%E9%9F%B3%EF%BC%8C%E5%B8%AE%E5%8A%A9%E6%82%A8%E6%B6%88%E9%99%A4%E8%80%B3%E9%B8%A3%E5%90%AC%E8%A7%89%E8%80%B3%E9%B8%A3%E7%96%97%E6%B3%958000Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("8000 Hz 耳鸣白噪声");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/8000%20Hz%20%E8%80%B3%E9%B8%A3%E7%99%BD%E5%99%AA%E5%A3%B0.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣音乐，声音治疗耳鸣，告别耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%EF%BC%8C%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3%EF%BC%8C%E5%91%8A%E5%88%AB%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣声音疗法");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E5%A3%B0%E9%9F%B3%E7%96%97%E6%B3%95.mp3");
                    mPlayLists.add(item);
                }else if (11 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("帮助耳鸣音频治疗神经调节 10000 Hz");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E5%B8%AE%E5%8A%A9%E8%80%B3%E9%B8%A3%E9%9F%B3%E9%A2%91%E6%B2%BB%E7%96%97%E7%A5%9E%E7%BB%8F%E8%B0%83%E8%8A%82%2010000%20Hz.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("耳鸣音乐，声音治疗耳鸣，告别耳鸣");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%EF%BC%8C%E5%A3%B0%E9%9F%B3%E6%B2%BB%E7%96%97%E8%80%B3%E9%B8%A3%EF%BC%8C%E5%91%8A%E5%88%AB%E8%80%B3%E9%B8%A3.mp3");
                    mPlayLists.add(item);
                }else if (12 == mPlayType){
                    PlayItemModel item = new PlayItemModel();
                    item.setObject_title("耳鸣治疗 耳鸣 音乐 混音  左右声道  耳鸣掩蔽治疗");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E8%80%B3%E9%B8%A3%E6%B2%BB%E7%96%97%20%E8%80%B3%E9%B8%A3%20%E9%9F%B3%E4%B9%90%20%E6%B7%B7%E9%9F%B3%20%20%E5%B7%A6%E5%8F%B3%E5%A3%B0%E9%81%93%20%20%E8%80%B3%E9%B8%A3%E6%8E%A9%E8%94%BD%E6%B2%BB%E7%96%97.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("防止或改善耳鸣 +  提升双耳健康");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/%E9%98%B2%E6%AD%A2%E6%88%96%E6%94%B9%E5%96%84%E8%80%B3%E9%B8%A3%20%2B%20%20%E6%8F%90%E5%8D%87%E5%8F%8C%E8%80%B3%E5%81%A5%E5%BA%B7.mp3");
                    mPlayLists.add(item);

                    item = new PlayItemModel();
                    item.setObject_title("1小时舒缓耳鸣音乐水流声");
                    item.setObject_play_url("https://media-bucket.example/1-TRS-train/1%E5%B0%8F%E6%97%B6%E8%88%92%E7%BC%93%E8%80%B3%E9%B8%A3%E9%9F%B3%E4%B9%90%E6%B0%B4%E6%B5%81%E5%A3%B0.mp3");
                    mPlayLists.add(item);
                }
                // Adapter notifications have to come from the UI thread, so the refresh is posted
                // there after all items are added. This runs for every type, including the empty
                // case.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener in the shown code.
        // Finishing the activity returns to the previous screen.
        if (view.getId() == R.id.go_back_imageView){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so the header count is subtracted to get the data
        // index. With one header, tapping position 1 gives index 0, and with no headers the
        // position is already the index.
        position -= mListView.getHeaderViewsCount();//减去列表头部数量，得到数据下标
        // Only an index in the range 0 to size minus 1 is used. A header tap gives a negative
        // index and is ignored, and so is any tap while the list is still empty.
        if (!(mPlayLists.isEmpty()) && mPlayLists.size() > position && position > -1) {
            PlayItemModel item = mPlayLists.get(position);
            // The player activity gets only the item's play URL, under the key
            // EDU_OBJECT_PLAY_URL. The title is not passed.
            Intent intent  = new Intent(this, PlayStoryActivity.class);
            intent.putExtra("EDU_OBJECT_PLAY_URL",item.getObject_play_url());
            startActivity(intent);
        }

    }



    /**
     * 函数功能：退出析构函数
     */
    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed causes a leaked window error, so
        // it is dismissed here if it is visible.
        super.onDestroy();
        if (null != mLoadProgressDialog && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
        // Only a hint to the runtime to collect garbage; nothing in the shown code depends on
        // when, or whether, a collection happens.
        System.gc();
    }

    /**
     * 函数功能：handle消息处理函数
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // Code 1002 shows the dialog, but not while the activity is finishing, since
                // showing a dialog for a window that is going away can throw.
                case 1002:
                    if (!PlayListsActivity.this.isFinishing() && null != mLoadProgressDialog) {
                        mLoadProgressDialog.show();
                    }
                    break;
                // Code 1003 dismisses the dialog only if it is showing. Any other arg1 value falls
                // through the switch and does nothing.
                case 1003:
                    if (null != mLoadProgressDialog && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
            }
        }
    }
}
