// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): scales a particle from one size to another over its first milliseconds.
package modifiers;

import particles.Particle;

public final class ScaleAnimation2 implements ParticleModifier {
    private final float from, to;
    private final long duration;

    public ScaleAnimation2(float from, float to, long duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    @Override
    public void apply(Particle particle, long millis) {
        particle.scale = from + (to - from) * Math.min(1f, (float) millis / duration);
    }

    @Override
    public long endMillis() {
        return duration;
    }
}
