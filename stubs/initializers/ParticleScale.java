// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): each particle's acceleration.
package initializers;

import java.util.Random;

import particles.Particle;

/**
 * What the four arguments the app passes here fit is a magnitude range (px per ms squared) and a
 * direction range (degrees, 0 = right, 90 = down).
 */
public final class ParticleScale implements ParticleInitializer {
    private final float min, max;
    private final int minAngle, maxAngle;

    public ParticleScale(float min, float max, int minAngle, int maxAngle) {
        this.min = min;
        this.max = max;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        float value = min + random.nextFloat() * (max - min);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        particle.accelerationX = (float) (value * Math.cos(angle));
        particle.accelerationY = (float) (value * Math.sin(angle));
    }
}
