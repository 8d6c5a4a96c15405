// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): changes a particle as its age (ms) goes on, up to endMillis().
package modifiers;

import particles.Particle;

public interface ParticleModifier {
    void apply(Particle particle, long millis);

    long endMillis();
}
