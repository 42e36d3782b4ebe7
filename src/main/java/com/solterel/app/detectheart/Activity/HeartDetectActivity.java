package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Estimates a heart rate from the brightness of the camera preview frames over time and shows
 * it as text.
 */
public class HeartDetectActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private SurfaceView mCameraPreview;
    private TextView mHeartRateTextView;
    // Time and mean brightness of each frame of the last 10 s: the pulse is a change over time.
    private final List<Long> mTimes = new ArrayList<>();
    private final List<Double> mMeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);

        mCameraPreview = findViewById(R.id.camera_preview);
        mHeartRateTextView = findViewById(R.id.heart_rate_text_view);

        mCameraPreview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera is opened in onResume and released in onPause, so it is held only while the
        // screen is in front. Camera.open() with no argument opens the first back-facing camera.
        mCamera = Camera.open();
        // null on a device without a back-facing camera
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(this);
        // Without a surface yet the preview waits; surfaceCreated sets the display and starts it.
        startPreview(mCameraPreview.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            mHeartRateTextView.setText("无法打开摄像头预览");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mCamera != null) {
            // The callback is cleared before stopPreview and release, so no frame reaches this
            // activity after the camera is freed.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // 将接收到的帧数据转换为double数组
        double[] signal = convertByteDataToDouble(bytes);
        // Each frame gives one sample, its mean brightness, so the signal runs in time.
        double sum = 0;
        for (double value : signal) {
            sum += value;
        }
        long now = SystemClock.elapsedRealtime();
        mTimes.add(now);
        mMeans.add(sum / signal.length);
        while (now - mTimes.get(0) > 10000) {
            mTimes.remove(0);
            mMeans.remove(0);
        }

        // 计算心率: the beats in the samples, counted as for the other camera measurements
        int heartRate = CameraMeasureActivity.countHeartRate(mTimes, mMeans);

        // 显示心率, once two beats are found
        if (heartRate > 0) {
            displayHeartRate(heartRate);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            startPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // 无需处理
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 无需处理
    }

    private double[] convertByteDataToDouble(byte[] data) {
        // 将字节数据转换为double数组
        double[] doubleData = new double[data.length];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF reads bytes as unsigned, so byte -1 becomes 255.0.
            doubleData[i] = data[i] & 0xFF;
        }
        return doubleData;
    }

    private int calculateHeartRate(double[] signal) {
        // 对信号进行预处理
        double[] processedSignal = applyFilter(signal);

        // 实现心率计算算法
        double pulsePeriod = detectPulsePeriod(processedSignal);

        // 转换为心率（每分钟的心跳次数）
        int heartRate = pulsePeriod > 0 ? (int) (60 / pulsePeriod) : 0;

        // If no peak was found pulsePeriod is 0, and 0 is returned in place of 60/0.0.
        return heartRate;
    }

    private double[] applyFilter(double[] signal) {
        // 差分滤波
        double[] filteredSignal = new double[signal.length];
        // The first value is copied so the output keeps the input length. Later values are
        // differences, so 10,13,12 becomes 10,3,-1.
        filteredSignal[0] = signal[0];
        for (int i = 1; i < signal.length; i++) {
            filteredSignal[i] = signal[i] - signal[i-1];
        }
        return filteredSignal;
    }

    private double detectPulsePeriod(double[] signal) {
        // 取最大的局部峰值位置作为脉搏周期
        double maxPeak = Double.MIN_VALUE;
        int peakIndex = -1;
        // The end values are skipped because they lack two neighbours. A peak must exceed both
        // neighbours and also be above 0, since maxPeak starts at Double.MIN_VALUE, the smallest
        // positive double.
        for (int i = 1; i < signal.length - 1; i++) {
            if (signal[i] > signal[i-1] && signal[i] > signal[i+1]) {
                if (signal[i] > maxPeak) {
                    maxPeak = signal[i];
                    peakIndex = i;
                }
            }
        }
        double pulsePeriod = 0.0;
        if (peakIndex != -1) {
            double samplingRate = 30; // 摄像头帧率
            // For example, peakIndex 24 gives 24/30 = 0.8, which calculateHeartRate turns into
            // 60/0.8 = 75.
            pulsePeriod = peakIndex / samplingRate;
        }
        return pulsePeriod;
    }

    private void displayHeartRate(int heartRate) {
        // 将心率显示在UI上
        mHeartRateTextView.setText("Heart Rate: " + heartRate + " bpm");
    }
}
