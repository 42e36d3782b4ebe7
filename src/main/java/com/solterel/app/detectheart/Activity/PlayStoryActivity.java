/*
 * Plays an audio stream whose URL arrives in the launching Intent, with a rotating cover image, a
 * seek bar, elapsed and total time labels, and a popup that schedules the screen to close after
 * 10, 30 or 60 minutes. onCreate builds the views and one MediaPlayer, then initData posts
 * arg1-coded messages to MyHandler. Code 1002 prepares the source asynchronously and starts
 * playback once it is ready, and code 1003 starts a once-a-second loop that copies the player
 * position into the seek bar and label. startPlay and pausePlay keep the player, the play/pause
 * icon and the rotation together, and onDestroy drops pending handler work and releases the
 * player.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;
import com.solterel.app.detectheart.View.CircleImageView;

import java.io.IOException;

/**
 * Serves as its own listener for clicks, seek bar changes and playback completion, so onClick
 * tells sources apart by view id.
 */
public class PlayStoryActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener{

    private static final String TAG = "PlayStoryActivity";

    /**
     * Created once in initView and reused for every source; it becomes null only at the end of
     * onDestroy, after release.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Filled from the EDU_OBJECT_PLAY_URL extra; if the extra is absent it stays empty and nothing
     * is prepared.
     */
    private String mPlayUrl = "";
    private CircleImageView mMainCircleImageView = null;
    private Animation mAnimation = null;
    private TextView mCurrentPosTv = null;
    private TextView mAllPosTv = null;
    private SeekBar mPlaySeekBar = null;
    private ImageView mPlayImageView = null;
    private ImageView mTimerCloseImageView = null;
    /**
     * A second, detached inflation of the activity layout, used only as the anchor when the
     * close-time popup is shown.
     */
    private View mParentView = null;
    private PopupWindow mCloseTimePopWindow = null;
    private RelativeLayout mClose10MinsLayout = null;
    private RelativeLayout mClose30MinsLayout = null;
    private RelativeLayout mClose60MinsLayout = null;
    private RelativeLayout mCancelLayout = null;

    /**
     * Buffering dialog, shown while the source is prepared and dismissed on preparation or on a
     * data-source error.
     */
    private Dialog mLoadProgressDialog = null;

