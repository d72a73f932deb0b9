/*
 * Draws the LETTERS column itself and maps touches to letters by height: each of the 27 letters
 * owns an equal horizontal band, and onDraw and onTouchEvent divide the height the same way, so
 * the touched band is the letter drawn there. touchedIndex, shared by both, picks the highlighted
 * letter and suppresses repeat reports; it returns to -1 when the finger lifts.
 */
package com.pelveren.fresh.ui.index.ui.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index bar with the letters A to Z and "#" stacked top to bottom. Touching or sliding over
 * it reports each newly touched letter; the bar is shaded while touched.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 when nothing is touched, otherwise an index into LETTERS.
     */
    private int touchedIndex = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. a 540 px tall bar gives 20 px cells and, if the bar is wide enough, 16 px text.
        float cellHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0x2E, 0x7D, 0x32) : Color.DKGRAY);
            paint.setFakeBoldText(i == touchedIndex);
            // Baseline lies 20% of a cell above the cell's bottom, so letter i stays inside its
            // band.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same banding as onDraw: y 250 in a 540 px bar gives 250 / 540 * 27 = 12.5, truncated to
        // 12, the letter M; a finger far enough above or below the bar gives an index that the
        // range check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x33000000);
                // Only a change of letter is reported, so sliding within one cell fires once.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterTouched(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touchedIndex also lets the same letter be reported again on the next
                // touch.
                setBackgroundColor(Color.TRANSPARENT);
                touchedIndex = -1;
                invalidate();
                return true;
        }
        // Other actions get the default handling.
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangedListener {
        void onLetterTouched(String letter);
    }
}
