/*
 * Clips the ImageView's normal drawing to a circle centred in the view, then strokes a border ring
 * around it. The border attributes are read once in the constructor.
 */
package com.solterel.app.detectheart.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solterel.app.detectheart.R;

/** An ImageView whose image is clipped to a circle and ringed by border_color / border_width. */
public class CircleImageView extends ImageView {
    private Paint mBorderPaint;
    private Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        int borderColor = ta.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        // The default of 0 means no ring, and the image fills the whole circle.
        float borderWidth = ta.getDimension(R.styleable.CircleImageView_border_width, 0);
        ta.recycle();

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float borderWidth = mBorderPaint.getStrokeWidth();

        // The image fills the circle inside the ring.
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the ring drawn afterwards is not cut.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderWidth > 0) {
            // A stroke is centred on its path, so this radius places the ring between the clip
            // edge and the view edge. Example: a 100 by 80 view with width 4 clips at 36 and rings
            // 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, mBorderPaint);
        }
    }
}
