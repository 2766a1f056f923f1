/*
 * Follows help from the main screen's help button to HelpActivity. The button downloads the help
 * images into app files and opens the help screen. That screen shows one image and moves to
 * another on a tap.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import raltabex.tunt.data.ConstantDefinition;

/** Job 11: help (MainActivity imgHelp, DownloadHelp, HelpActivity) with images from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        // as on a device: a missing or broken file decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void stopTimer() {
        // Cancels the main screen's timer so it does not fire after the test.
        if (main != null && main.timer != null) main.timer.cancel();
    }

    @Test
    public void helpImagesAreDownloadedAndATapShowsTheNext() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgHelp).performClick();
        // Downloads take time, so this waits up to 60000 ms for the next started activity.
        Intent next = JobSupport.nextStarted(main, 60000);
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        for (String name : ConstantDefinition.HELP_IMAGELIST) {
            File file = new File(ctx.getFilesDir(), name);
            // Each listed help image must be saved and decodable.
            assertNotNull(name, BitmapFactory.decodeFile(file.getPath()));
        }

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        ImageView page = help.findViewById(R.id.imgHelp);
        Bitmap first = shown(page);
        assertNotNull(first);
        page.performClick();
        Bitmap second = shown(page);
        assertNotNull(second);
        // sameAs compares pixels, so a tap that reloads the same image fails.
        assertFalse("the tap kept the same page", second.sameAs(first));
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the image view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
