package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar bent into an open ring: the track runs clockwise for 270 degrees from the lower left
 * to the lower right, and the thumb is dragged along it. Progress goes from 0 to mMax.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        /**
         * fromUser is false when the progress was set by setProgress.
         */
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    // Canvas angles: 0 is three o'clock and they grow clockwise, so 135 is the lower left.
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int mMax = 100;
    private int mProgress = 0;
    private final float thumbRadius;
    private final RectF arcRect = new RectF();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#e5e5e5"));
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.parseColor("#ff7e00"));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.parseColor("#ff7e00"));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps to 0..mMax and tells the listener only when the value changes.
     */
    private void updateProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(progress, mMax));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest centred square, less the thumb so it is never cut off at the edge.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2 - thumbRadius;
        float cx = left + width / 2;
        float cy = top + height / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float progressSweep() {
        return mMax <= 0 ? 0 : SWEEP_ANGLE * mProgress / mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = progressSweep();
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        float radius = arcRect.width() / 2;
        canvas.drawCircle((float) (arcRect.centerX() + radius * Math.cos(angle)),
                (float) (arcRect.centerY() + radius * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag away.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                updateOnTouch(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    /**
     * A touch in the open gap at the bottom goes to the nearer end of the track.
     */
    private void updateOnTouch(MotionEvent event) {
        double degrees = Math.toDegrees(Math.atan2(event.getY() - arcRect.centerY(), event.getX() - arcRect.centerX()));
        float along = (float) ((degrees - START_ANGLE + 720) % 360);
        if (along > SWEEP_ANGLE) {
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        updateProgress(Math.round(along / SWEEP_ANGLE * mMax), true);
    }
}
