// Stand-in for the particle library under particles/initializers/modifiers (not served by any registry): bursts particles from a view and draws them over the activity.
package particles;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import initializers.ParticleInitializer;
import modifiers.ParticleModifier;

/**
 * start(view, n) bursts n particles (at most the constructor's maximum) from the view's centre and
 * draws them on the activity's content frame, moving them every 50 ms until the longest modifier ends
 * (1 s without modifiers); then the drawing is removed.
 */
public final class ParticleEmitter {
    public final float densityScale;
    public final List<ParticleInitializer> initializers = new ArrayList<>();
    public final List<ParticleModifier> modifiers = new ArrayList<>();
    public long currentTime;
    private final ViewGroup parent;
    private final Drawable drawable;
    private final int maxParticles;
    private final List<Particle> particles = new ArrayList<>();
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View field;
    private long timeToLive;

    public ParticleEmitter(Activity activity, int maxParticles, int drawableRes) {
        this.parent = activity.findViewById(android.R.id.content);
        this.drawable = activity.getResources().getDrawable(drawableRes, activity.getTheme());
        this.densityScale = activity.getResources().getDisplayMetrics().density;
        this.maxParticles = maxParticles;
    }

    public void start(View emitter, int count) {
        int[] at = new int[2];
        int[] base = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(base);
        float x = at[0] - base[0] + emitter.getWidth() / 2f;
        float y = at[1] - base[1] + emitter.getHeight() / 2f;
        timeToLive = modifiers.isEmpty() ? 1000L : 0L;
        for (ParticleModifier modifier : modifiers) {
            timeToLive = Math.max(timeToLive, modifier.endMillis());
        }
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Particle particle = new Particle(x, y);
            for (ParticleInitializer initializer : initializers) {
                initializer.initParticle(particle, random);
            }
            particles.add(particle);
        }
        field = new View(parent.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                ParticleEmitter.this.draw(canvas);
            }
        };
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentTime = 0L;
        handler.post(this::tick);
    }

    private void tick() {
        update(this, currentTime);
        currentTime += 50L;
        if (currentTime <= timeToLive) {
            handler.postDelayed(this::tick, 50L);
        } else {
            parent.removeView(field);
            synchronized (particles) {
                particles.clear();
            }
        }
    }

    /** Moves every particle to the given age (ms) and redraws them. */
    public static void update(ParticleEmitter emitter, long millis) {
        synchronized (emitter.particles) {
            for (Particle p : emitter.particles) {
                p.x = p.startX + p.velocityX * millis + p.accelerationX * millis * millis;
                p.y = p.startY + p.velocityY * millis + p.accelerationY * millis * millis;
                for (ParticleModifier modifier : emitter.modifiers) {
                    modifier.apply(p, millis);
                }
            }
        }
        emitter.field.postInvalidate();
    }

    private void draw(Canvas canvas) {
        int side = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(16 * densityScale);
        synchronized (particles) {
            for (Particle p : particles) {
                int half = Math.round(side * p.scale / 2f);
                drawable.setBounds(Math.round(p.x) - half, Math.round(p.y) - half, Math.round(p.x) + half, Math.round(p.y) + half);
                drawable.setAlpha(p.alpha);
                drawable.draw(canvas);
            }
        }
    }
}
