// Stand-in for the Tencent GDT ads SDK: initialisation always succeeds; no ad is ever loaded.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    public static void initWithoutStart(Context context, String appId) {
    }

    /** Answers on the main looper with onStartSuccess. */
    public static void start(final OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStartSuccess();
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
