// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): one particle: where it started, how it moves, and how it looks now.
package particles;

public final class Particle {
    public float startX, startY, x, y;
    public float velocityX, velocityY, accelerationX, accelerationY;
    public float scale = 1f;
    public int alpha = 255;

    Particle(float x, float y) {
        this.startX = this.x = x;
        this.startY = this.y = y;
    }
}
