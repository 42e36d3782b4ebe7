package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera measuring shared by BloodPressureDetect and VitalSignsProcess: with the finger on the
 * lens and the torch on, the red average of each frame is recorded for MEASURE_TIME ms, then the
 * beats in that series give the heart rate, and onMeasured gets the estimates.
 */
public abstract class CameraMeasureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final long MEASURE_TIME = 15000; // 测量时长 ms
    private static final double MIN_RED = 100; // 低于此红色均值视为手指未覆盖摄像头

    private final int mLayoutId;
    private final int mProgressBarId;
    private Camera mCamera = null;
    private SurfaceHolder mPreviewHolder = null;
    private ProgressBar mProgressBar = null;
    private final List<Long> mTimes = new ArrayList<>();
    private final List<Double> mReds = new ArrayList<>();
    private final List<Double> mBlues = new ArrayList<>();

    protected CameraMeasureActivity(int layoutId, int progressBarId) {
        mLayoutId = layoutId;
        mProgressBarId = progressBarId;
    }

    /** Called once the window is measured: heart rate in bpm, blood pressure in mmHg, SpO2 in %. */
    protected abstract void onMeasured(int heartRate, int sp, int dp, int spo2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        findViewById(R.id.go_back_imageView).setOnClickListener(v -> finish());
        mProgressBar = (ProgressBar) findViewById(mProgressBarId);
        mPreviewHolder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
        mPreviewHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened here and released in onPause, so the camera is held only while in front.
        mCamera = Camera.open();
        // null on a device without a back-facing camera
        if (mCamera == null) {
            return;
        }
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        // a camera without a flash does not list torch, and setParameters would throw on it
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // 开启闪光灯
        }
        Camera.Size smallest = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                smallest = size;
            }
        }
        if (smallest != null) {
            parameters.setPreviewSize(smallest.width, smallest.height);
        }
        mCamera.setParameters(parameters);
        mCamera.setPreviewCallback(this);
        resetMeasure();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    // Without a surface yet the preview waits; surfaceCreated sets the display again.
    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mPreviewHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void resetMeasure() {
        mTimes.clear();
        mReds.clear();
        mBlues.clear();
        mProgressBar.setProgress(0);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        double red = ImageProcessing.decodeYUV420SPtoRedBlueGreenAvg(data, size.width, size.height, 1);
        if (red < MIN_RED) {
            // 手指离开摄像头，重新开始
            if (!mTimes.isEmpty()) {
                Toast.makeText(this, "请将手指覆盖摄像头", Toast.LENGTH_SHORT).show();
                resetMeasure();
            }
            return;
        }
        long now = SystemClock.elapsedRealtime();
        mTimes.add(now);
        mReds.add(red);
        mBlues.add(ImageProcessing.decodeYUV420SPtoRedBlueGreenAvg(data, size.width, size.height, 2));
        long elapsed = now - mTimes.get(0);
        mProgressBar.setProgress((int) Math.min(100, elapsed * 100 / MEASURE_TIME));
        if (elapsed < MEASURE_TIME) {
            return;
        }

        int heartRate = countHeartRate(mTimes, mReds);
        if (heartRate == 0) {
            Toast.makeText(this, "未检测到心跳，请重新测量", Toast.LENGTH_SHORT).show();
            resetMeasure();
            return;
        }
        int[] bp = estimateBloodPressure(heartRate, GlobalInfo.getUserAge(this),
                GlobalInfo.getUserWeight(this), GlobalInfo.getUserHeight(this));
        int spo2 = estimateSpO2(mReds, mBlues);
        camera.setPreviewCallback(null);
        resetMeasure();
        mProgressBar.setProgress(100);
        onMeasured(heartRate, bp[0], bp[1], spo2);
    }

    /**
     * Each sample minus the mean of the samples within 1 s on either side gives the pulse wave. A
     * beat is its rise above +sd/2 after a fall below -sd/2 (sd its standard deviation, so noise
     * near the mean counts no extra beat), at least 250 ms after the previous beat. Returns
     * 60000 * (beats - 1) / (last beat - first beat), or 0 with fewer than two beats.
     */
    static int countHeartRate(List<Long> times, List<Double> values) {
        int n = values.size();
        double[] wave = new double[n];
        double sd = 0;
        for (int i = 0; i < n; i++) {
            double sum = 0;
            int count = 0;
            for (int j = 0; j < n; j++) {
                if (Math.abs(times.get(j) - times.get(i)) <= 1000) {
                    sum += values.get(j);
                    count++;
                }
            }
            wave[i] = values.get(i) - sum / count;
            sd += wave[i] * wave[i];
        }
        sd = Math.sqrt(sd / n);
        int beats = 0;
        long firstBeat = 0;
        long lastBeat = 0;
        boolean armed = false;
        for (int i = 0; i < n; i++) {
            long t = times.get(i);
            if (wave[i] < -sd / 2) {
                armed = true;
            } else if (armed && wave[i] > sd / 2 && (beats == 0 || t - lastBeat >= 250)) {
                if (beats == 0) {
                    firstBeat = t;
                }
                lastBeat = t;
                beats++;
                armed = false;
            }
        }
        if (beats < 2) {
            return 0;
        }
        return (int) Math.round(60000.0 * (beats - 1) / (lastBeat - firstBeat));
    }

    /**
     * Empirical estimate from heart rate and body data: ejection time ET = 364.5 - 1.23 HR,
     * body surface area BSA = 0.007184 W^0.425 H^0.725 (Du Bois), stroke volume
     * SV = -6.6 + 0.25 (ET - 35) - 0.62 HR + 40.4 BSA - 0.51 Age, pulse pressure
     * PP = SV / (0.013 W - 0.007 Age - 0.004 HR + 1.307) (at least 20), mean pressure
     * MP = cardiac output 4.5 * resistance 18.5; SP = MP + 1.5 PP, DP = MP - PP / 3.
     */
    static int[] estimateBloodPressure(int heartRate, int age, int weight, int height) {
        double et = 364.5 - 1.23 * heartRate;
        double bsa = 0.007184 * Math.pow(weight, 0.425) * Math.pow(height, 0.725);
        double sv = -6.6 + 0.25 * (et - 35) - 0.62 * heartRate + 40.4 * bsa - 0.51 * age;
        double pp = Math.max(20, sv / (0.013 * weight - 0.007 * age - 0.004 * heartRate + 1.307));
        double mp = 4.5 * 18.5;
        return new int[]{(int) Math.round(mp + 1.5 * pp), (int) Math.round(mp - pp / 3)};
    }

    /**
     * Ratio of ratios R = (AC/DC of red) / (AC/DC of blue), AC the standard deviation and DC the
     * mean of each series; SpO2 = 110 - 25 R, kept within 0..100.
     */
    static int estimateSpO2(List<Double> reds, List<Double> blues) {
        double r = acDc(reds) / acDc(blues);
        return (int) Math.round(Math.max(0, Math.min(100, 110 - 25 * r)));
    }

    private static double acDc(List<Double> values) {
        double mean = 0;
        for (double v : values) {
            mean += v;
        }
        mean /= values.size();
        double variance = 0;
        for (double v : values) {
            variance += (v - mean) * (v - mean);
        }
        return Math.sqrt(variance / values.size()) / mean;
    }
}