    private MyHandler mMyHandler = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_story);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mMainCircleImageView = findViewById(R.id.main_civ);
        mCurrentPosTv = findViewById(R.id.current_pos_tv);
        mAllPosTv = findViewById(R.id.all_pos_tv);
        mPlaySeekBar = findViewById(R.id.play_sb);
        mPlaySeekBar.setOnSeekBarChangeListener(this);
        mPlayImageView = findViewById(R.id.play_iv);
        mPlayImageView.setOnClickListener(this);
        mTimerCloseImageView = findViewById(R.id.timer_close_iv);
        mTimerCloseImageView.setOnClickListener(this);
        // One player instance shared by message 1002, the play button, the seek bar and onDestroy.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mAnimation = AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        // Replaces whatever interpolator the animation resource sets, so the cover turns at a
        // constant speed.
        mAnimation.setInterpolator(lin);

        //Popup部分
        mParentView = LayoutInflater.from(PlayStoryActivity.this).inflate(R.layout.activity_play_story, null, false );
        View menuView = LayoutInflater.from(this).inflate(R.layout.select_close_time_layout,null,false);
        // The popup covers the whole window; each of its four rows reports to this activity's
        // onClick.
        mCloseTimePopWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCloseTimePopWindow.setOutsideTouchable(true);
        mClose10MinsLayout = menuView.findViewById(R.id.select_10_mins_layout);
        mClose10MinsLayout.setOnClickListener(this);
        mClose30MinsLayout = menuView.findViewById(R.id.select_30_mins_layout);
        mClose30MinsLayout.setOnClickListener(this);
        mClose60MinsLayout = menuView.findViewById(R.id.select_60_mins_layout);
        mClose60MinsLayout.setOnClickListener(this);
        mCancelLayout = menuView.findViewById(R.id.cancel_layout);
        mCancelLayout.setOnClickListener(this);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        // The dialog is only created here; message 1002 shows it.
        mLoadProgressDialog = LoadProgress.createDialog(PlayStoryActivity.this,
                "缓冲处理中，请稍后...");
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPlayUrl = getIntent().getExtras().getString("EDU_OBJECT_PLAY_URL", "");
            // Preparation is requested only when a URL is present, so an empty extra leaves the
            // player idle.
            if (!TextUtils.isEmpty(mPlayUrl)) {
                Message msg = new Message();
                msg.arg1 = 1002;
                mMyHandler.sendMessage(msg);
            }
        }

        // Sent whether or not a URL exists, so the progress loop always runs; it only writes
        // values while the player reports playing.
        Message msg = new Message();
        msg.arg1 = 1003;
        mMyHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_iv) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        } else if (id == R.id.timer_close_iv) {
            // Shows the time menu 40 pixels below the anchor view.
            mCloseTimePopWindow.showAsDropDown(mParentView, 0, 40);
        } else if (id == R.id.select_10_mins_layout) {
            // Each choice posts a new delayed finish and then hides the popup; choosing twice
            // leaves both posts pending, and the earlier one fires first.
            closeActivity(10);
            if (mCloseTimePopWindow != null && mCloseTimePopWindow.isShowing()) {
                mCloseTimePopWindow.setFocusable(false);
                mCloseTimePopWindow.dismiss();
            }
        } else if (id == R.id.select_30_mins_layout) {
            closeActivity(30);
            if (mCloseTimePopWindow != null && mCloseTimePopWindow.isShowing()) {
                mCloseTimePopWindow.setFocusable(false);
                mCloseTimePopWindow.dismiss();
            }
        } else if (id == R.id.select_60_mins_layout) {
            closeActivity(60);
            if (mCloseTimePopWindow != null && mCloseTimePopWindow.isShowing()) {
                mCloseTimePopWindow.setFocusable(false);
                mCloseTimePopWindow.dismiss();
            }
        } else if (id == R.id.cancel_layout) {
            if (mCloseTimePopWindow != null && mCloseTimePopWindow.isShowing()) {
                mCloseTimePopWindow.setFocusable(false);
                mCloseTimePopWindow.dismiss();
            }
        }
    }

    /**
     * 处理消息事件的handler
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Dispatches on arg1, not what: 1000 shows and 1001 hides the buffering dialog, 1002
            // loads mPlayUrl, 1003 starts the progress loop.
            switch (msg.arg1) {
                case 1000:
                    // Showing a dialog on an activity that is finishing can fail, so the show is
                    // guarded.
                    if (!PlayStoryActivity.this.isFinishing() && mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1001:
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;
                case 1002:
                    if (!PlayStoryActivity.this.isFinishing() && mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    try {
                        // reset returns the player to the idle state, which setDataSource requires
                        // when the same instance is loaded again.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mPlayUrl);
                        // prepareAsync returns at once, and the listener below finishes setup when
                        // the player reports it is prepared.
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The duration in milliseconds becomes the seek bar maximum, so
                                // progress equals playback position: a 185000 ms track gives max
                                // 185000, and dragging to the middle seeks to 92500.
                                int duration = mMediaPlayer .getDuration();
                                mAllPosTv.setText(Tools.timeParse(duration));
                                mCurrentPosTv.setText(Tools.timeParse(0));
                                mPlaySeekBar.setMax(duration);
                                mPlaySeekBar.setProgress(0);
                                startPlay();
                                if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                                    mLoadProgressDialog.dismiss();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                            mLoadProgressDialog.dismiss();
                        }
                        Toast.makeText(PlayStoryActivity.this, "播放失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1003:
                    // Creates a Handler on the looper running handleMessage; the runnable first
                    // runs after 100 ms, then reposts itself every 1000 ms until the activity is
                    // finishing.
                    final Handler timerHandler = new Handler();
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!PlayStoryActivity.this.isFinishing()) {
                                // Updates only while playing, so a paused position stays on screen
                                // unchanged.
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    int currentPos = mMediaPlayer.getCurrentPosition();
                                    mCurrentPosTv.setText(Tools.timeParse(currentPos));
                                    mPlaySeekBar.setProgress(currentPos);
                                }
                                timerHandler.postDelayed(this, 1000);
                            }
                        }
                    }, 100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starting playback switches the button to the pause icon and starts the cover rotation;
     * pausePlay undoes both.
     */
    private void startPlay() {
        mMediaPlayer.start();
        mPlayImageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_pause_white));
        mMainCircleImageView.startAnimation(mAnimation);
    }

    private void pausePlay() {
        mMediaPlayer.pause();
        mPlayImageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_play_white));
        mMainCircleImageView.clearAnimation();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the timer loop's setProgress calls arrive with fromUser
        // false, so they do not feed back into seekTo.
        if (fromUser){
            mMediaPlayer.seekTo(progress);
            mCurrentPosTv.setText(Tools.timeParse(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If the drag ended exactly at the track's end, the screen switches to the paused look so
        // the icon and rotation stop.
        if (mMediaPlayer.getDuration() == mMediaPlayer.getCurrentPosition()) {
            pausePlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }


    private void closeActivity(int min) {
        // Posted on mMyHandler so that removeCallbacksAndMessages in onDestroy drops it; minutes
        // become milliseconds, e.g. 10 gives 600000.
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayStoryActivity.this.finish();
            }
        }, min * 60 * 1000);
        Toast.makeText(this, "已设置！", Toast.LENGTH_SHORT).show();
    }
    /**
     * 监听返回键和Home键，如果popWindow正在显示的话，则要把popWindow关闭，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (mCloseTimePopWindow != null && mCloseTimePopWindow.isShowing()){
                    mCloseTimePopWindow.setFocusable(false);
                    mCloseTimePopWindow.dismiss();
                } else {
                    finish();
                }
                // Returning true consumes the key, so the default back handling does not also run.
                return true;
                default:
                    return super.onKeyDown(keyCode, event);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drops a pending timed close
        mMyHandler.removeCallbacksAndMessages(null);
        if (mMainCircleImageView != null) {
            mMainCircleImageView.clearAnimation();
        }

        if (mMediaPlayer != null) {
            // Stops only if playing, then resets and releases the player's native resources;
            // setting the field to null makes later null checks skip it.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        System.gc();
    }

}
