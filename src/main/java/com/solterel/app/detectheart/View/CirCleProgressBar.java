/*
 * Draws a gauge-style ring. The constructor reads the attributes once and sets up three paints and
 * the angles. onDraw centres a square box in the padded area and strokes a background arc, then a
 * progress arc in proportion, then the optional centre text. The setters change state and call
 * invalidate, so the next draw shows the change.
 */
package com.solterel.app.detectheart.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solterel.app.detectheart.R;

/** Ring progress: a background arc over total_angle, a progress arc in proportion, and a centre text. */
public class CirCleProgressBar extends View {
    private Paint mBgPaint;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    /**
     * Reused by every onDraw, so drawing allocates no rectangle.
     */
    private RectF mRectF = new RectF();

    private int mCurrentProgress;
    private int mMaxProgress;
    private int mStartAngle;
    private int mTotalAngle;

    private boolean mIsShowText = false;
    private String mText = "";

    public CirCleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both stroke widths default to 10dp, which is 20 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirCleProgressBar);
        int bgColor = ta.getColor(R.styleable.CirCleProgressBar_circle_bg_color, Color.LTGRAY);
        float bgWidth = ta.getDimension(R.styleable.CirCleProgressBar_circle_bg_width, 10 * density);
        int circleColor = ta.getColor(R.styleable.CirCleProgressBar_circle_color, Color.RED);
        float circleWidth = ta.getDimension(R.styleable.CirCleProgressBar_circle_width, 10 * density);
        mCurrentProgress = ta.getInt(R.styleable.CirCleProgressBar_current_progress, 0);
        mMaxProgress = ta.getInt(R.styleable.CirCleProgressBar_max_progress, 100);
        // Angles follow Canvas.drawArc: degrees clockwise from three o'clock. The default start of
        // 135 with a sweep of 270 runs from lower left over the top to lower right, leaving the
        // gap at the bottom.
        mStartAngle = ta.getInt(R.styleable.CirCleProgressBar_start_angle, 135);
        int textColor = ta.getColor(R.styleable.CirCleProgressBar_text_color, Color.BLACK);
        float textSize = ta.getDimension(R.styleable.CirCleProgressBar_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        mTotalAngle = ta.getInt(R.styleable.CirCleProgressBar_total_angle, 270);
        ta.recycle();

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setColor(bgColor);
        mBgPaint.setStrokeWidth(bgWidth);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(circleWidth);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Keep the thicker stroke inside the view.
        float radius = Math.min(w, h) / 2f
                - Math.max(mBgPaint.getStrokeWidth(), mCirclePaint.getStrokeWidth()) / 2f;
        // Example: a 200 by 200 view without padding and 20 px strokes gives radius 100 - 10 = 90,
        // so the box spans 10 to 190.
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(mRectF, mStartAngle, mTotalAngle, false, mBgPaint);
        // The progress never runs past the background arc.
        int progress = Math.min(mCurrentProgress, mMaxProgress);
        // A max of zero would divide by zero, and zero or negative progress draws nothing, so both
        // are skipped. Progress 50 of 100 sweeps 270 * 50 / 100 = 135 degrees.
        if (mMaxProgress > 0 && progress > 0) {
            canvas.drawArc(mRectF, mStartAngle, (float) mTotalAngle * progress / mMaxProgress, false, mCirclePaint);
        }

        if (mIsShowText && mText != null) {
            // Centre the text vertically on the ring's centre.
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative. With ascent -40 and descent 10 the baseline sits at cy + 15,
            // which puts the middle of the glyphs on cy.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    public void setCurrentProgress(int progress) {
        // Not clamped here; onDraw caps it at the maximum, so a value above it shows a full arc.
        mCurrentProgress = progress;
        invalidate();
    }

    /** Shows (isShow true) or hides the centre text. */
    public void setText(boolean isShow, String text) {
        mIsShowText = isShow;
        mText = text;
        invalidate();
    }
}
