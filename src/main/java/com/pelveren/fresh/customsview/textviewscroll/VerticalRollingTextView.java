/*
 * Draws a one-line ticker itself rather than through a TextView: onDraw paints the current entry
 * and, while a roll is under way, the next entry below it, both moved up by offset times the view
 * height. startRolling posts rollTask, which runs a ValueAnimator from 0 to 1; each frame stores
 * the value in offset and redraws, and the end advances current and posts the next roll. The
 * rolling flag is shared by the task, the animator's end callback and the attach hooks, so
 * stopRolling clears it, drops the queued task and cancels the animator.
 */
package com.pelveren.fresh.customsview.textviewscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line ticker that shows its data set one entry at a time and every ROLL_INTERVAL ms rolls the
 * next entry up into view, wrapping round at the end. A tap reports the entry on show.
 */
public class VerticalRollingTextView extends View {

    /**
     * The next timer is posted only after a roll ends, so one full cycle takes ROLL_INTERVAL plus
     * ROLL_DURATION, 3500 ms.
     */
    private static final long ROLL_INTERVAL = 3000;
    private static final long ROLL_DURATION = 500;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> dataSet = new ArrayList<>();
    /**
     * Index of the entry at rest; the modulo in onAnimationEnd keeps it below dataSet.size(), and
     * setDataSet resets it to 0.
     */
    private int current;
    /** 0 while an entry rests, rising to 1 as the next one rolls in. */
    private float offset;
    /**
     * True from startRolling until stopRolling; rollTask and the end callback both check it, so a
     * stop between posting and running ends the chain.
     */
    private boolean rolling;
    private ValueAnimator animator;
    private RollingItemClickListener listener;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            // A task still queued when rolling was cleared does nothing and posts nothing.
            if (!rolling) {
                return;
            }
            // With fewer than two entries there is nothing to roll to, so the task only re-arms
            // itself and checks again later.
            if (dataSet.size() < 2) {
                postDelayed(this, ROLL_INTERVAL);
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(ROLL_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                // onAnimationEnd also runs after a cancel, so this flag tells a stopped roll from
                // a finished one; without it a stop would still advance current.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Back to 0 so onDraw draws the resting entry alone.
                    offset = 0;
                    if (cancelled || dataSet.isEmpty()) {
                        invalidate();
                        return;
                    }
                    // Wraps round: with 3 entries current goes 0, 1, 2, 0.
                    current = (current + 1) % dataSet.size();
                    invalidate();
                    // A stop during the animation has already cleared the flag, so no further roll
                    // is queued.
                    if (rolling) {
                        postDelayed(rollTask, ROLL_INTERVAL);
                    }
                }
            });
            animator.start();
        }
    };

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF333333);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /**
     * Replaces the entries and shows the first one. Callers stop rolling before and start it after.
     */
    public void setDataSet(List<String> data) {
        dataSet.clear();
        if (data != null) {
            dataSet.addAll(data);
        }
        current = 0;
        offset = 0;
        invalidate();
    }

    public void startRolling() {
        if (rolling) {
            return;
        }
        rolling = true;
        // Keeps at most one roll timer in the queue.
        removeCallbacks(rollTask);
        postDelayed(rollTask, ROLL_INTERVAL);
    }

    public void stopRolling() {
        rolling = false;
        removeCallbacks(rollTask);
        // Cancelling runs the end callback with its cancelled flag set, so current stays where it
        // is.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        offset = 0;
        invalidate();
    }

    public boolean isRolling() {
        return rolling;
    }

    public void setOnItemClickListener(RollingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One text line plus vertical padding, rounded up; e.g. ascent -13 and descent 4 give 17
        // px plus padding.
        int wanted = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataSet.isEmpty()) {
            return;
        }
        int height = getHeight();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Puts the midpoint of ascent and descent on the midpoint of the padded height, centring
        // the line vertically.
        float baseline = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f
                - (fm.ascent + fm.descent) / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), height);
        // At offset 0.5 and height 40 the outgoing entry sits 20 px above the baseline and the
        // incoming one 20 px below it; at offset 1 the incoming entry reaches the baseline.
        drawEntry(canvas, current, baseline - offset * height, width);
        if (offset > 0) {
            drawEntry(canvas, (current + 1) % dataSet.size(), baseline + (1 - offset) * height, width);
        }
        canvas.restore();
    }

    private void drawEntry(Canvas canvas, int index, float y, float width) {
        String text = dataSet.get(index);
        // Cuts the entry at the padded width with an ellipsis at the end; a null entry is drawn as
        // empty text.
        CharSequence shown = TextUtils.ellipsize(text == null ? "" : text, paint, width, TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), getPaddingLeft(), y, paint);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null && !dataSet.isEmpty()) {
            // Reports current, which during a roll is still the outgoing entry until the animation
            // ends.
            listener.onItemClick(this, current);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the timer but left rolling set, so reattachment restarts it
        // here.
        if (rolling) {
            removeCallbacks(rollTask);
            postDelayed(rollTask, ROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and the animator while detached; the cancelled animator posts nothing,
        // and rolling stays set for onAttachedToWindow.
        removeCallbacks(rollTask);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public interface RollingItemClickListener {
        void onItemClick(VerticalRollingTextView view, int position);
    }
}
