// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): each particle starts fully opaque.
package initializers;

import java.util.Random;

import particles.Particle;

public final class ParticleFade implements ParticleInitializer {
    @Override
    public void initParticle(Particle particle, Random random) {
        particle.alpha = 255;
    }
}
