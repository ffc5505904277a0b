package com.netspeed.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import java.util.Locale;

/**
 * TextView that counts a number from one value to another ({@link #setText(String, String)}) over
 * {@link #getDuration()} ms, with the decimals of the target. Setting a text stops the count.
 * The AnimatedTextView classes of com.custom.widget and com.ui.widget are this view.
 */
public class AnimatedTextView extends AppCompatTextView {
    private int duration = 1000;
    private ValueAnimator animator;
    private boolean counting;

    public AnimatedTextView(Context context) {
        super(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) animator.setDuration(duration);
    }

    public void setText(String from, String to) {
        int dot = to.indexOf('.');
        final String pattern = "%." + (dot < 0 ? 0 : to.length() - dot - 1) + "f";
        setText(from);
        animator = ValueAnimator.ofFloat(Float.parseFloat(from), Float.parseFloat(to));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            counting = true;
            setText(String.format(Locale.US, pattern, animation.getAnimatedValue()));
            counting = false;
        });
        animator.start();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!counting && animator != null) {
            animator.cancel();
            animator = null;
        }
        super.setText(text, type);
    }
}
