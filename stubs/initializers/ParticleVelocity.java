// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): each particle's speed, picked between the given bounds along x and along y (px per ms).
package initializers;

import java.util.Random;

import particles.Particle;

public final class ParticleVelocity implements ParticleInitializer {
    private final float minX, maxX, minY, maxY;

    public ParticleVelocity(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        particle.velocityX = minX + random.nextFloat() * (maxX - minX);
        particle.velocityY = minY + random.nextFloat() * (maxY - minY);
    }
}
