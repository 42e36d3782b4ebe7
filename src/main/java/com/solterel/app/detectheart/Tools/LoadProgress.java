package com.solterel.app.detectheart.Tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

/**
 * The progress dialog shown while a request runs.
 */
public class LoadProgress {

    // Builds the dialog with a turning spinner and the given text; the caller shows it.
    public static Dialog createDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_progress, null);
        ImageView loadingImage = (ImageView) view.findViewById(R.id.loading_image);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.img_animation));
        TextView loadingMsg = (TextView) view.findViewById(R.id.loading_msg);
        loadingMsg.setText(msg);

        Dialog dialog = new Dialog(context, R.style.DialogLoading);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
