// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): fades a particle out between two ages (ms).
package modifiers;

import android.view.animation.Interpolator;

import particles.Particle;

public final class FadeAnimation implements ParticleModifier {
    private final long start, end;
    private final Interpolator interpolator;

    public FadeAnimation(long start, long end, Interpolator interpolator) {
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long millis) {
        if (millis >= end) {
            particle.alpha = 0;
        } else if (millis > start) {
            float done = interpolator.getInterpolation((float) (millis - start) / (end - start));
            particle.alpha = Math.round(255 * (1f - done));
        }
    }

    @Override
    public long endMillis() {
        return end;
    }
}
