/*
 * An ImageView that holds two drawables and a FlipAnimation built around itself. The duration and
 * rotation-axis setters write straight into that animation, and the flipped flag decides whether a
 * newly set flipped drawable is shown at once.
 */
package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui2.FlipAnimation;

/**
 * An image with two faces: frontDrawable (its drawable when laid out) and the flipped drawable.
 * flipped tells which one shows; animating tells whether a flip is shown with flipAnimation.
 */
public class FlipImageView extends ImageView {
    /**
     * Starts as true, so flips are animated unless this is turned off.
     */
    public boolean animating = true;
    public boolean flipped;
    public FlipAnimation flipAnimation;
    public Drawable frontDrawable;
    public Drawable flippedDrawable;

    public FlipImageView(Context context) {
        this(context, null);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after the superclass constructor has applied the attributes, so this is the
        // drawable given in the layout, or null if there is none.
        frontDrawable = getDrawable();
        // Built once per view and handed this view; every setter below changes this one instance.
        flipAnimation = new FlipAnimation(this);
    }

    public void setDuration(int duration) {
        flipAnimation.setDuration(duration);
    }

    public void setRotationXEnabled(boolean enabled) {
        flipAnimation.rotationX = enabled;
    }

    public void setRotationYEnabled(boolean enabled) {
        flipAnimation.rotationY = enabled;
    }

    public void setRotationZEnabled(boolean enabled) {
        flipAnimation.rotationZ = enabled;
    }

    public void setFlippedDrawable(Drawable drawable) {
        flippedDrawable = drawable;
        // When the flipped face is already showing, the new drawable appears immediately;
        // otherwise it is only stored.
        if (flipped) setImageDrawable(drawable);
    }
}
