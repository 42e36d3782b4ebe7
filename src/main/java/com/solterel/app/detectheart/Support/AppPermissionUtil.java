package com.solterel.app.detectheart.Support;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

/**
 * Asks for runtime permissions and reports the user's answer. The answer is received by a headless
 * fragment, so the calling activity needs no onRequestPermissionsResult of its own.
 */
public class AppPermissionUtil {

    private static final String FRAGMENT_TAG = "app_permission_fragment";
    private static final int REQUEST_CODE = 1001;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    // Granted at once when all are held already; otherwise the system asks the user.
    public static void requestPermissions(Activity activity, String[] permissions, OnPermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onPermissionGranted();
            return;
        }

        PermissionFragment fragment = new PermissionFragment();
        fragment.mListener = listener;
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        fragmentManager.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Receives the system's answer, reports it and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        private OnPermissionListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result means the request was interrupted; it counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The listener is gone when the activity was recreated meanwhile.
            if (mListener != null) {
                if (granted) {
                    mListener.onPermissionGranted();
                } else {
                    mListener.onPermissionDenied();
                }
            }
        }
    }
}
