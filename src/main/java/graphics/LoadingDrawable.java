/*
 * Wraps one drawable from resources and redraws it on every animator update, turning the current
 * value into a scale about the center and an alpha. The animator comes from outside and is only
 * started or cancelled here; until one is set, the image draws at full size and full opacity.
 */
package graphics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Draws an image that fades and grows with the value of its animator (0 to 1).
 */
public class LoadingDrawable extends Drawable {

    private final Drawable image;
    private ValueAnimator animator;
    private float value = 1f;

    public LoadingDrawable(Context context, int drawableRes) {
        image = ContextCompat.getDrawable(context, drawableRes);
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(a -> {
            // The animator must produce Float values; an int animator throws ClassCastException
            // here.
            value = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setAnimating(boolean animating) {
        // If setAnimator has not been called yet, this does nothing.
        if (animator == null) {
            return;
        }
        if (animating) {
            animator.start();
        } else {
            // cancel leaves value where it stopped, so the image keeps that size and alpha until
            // the next update.
            animator.cancel();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // A value of 0 gives scale 0.8 and alpha 102; a value of 1 gives scale 1 and alpha 255.
        float scale = 0.8f + 0.2f * value;
        // save and restore keep the scale from carrying over into whatever the canvas draws next.
        canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        image.setBounds(bounds);
        image.setAlpha((int) (255 * (0.4f + 0.6f * value)));
        image.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return image.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return image.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        image.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        image.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the alpha drops below full while the image animates.
        return PixelFormat.TRANSLUCENT;
    }
}
