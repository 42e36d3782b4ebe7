package com.solterel.app.detectheart.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

/**
 * A message with two buttons. Each button only calls its listener; the listener decides whether
 * the dialog closes.
 */
public class MessageDialog {

    // Shows the message; the first button (grey, cancel side) is labelled by firstTextId, the second
    // (bright) by secondTextId.
    public static Dialog show(Activity activity, String message,
                              View.OnClickListener firstListener, int firstTextId,
                              View.OnClickListener secondListener, int secondTextId) {
        Dialog dialog = create(activity, R.layout.dialog_message, message,
                firstListener, firstTextId, secondListener, secondTextId);
        dialog.show();
        return dialog;
    }

    // Builds a not yet shown dialog from a layout with @id/message and an empty @id/ll_dialog_foot.
    static Dialog create(Activity activity, int layoutId, String message,
                         View.OnClickListener firstListener, int firstTextId,
                         View.OnClickListener secondListener, int secondTextId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutId, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);

        LinearLayout footLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_foot);
        Button firstButton = (Button) inflater.inflate(R.layout.dialog_btn_gray, footLayout, false);
        firstButton.setText(firstTextId);
        firstButton.setOnClickListener(firstListener);
        footLayout.addView(firstButton);
        Button secondButton = (Button) inflater.inflate(R.layout.dialog_btn_bright, footLayout, false);
        secondButton.setText(secondTextId);
        secondButton.setOnClickListener(secondListener);
        footLayout.addView(secondButton);

        Dialog dialog = new Dialog(activity, R.style.MessageDialog);
        dialog.setContentView(view);
        // The user answers with a button, not by tapping beside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // 85% of the screen width, so the two weighted buttons have room.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
