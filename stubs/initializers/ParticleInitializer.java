// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): sets one property of each new particle.
package initializers;

import java.util.Random;

import particles.Particle;

public interface ParticleInitializer {
    void initParticle(Particle particle, Random random);
}
