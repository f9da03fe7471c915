package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts. Five rows show at a time and the middle one, between two lines, is the
 * selected one. Dragging moves the wheel row by row; a tap on another row selects that row.
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        /**
         * Called when a drag or tap ends, with the selected index and its text.
         */
        void onSelect(int id, String text);

        /**
         * Called while dragging, with the distance moved since the last call.
         */
        void onScroll(int distance, String text);
    }

    private static final int SHOW_COUNT = 5;

    private List<String> data = new ArrayList<String>();
    private int selected = 0;
    // How far the wheel has been dragged off the selected row, in pixels; positive is downwards.
    private float moveOffset = 0;
    private float lastY;
    private float downY;
    private final int touchSlop;
    private int unitHeight;
    private float normalFont;
    private float selectedFont;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        unitHeight = (int) (40 * density);
        normalFont = 14 * scaledDensity;
        selectedFont = 18 * scaledDensity;
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    /**
     * Keeps the selected index when it still fits the new list, else goes back to the first row.
     */
    public void setData(List<String> data) {
        this.data = data;
        if (selected >= data.size()) {
            selected = 0;
        }
        moveOffset = 0;
        invalidate();
    }

    /**
     * Selects the row without telling the listener.
     */
    public void setDefault(int index) {
        selected = index;
        moveOffset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * An empty wheel gives "".
     */
    public String getSelectedText() {
        return selected < data.size() ? data.get(selected) : "";
    }

    public int getListSize() {
        return data.size();
    }

    public void setNormalColor(int color) {
        normalPaint.setColor(color);
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setNormalFont(float size) {
        normalFont = size;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setSelectedFont(float size) {
        selectedFont = size;
        invalidate();
    }

    /**
     * Height of one row in pixels; the wheel asks for five rows.
     */
    public void setUnitHeight(int height) {
        unitHeight = height;
        requestLayout();
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(unitHeight * SHOW_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, cy - unitHeight / 2f, getWidth(), cy - unitHeight / 2f, linePaint);
        canvas.drawLine(0, cy + unitHeight / 2f, getWidth(), cy + unitHeight / 2f, linePaint);
        for (int i = 0; i < data.size(); i++) {
            float y = cy + (i - selected) * unitHeight + moveOffset;
            if (y < -unitHeight || y > getHeight() + unitHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            paint.setTextSize(i == selected ? selectedFont : normalFont);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(i), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(y - lastY);
                if (onSelectListener != null) {
                    onSelectListener.onScroll((int) (y - lastY), getSelectedText());
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(y - downY) < touchSlop) {
                    // A tap: the row under the finger, e.g. one row below the middle is selected + 1.
                    float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int index = selected + Math.round((y - cy) / unitHeight);
                    selected = Math.max(0, Math.min(index, data.size() - 1));
                } else {
                    moveBy(y - lastY);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                moveOffset = 0;
                invalidate();
                if (onSelectListener != null && !data.isEmpty()) {
                    onSelectListener.onSelect(selected, getSelectedText());
                }
                break;
        }
        return true;
    }

    /**
     * Moves the wheel, stepping the selection each time it passes half a row, and stops at the
     * first and last rows.
     */
    private void moveBy(float dy) {
        moveOffset += dy;
        while (moveOffset > unitHeight / 2f && selected > 0) {
            selected--;
            moveOffset -= unitHeight;
        }
        while (moveOffset < -unitHeight / 2f && selected < data.size() - 1) {
            selected++;
            moveOffset += unitHeight;
        }
        if (selected == 0 && moveOffset > 0 || selected >= data.size() - 1 && moveOffset < 0) {
            moveOffset = 0;
        }
        invalidate();
    }
}
