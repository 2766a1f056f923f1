package raltabex.tunt.moneycounting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start example, not a test: does the host's part (media info, launching the start screen)
 * and saves a PNG of each screen it shows under target/screens/. Run with
 * `mvn -q test -Dtest=StartApp`; the build starts the stand-in server first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Every data source gets a 1000 ms duration and no prepare delay. The shadow player
        // rejects sources it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The splash downloads the USD notes, then opens the menu two seconds later
        for (int i = 0; i < 3000 && next == null; i++) {
            // Up to 3000 rounds. Each moves the looper clock 10 ms and sleeps 10 ms of real time
            // so work on other threads can progress, about 30 s of clock in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Saved before the check, so the splash picture is kept even when the menu never opened.
        save(splash, "splash");
        if (next == null) {
            System.out.println("The splash did not open the menu");
            return;
        }
        // Built from the intent the splash started, so its extras reach the menu.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One second of clock lets the menu's start-up run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "main");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        clearAnimations(root);
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showed " + activity.getClass().getSimpleName() + ": target/screens/" + name + ".png");
    }

    // Running tweens stay on their first frame when drawn this way
    private static void clearAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
