/*
 * Robolectric tests run SplashActivity once online and once offline. Online, the splash saves
 * front and back images of eight USD notes into the files directory, fills the progress bar to 16
 * and opens MainActivity two seconds later. Offline, it shows a dialog that cannot be cancelled
 * and offers only a negative button, and it downloads nothing. Clicking that button empties the
 * cache directory and calls System.exit, which JobSupport.trapExit catches so the test can check
 * what followed.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import raltabex.tunt.flakeview.FlakeView;

/** Job 1: the splash screen, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        // as on a device: a missing note file decodes to null (else nothing is downloaded)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @Test
    public void onlineSplashDownloadsUsdNotesThenOpensMenuAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The falling-flakes view is expected as the first child of the splash container.
        assertTrue(container.getChildAt(0) instanceof FlakeView);

        TextView loading = splash.findViewById(R.id.tvLoading);
        String finished = splash.getString(R.string.download_finish_dialog);
        // contentEquals compares the characters of whatever CharSequence getText returns, so the
        // wait works even when the text is not a String.
        JobSupport.idleUntil(() -> finished.contentEquals(loading.getText()), 60000);

        // There are 8 note values with 2 sides each, giving the 16 files that match the progress
        // of 16 checked next.
        for (int value : new int[] {1, 2, 5, 10, 20, 50, 100, 500}) {
            for (int side = 1; side <= 2; side++) {
                String name = "usd_m" + value + "_" + side + ".png";
                assertTrue(name, new File(app.getFilesDir(), name).length() > 0);
            }
        }
        assertEquals(16, ((ProgressBar) splash.findViewById(R.id.prgSplash_Bar)).getProgress());
        JobSupport.idleFor(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashShowsExitOnlyDialogThatClearsCacheAndEndsApp() throws Exception {
        // Clearing the active network info makes the connectivity check see no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The file is created in the cache before launch, so the test can see whether the exit
        // path empties the cache.
        File junk = new File(app.getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.main_network_title_dialog), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // With the positive button gone, the negative button is the only way out of the dialog.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        JobSupport.idleFor(3000);
        assertNull("no menu offline", shadowOf(splash).getNextStartedActivity());
        String[] files = app.getFilesDir().list();
        // list() returns null when the files directory does not exist, so both null and an empty
        // array count as nothing downloaded.
        assertTrue("nothing downloaded", files == null || files.length == 0);

        JobSupport.ExitCalled exit = JobSupport.trapExit(() -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            JobSupport.idleFor(0);
        });
        // A non-null result means the click reached System.exit.
        assertNotNull("System.exit", exit);
        assertFalse("cache emptied", junk.exists());
        assertTrue(splash.isFinishing());
    }
}
