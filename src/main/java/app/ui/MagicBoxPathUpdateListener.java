/*
 * Moves one coin of the magic box along a cubic Bézier path on each animator frame. The animated
 * value t is the curve parameter. The four control points feed MagicBoxCollector.cubicBezier once
 * for x and once for y.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.widget.ImageView;

import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;

public final class MagicBoxPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final Point[] points;
  public final MagicBoxCollector box;
  public final int index;

  public MagicBoxPathUpdateListener(MagicBoxCollector box, int index, Point[] points) {
    this.box = box;
    this.index = index;
    this.points = points;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // getAnimatedValue must be a Float, so the animator has to be a float animator.
    float t = (float) animation.getAnimatedValue();
    ImageView coinImageView = box.coinViews[index];
    coinImageView.setTranslationX(
        MagicBoxCollector.cubicBezier(points[0].x, points[1].x, points[2].x, points[3].x, t));
    coinImageView.setTranslationY(
        MagicBoxCollector.cubicBezier(points[0].y, points[1].y, points[2].y, points[3].y, t));
  }

}
