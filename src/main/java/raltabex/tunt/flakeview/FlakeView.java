/*
 * Draws scaled, rotated copies of one bitmap that drift down and wrap from below the bottom back
 * above the top. onSizeChanged builds the flakes for the new size. The animator's update listener
 * moves them by elapsed time and invalidates, and onDraw paints each through one reused matrix.
 * Nothing moves until resume() starts the animator.
 */
package raltabex.tunt.flakeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import raltabex.tunt.moneycounting.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Money falling down the splash screen: a few dozen splash_dollars images at random places,
 * speeds and turns, moved by an animator that pause() stops and resume() starts again.
 */
public class FlakeView extends View {

    static final int NUM_FLAKES = 30;

    Bitmap droid;
    ArrayList<Flake> flakes = new ArrayList<Flake>();
    /**
     * Repeats without end once started; its value is never read, it only supplies a callback per
     * frame.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    long prevTime;
    Matrix m = new Matrix();
    Random random = new Random();

    // One falling note
    static class Flake {
        float x, y, rotation, speed, rotationSpeed;
        int width, height;
    }

    public FlakeView(Context context) {
        super(context);
        droid = BitmapFactory.decodeResource(getResources(), R.drawable.splash_dollars);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long nowTime = System.currentTimeMillis();
                // Moves by wall-clock seconds since the last frame, so speeds are pixels and
                // degrees per second whatever the frame rate.
                float secs = (nowTime - prevTime) / 1000f;
                prevTime = nowTime;
                for (Flake flake : flakes) {
                    flake.y += flake.speed * secs;
                    if (flake.y > getHeight()) {
                        // back to the top once it has left the screen
                        flake.y = -flake.height;
                    }
                    flake.rotation = flake.rotation + flake.rotationSpeed * secs;
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flakes are rebuilt, not rescaled, on each size change.
        flakes.clear();
        for (int i = 0; i < NUM_FLAKES; i++) {
            Flake flake = new Flake();
            // Each flake is 0.5 to 1.5 times the bitmap's size.
            float scale = 0.5f + random.nextFloat();
            flake.width = (int) (droid.getWidth() * scale);
            flake.height = (int) (droid.getHeight() * scale);
            flake.x = random.nextFloat() * (w - flake.width);
            flake.y = random.nextFloat() * h - flake.height;
            // 50 to 200 pixels per second; rotation starts within plus or minus 90 degrees and
            // turns up to 45 degrees per second either way.
            flake.speed = 50 + random.nextFloat() * 150;
            flake.rotation = random.nextFloat() * 180 - 90;
            flake.rotationSpeed = random.nextFloat() * 90 - 45;
            flakes.add(flake);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Flake flake : flakes) {
            // setScale resets the reused matrix; the next steps move the flake's centre to the
            // origin, rotate about it and place it at x, y.
            m.setScale((float) flake.width / droid.getWidth(), (float) flake.height / droid.getHeight());
            m.postTranslate(-flake.width / 2f, -flake.height / 2f);
            m.postRotate(flake.rotation);
            m.postTranslate(flake.x + flake.width / 2f, flake.y + flake.height / 2f);
            canvas.drawBitmap(droid, m, null);
        }
    }

    public void pause() {
        animator.cancel();
    }

    public void resume() {
        // Resetting prevTime keeps the first frame after a pause from jumping by the whole time
        // paused.
        prevTime = System.currentTimeMillis();
        animator.start();
    }
}
