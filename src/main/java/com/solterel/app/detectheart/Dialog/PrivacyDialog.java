package com.solterel.app.detectheart.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.solterel.app.detectheart.R;

/**
 * The privacy consent dialog: a scrolling text and two buttons. It closes only through a button,
 * whose listener decides.
 */
public class PrivacyDialog {

    // Same as MessageDialog.show, with the text in a scroll view and no cancel by Back or outside.
    public static Dialog show(Activity activity, String message,
                              View.OnClickListener firstListener, int firstTextId,
                              View.OnClickListener secondListener, int secondTextId) {
        Dialog dialog = MessageDialog.create(activity, R.layout.dialog_privacy_message, message,
                firstListener, firstTextId, secondListener, secondTextId);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
