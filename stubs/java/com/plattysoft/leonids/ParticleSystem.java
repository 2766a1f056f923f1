// Stand-in for the Leonids library class ParticleSystem (not served here): a small replacement
// that bursts copies of a drawable from a view's centre on an overlay over the activity's content.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final Random random = new Random();

    private float speedMin, speedMax;           // pixels per millisecond
    private float rotationSpeedMin, rotationSpeedMax; // degrees per second
    private int initialRotationMin, initialRotationMax;
    private float scaleMin = 1f, scaleMax = 1f;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.bitmap = toBitmap(activity.getDrawable(drawableResId));
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minDegreesPerSecond, float maxDegreesPerSecond) {
        this.rotationSpeedMin = minDegreesPerSecond;
        this.rotationSpeedMax = maxDegreesPerSecond;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.initialRotationMin = minAngle;
        this.initialRotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        this.fadeOutMillis = milliseconds;
        this.fadeOutInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] emitterPos = new int[2];
        int[] contentPos = new int[2];
        emitter.getLocationInWindow(emitterPos);
        content.getLocationInWindow(contentPos);
        float cx = emitterPos[0] - contentPos[0] + emitter.getWidth() / 2f;
        float cy = emitterPos[1] - contentPos[1] + emitter.getHeight() / 2f;

        int count = Math.min(numParticles, maxParticles);
        Particle[] particles = new Particle[count];
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = between(speedMin, speedMax);
            p.x = cx;
            p.y = cy;
            p.vx = (float) (Math.cos(angle) * speed);
            p.vy = (float) (Math.sin(angle) * speed);
            p.rotation = between(initialRotationMin, initialRotationMax);
            p.rotationSpeed = between(rotationSpeedMin, rotationSpeedMax);
            p.scale = between(scaleMin, scaleMax);
            particles[i] = p;
        }

        final ParticleView overlay = new ParticleView(activity, particles);
        content.addView(overlay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlay.elapsed = (Float) animation.getAnimatedValue();
                overlay.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(overlay);
            }
        });
        animator.start();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * An AnimationDrawable is drawn into the bitmap only once here, so every particle shows one
     * still frame, unlike Leonids, which animates particles made from an AnimationDrawable.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return result;
    }

    private static final class Particle {
        float x, y, vx, vy, rotation, rotationSpeed, scale;
    }

    private final class ParticleView extends View {
        private final Particle[] particles;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float elapsed;

        ParticleView(Context context, Particle[] particles) {
            super(context);
            this.particles = particles;
            setClickable(false);
            setFocusable(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float t = elapsed;
            int alpha = 255;
            long fadeStart = Math.max(0, timeToLive - fadeOutMillis);
            if (fadeOutMillis > 0 && t > fadeStart) {
                float progress = Math.min(1f, (t - fadeStart) / (float) (timeToLive - fadeStart));
                alpha = Math.round(255 * (1f - fadeOutInterpolator.getInterpolation(progress)));
            }
            paint.setAlpha(Math.max(0, Math.min(255, alpha)));
            float halfW = bitmap.getWidth() / 2f;
            float halfH = bitmap.getHeight() / 2f;
            for (Particle p : particles) {
                canvas.save();
                canvas.translate(p.x + p.vx * t, p.y + p.vy * t);
                canvas.rotate(p.rotation + p.rotationSpeed * t / 1000f);
                canvas.scale(p.scale, p.scale);
                canvas.drawBitmap(bitmap, -halfW, -halfH, paint);
                canvas.restore();
            }
        }
    }
}
