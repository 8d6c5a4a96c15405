/*
 * Card-flip animation for an ImageView. It rotates about the view's centre with a Camera. At the
 * halfway point the image is replaced once with endDrawable, and the second half rotates back to
 * face front. endDrawable must be set before the animation starts. Each axis flag adds its
 * rotation.
 */
package app.ui2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Turns an image half way round, swaps in endDrawable at the edge, and turns it back to face
 * front; reverse turns the other way.
 */
public class FlipAnimation extends Animation {
    public Drawable endDrawable;
    public boolean reverse;
    public boolean rotationX, rotationY = true, rotationZ;
    private final ImageView view;
    private final Camera camera = new Camera();
    private float centerX, centerY;
    private boolean swapped;

    public FlipAnimation(ImageView view) {
        this.view = view;
        // Keeps the final frame after the animation ends, so the flipped face stays.
        setFillAfter(true);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        // Reset on every initialize, so the same animation swaps its image again each time it is
        // reused.
        swapped = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180f * interpolatedTime;
        // Worked angles: at 0.25 the angle is 45°. At 0.5 it jumps to 90-180 = -90°, edge-on, and
        // the image swaps there. At 0.75 it is -45°, and at 1 it is 0°, so the new face ends
        // facing front.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            if (!swapped) {
                swapped = true;
                view.setImageDrawable(endDrawable);
            }
        }
        if (reverse) degrees = -degrees;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding to the previous one.
        camera.save();
        if (rotationX) camera.rotateX(degrees);
        if (rotationY) camera.rotateY(degrees);
        if (rotationZ) camera.rotateZ(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot from the top-left corner to the centre: shift to the origin, rotate,
        // then shift back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
