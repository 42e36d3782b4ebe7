/*
 * Estimates a blood-oxygen reading from camera preview frames and lets a logged-in user post it to
 * a server. onResume opens the camera and initConfig registers the surface callbacks, which bind
 * the camera to the preview surface, light the torch when the camera supports it, pick a preview
 * size and start the preview. Each frame goes to the static preview callback, which shows the
 * estimate and keeps it in a static string. gotoSaveHeartRate sends that string from a worker
 * thread, and onPause releases the camera. The camera, the preview views and the latest reading
 * are static so that the static callbacks can reach them.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also loads one native ad into mGDTNativeContainer when Tools.isShowAd() allows it.
 */
public class SpO2DetectActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SpO2DetectActivity";
    private ImageView mBackImageView = null;
    private Dialog mLoadProgressDialog = null;
    /**
     * Static so the static preview callback can write to it; initConfig assigns it from the
     * current layout.
     */
    private static TextView mTV_Spo2 = null;
    private static SurfaceView preview = null;
    private static SurfaceHolder previewHolder = null;
    /**
     * Opened in onResume and released and set to null in onPause. surfaceChanged returns early
     * while it is null.
     */
    private static Camera camera = null;
    /**
     * Holds the latest estimate as text. initConfig empties it, so saving is refused until at
     * least one frame has been measured.
     */
    private static String mCurrentSpo2 = "";
    private RelativeLayout mGDTNativeContainer = null;
    /**
     * The ad view currently in use; it is destroyed before a new one replaces it and again in
     * onDestroy.
     */
    private NativeExpressADView mNativeExpressADView = null;

    // region ================ 摄像头预览回调 ======================
    private static Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        /**
         * {@inheritDoc}
         *
         * @param data   图像数据
         * @param camera 当前的Camera
         */
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // 需要检查实际的图像格式。这里假设它是YUV格式。如果数据格式不同，需要相应地调整代码。
            if (isYUVFormat(data, camera.getParameters())) {
                // The frame length matches an NV21 frame, so it is converted to three bytes per
                // pixel before the estimate.
                Log.i(TAG, "isYUVFormat");
                byte[] rgbData = convertYUVtoRGB(data, camera.getParameters());
                int spo2 = estimateSpO2(rgbData);
                mTV_Spo2.setText("SpO2: " + spo2);
                mCurrentSpo2 = String.valueOf(spo2);
            } else if (isRGBFormat(data, camera.getParameters())) {
                Log.i(TAG, "格式的处理逻辑");
                // A frame that already has three bytes per pixel is passed straight to the
                // estimate, with byte 0 read as red.
                int spo2 = estimateSpO2(data);
                mTV_Spo2.setText("SpO2: " + spo2);
                mCurrentSpo2 = String.valueOf(spo2);
            } else {
                // Frames of any other length leave both the displayed text and mCurrentSpo2
                // unchanged.
                Log.i(TAG, "其他格式的处理逻辑");
            }
        }

        // 判断是否为YUV格式的方法
        private boolean isYUVFormat(byte[] data, Camera.Parameters parameters) {
            int width = parameters.getPreviewSize().width;
            int height = parameters.getPreviewSize().height;
            // The int product is scaled by 1.5 as a double. For example, 640x480 gives 307200 *
            // 1.5 = 460800, so only a 460800-byte frame matches.
            return (data.length == width * height * 1.5);
        }

        // 判断是否为RGB格式的方法
        private boolean isRGBFormat(byte[] data, Camera.Parameters parameters) {
            int width = parameters.getPreviewSize().width;
            int height = parameters.getPreviewSize().height;
            // For example, 640x480 needs exactly 921600 bytes.
            return (data.length == width * height * 3);
        }

        // Expects the camera's default NV21 layout: the full-resolution luma plane followed by one
        // interleaved V, U plane at half resolution in both directions. Output is width*height*3
        // bytes in R, G, B order.
        public byte[] convertYUVtoRGB(byte[] yuvData, Camera.Parameters parameters) {
            int width = parameters.getPreviewSize().width;
            int height = parameters.getPreviewSize().height;
            // The number of luma bytes, which is also the offset where the interleaved chroma
            // plane starts.
            int frameSize = width * height;
            int[] rgb = new int[frameSize];

            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    // The same index serves as the luma offset and as the output pixel slot.
                    int index = j * width + i;
                    int y = (yuvData[index] & 0xff);
                    // Each chroma row covers two image rows and holds width/2 V,U pairs, which is
                    // width bytes. i&~1 rounds the column down to the even byte of its pair, so
                    // pixels 2k and 2k+1 share one V and one U. For example, with width 4, pixel
                    // (3,1) reads V at frameSize+2 and U at frameSize+3.
                    int v = (yuvData[frameSize + (j >> 1) * width + (i & ~1) + 0] & 0xff);
                    int u = (yuvData[frameSize + (j >> 1) * width + (i & ~1) + 1] & 0xff);

                    // YUV to RGB conversion
                    y = y < 16 ? 16 : y;
                    // Luma below 16 is first raised to 16 so the luma term is never negative. The
                    // coefficients follow the BT.601 video-range conversion.
                    int r = (int) (1.164f * (y - 16) + 1.596f * (v - 128));
                    int g = (int) (1.164f * (y - 16) - 0.813f * (v - 128) - 0.391f * (u - 128));
                    int b = (int) (1.164f * (y - 16) + 2.018f * (u - 128));

                    // Results can leave 0..255. For example, y=235 and v=240 give r = 254.9 +
                    // 178.8, truncated to 433, which is clamped to 255.
                    r = Math.max(0, Math.min(r, 255));
                    g = Math.max(0, Math.min(g, 255));
                    b = Math.max(0, Math.min(b, 255));

                    // Packed as an opaque ARGB int. The alpha byte is dropped when the bytes are
                    // written below.
                    rgb[index] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }// for end

            // 每个像素按 R、G、B 三个字节依次存放
            ByteBuffer byteBuffer = ByteBuffer.allocate(frameSize * 3);
            for (int pixel : rgb) {
                // Each byte cast keeps only the low 8 bits, so the shifts select red, green and
                // blue and discard alpha.
                byteBuffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel);
            }
            // allocate returns a heap buffer, so array() exposes all frameSize*3 bytes that were
            // just written.
            return byteBuffer.array();
        }

        // Divides the mean of byte 0 by the mean of byte 2 over all three-byte pixels and maps
        // that ratio linearly; the int cast then truncates the result.
        private int estimateSpO2(byte[] rgbData) {
            double redMean = calculateRedIntensity(rgbData);
            double irMean = calculateIRIntensity(rgbData);

            // 根据光密度比计算氧合
            double ratio = redMean / irMean;
            // If the byte-2 mean is zero the ratio is Infinity or NaN, and the int cast below
            // turns these into Integer.MAX_VALUE or 0.
            double spo2 = calculateSpO2FromRatio(ratio);

            // Truncates toward zero, so 87.9 becomes 87.
            return (int) spo2;
        }

        private double calculateRedIntensity(byte[] rgbData) {
            // Each pixel adds at most 255, so the int sum stays in range up to about 8.4 million
            // pixels.
            int totalRed = 0;
            int pixelCount = rgbData.length / 3;

            // Steps by three from offset 0, which is the red byte of frames converted above. An
            // empty array gives 0/0, which is NaN.
            for (int i = 0; i < rgbData.length; i += 3) {
                totalRed += (rgbData[i] & 0xFF); // Red component is at byte 0
            }

            return (double) totalRed / pixelCount;
        }

        private double calculateIRIntensity(byte[] rgbData) {
            int totalIR = 0;
            int pixelCount = rgbData.length / 3;

            // Starts at offset 2, the third byte of each pixel, which convertYUVtoRGB fills with
            // blue.
            for (int i = 2; i < rgbData.length; i += 3) {
                totalIR += (rgbData[i] & 0xFF); // IR component is at byte 2
            }

            return (double) totalIR / pixelCount;
        }

        private double calculateSpO2FromRatio(double ratio) {
            // 根据具体的校准曲线或算法计算SpO2值
            // 此处为示例计算，请根据实际情况进行调整
            double a = 0.7;
            double b = 0.85;
            // Maps ratio 0.7 to 50 and 0.85 to 100, without clamping. For example, 0.79 gives
            // 0.09/0.15*50+50 = 80, and 1.0 gives 150.
            return (ratio - a) / (b - a) * 50.0 + 50.0;
        }

    };
    /**
     * Registered on the preview holder in initConfig. It relies on the static camera that onResume
     * opens.
     */
    private static SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        /**
         * {@inheritDoc}
         *
         * 当Surface被创建的时候调用
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Catching Throwable means a null camera or a failed setPreviewDisplay is only logged,
            // and the preview stays unbound.
            try {
                // 将摄像头与SurfaceHolder绑定
                camera.setPreviewDisplay(previewHolder);
                // 设置获取实时帧的回调函数
                camera.setPreviewCallback(previewCallback);
            } catch (Throwable t) {
                Log.e(TAG, "Exception in setPreviewDisplay()", t);
            }
        }

        /**
         * {@inheritDoc}
         * <p>
         * 当Surface尺寸等格式改变的时候调用
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // 拿到Camera.Parameters对象
            if (camera == null) {
                // Nothing can be configured until onResume has opened the camera.
                return;
            }
            // The preview starts only here, after the size and flash settings are applied, because
            // setParameters must precede startPreview to take effect.
            Camera.Parameters parameters = camera.getParameters();
            // Torch mode keeps the flash lit for the whole preview, not just at capture. A camera
            // without a flash does not list it, and setting it anyway makes setParameters throw.
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  //开启闪光灯
            }
            // 从支持的预览尺寸中选出不超过Surface尺寸的最小尺寸
            Camera.Size size = getSmallestPreviewSize(width, height, parameters);
            // Null when no supported size fits inside the surface; the camera's current preview
            // size is then kept.
            if(size!=null){
                // 进而设置尺寸参数
                parameters.setPreviewSize(size.width, size.height);
            }
            // 把修改好参数的Camera.Parameters对象设置到Camera对象中
            camera.setParameters(parameters);
            //开始预览
            camera.startPreview();
        }

        /**
         * {@inheritDoc}
         * <p>
         * 当Surface被销毁的时候调用
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

    };

    // endregion

    // region ============ Activity生命周期函数 ===================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo2_detect);
        initView();
        // Registers the surface callbacks only; the camera is opened later, in onResume.
        initConfig();
        //加载原生广告
        if (Tools.isShowAd()) {
            // Runs after initView, because the render callback fills mGDTNativeContainer, which
            // initView looks up.
            LoadGDTNativeAd();
        }
    }

    // endregion

    // region ================ 一些函数 ====================================================

    //关联UI控件
    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        // Created once here, shown only while a save request is in flight and dismissed on the UI
        // thread.
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");
        mGDTNativeContainer = (RelativeLayout) findViewById(R.id.gdt_native_container);
    }

    //初始化一些配置
    private void initConfig() {
        preview = (SurfaceView) findViewById(R.id.id_preview);
        previewHolder = preview.getHolder();
        // The holder calls surfaceCallback once the surface exists, and that is where the camera
        // is bound to it.
        previewHolder.addCallback(surfaceCallback);
        // deprecated setting
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mTV_Spo2 = (TextView) findViewById(R.id.id_tv_spo2);
        // Cleared because the field is static and would otherwise still hold an earlier instance's
        // reading.
        mCurrentSpo2 = "";
    }

    //region ============== UI回调函数 =====================================================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back_imageView:
                finish();
                break;
        }
    }

    //前往保存血氧(online)
    public void gotoSaveHeartRate(View v) {
        Log.i(TAG, "保存当前心率 -> 数据库。" + mCurrentSpo2 + "/min");
        String szUserName = GlobalInfo.getUserName(SpO2DetectActivity.this);
        // Login is checked first. Without a user name, LoginActivity opens and nothing is saved.
        if (TextUtils.isEmpty(szUserName)) {
            Toast.makeText(SpO2DetectActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(SpO2DetectActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(mCurrentSpo2)) {
            Toast.makeText(SpO2DetectActivity.this, "心率数据为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mLoadProgressDialog != null) {
                mLoadProgressDialog.show();
            }
            // The HTTP post runs on a new thread because network calls are not allowed on the main
            // thread; the outcome returns through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the user name is URL-encoded. mCurrentSpo2 is read when the thread
                    // runs, so it can differ from the value checked above, because frames keep
                    // updating it.
                    String szParamJson = "username=" + Uri.encode(GlobalInfo.getUserName(SpO2DetectActivity.this)) + "&detectType=" + "0" + "&detectResult=" + mCurrentSpo2 + "次/min&key=YOUR_API_KEY";
                    // Stays empty if the request throws, and the UI step then shows the
                    // server-failure toast.
                    String szResponse = "";
                    try {
                        szResponse = HttpUtil.postGeneralUrl("https://healthserver.example/insertHealthDetectRecord", "application/x-www-form-urlencoded", szParamJson, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local so the inner Runnable can capture it.
                    final String szHTTP_Result = szResponse;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks isShowing so dismiss is called only when the dialog is up.
                            if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                                mLoadProgressDialog.dismiss();
                            }
                            // A reply without desc shows an empty status.
                            if (!TextUtils.isEmpty(szHTTP_Result)) {
                                try {
                                    // A reply that is not a JSON object throws JSONException and
                                    // leads to the data-error toast.
                                    JSONObject jsonObject = new JSONObject(szHTTP_Result);
                                    String status = jsonObject.optString("desc", "");
                                    Toast.makeText(SpO2DetectActivity.this, "保存，" + status, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SpO2DetectActivity.this, "保存失败：服务器数据错误，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SpO2DetectActivity.this, "保存失败：服务器null，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    //查看在自己的检测记录
    public void gotoMyRecord(View v) {
        // Uses the same login check as saving; logged-in users go to the record list.
        String szUserName = GlobalInfo.getUserName(SpO2DetectActivity.this);
        if (TextUtils.isEmpty(szUserName)) {
            Toast.makeText(SpO2DetectActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(SpO2DetectActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SpO2DetectActivity.this, HeartDetectRecordListsActivity.class);
            startActivity(intent);
        }
    }
    //endregion

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The camera is opened on every resume because onPause releases it each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 实例化Camera对象
        camera = Camera.open();
        // null on a device without a back-facing camera
        if (camera == null) {
            return;
        }
        //旋转90度
        camera.setDisplayOrientation(90);
    }

    /**
     * Releases the camera so other apps can use it, and nulls the field so later surface callbacks
     * skip it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (camera == null) {
            return;
        }
        // The frame callback is cleared before stopping, so no further frame reaches the static
        // callback after release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Returns the supported size with the smallest area whose width and height both fit. For
     * example, a 1080x1920 surface with 1920x1080, 640x480 and 320x240 offered yields 320x240.
     */
    private static Camera.Size getSmallestPreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    // The comparison is strict, so among equal areas the first size listed is
                    // kept.
                    if (newArea < resultArea) result = size;
                }
            }
        }
        return result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        // For member status 0, the stored use count drops by one every time this screen is
        // destroyed.
        if (GlobalInfo.getMemberStatus(MyApplication.getContext()) == 0) {
            GlobalInfo.setUseCount(MyApplication.getContext(), GlobalInfo.getUseCount(MyApplication.getContext()) - 1);
        }
    }
    //endregion

    // region====================广点通原生广告===============================
    private void LoadGDTNativeAd() {
        // Requests a native express ad at full parent width and wrapped height. Loading and
        // rendering are reported through the listener, and on success the ad ends in
        // mGDTNativeContainer.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                "YOUR_NATIVE_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // 广告加载成功回调
                if (adList != null && adList.size() > 0) {
                    // Destroys any earlier ad view before the new one replaces it.
                    if (mNativeExpressADView != null) {
                        mNativeExpressADView.destroy();
                    }
                    // Picks at random among however many ads arrived; with loadAD(1) the list is
                    // expected to hold one.
                    int index = new Random().nextInt(adList.size());  //随机取条广告展示
                    mNativeExpressADView = adList.get(index);
                    mNativeExpressADView.render(); // 调用render方法后sdk才会开始展示广告
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                // 广告渲染成功回调
                if (mGDTNativeContainer != null) {
                    // Clearing first means repeated renders never stack views. The stored field is
                    // added, not the callback's argument.
                    mGDTNativeContainer.removeAllViews();
                    if (mNativeExpressADView != null) {
                        mGDTNativeContainer.addView(mNativeExpressADView);
                        // The tip label appears only once an ad is in the container; onADClosed
                        // hides it again.
                        findViewById(R.id.gdt_ad_native_tips_tv).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // 广告关闭后，模拟隐藏
                findViewById(R.id.gdt_ad_native_tips_tv).setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            // A failed load is only logged, and nothing is added to the container.
            @Override
            public void onNoAD(AdError error) {
                // 广告加载失败回调
                Log.e(TAG, "onNoAD，error code: " + error.getErrorCode() + "，error msg: " + error.getErrorMsg());
            }
        });
        //设置视频播放时的一些参数（非必选）
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)  //视频自动播放的设置
                .setAutoPlayMuted(true)  //视频是否静音
                .build());
        nativeExpressAD.loadAD(1);
    }
    //endregion
}
