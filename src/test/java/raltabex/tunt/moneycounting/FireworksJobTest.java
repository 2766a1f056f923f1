/*
 * Runs the fireworks screen with a stored score. The first test registers a new player through
 * UserAccountHandle and stores a score of 10. It opens the screen with Score 3 and follows the
 * units digit counting up until a rank is stored. Then it checks the stored totals, the award,
 * closing and stopped animations. The second test checks that pausing ends bursts and music, and
 * that resuming releases old players and keeps a single banner.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.models.UserInfo;

/** Job 8: the fireworks screen counts the score up, stores it and uploads a registered player's best. */
@RunWith(RobolectricTestRunner.class)
public class FireworksJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        ShadowChoreographer.setPaused(true); // frames wait for the looper clock (endless animations)
    }

    @Test
    public void theScoreIsCountedUpStoredAndARegisteredPlayersBestUploaded() throws Exception {
        // A fresh name per run, so registration never meets an existing account.
        String name = JobSupport.uniqueName();
        String email = name + "@example.com";
        // The key text is read from raw sck with line breaks removed.
        String key = Security.readNewTxt(ctx, ctx.getResources().openRawResource(R.raw.sck));
        assertEquals("1", new UserAccountHandle(ctx).registerUser(name, email, "secret1", key).getString("success"));
        LocalParameters prefs = new LocalParameters(ctx);
        prefs.SaveUser(name, email, "secret1", true);
        // Starting score 10, so the screen first shows 10 and ends at 13.
        prefs.SaveScore(10, 0);

        Intent intent = new Intent(ctx, Fireworks_activity.class).putExtra("Score", 3);
        Fireworks_activity fireworks = Robolectric.buildActivity(Fireworks_activity.class, intent).setup().get();
        assertEquals("10", ((TextView) fireworks.findViewById(R.id.tvScore)).getText().toString());
        // the first firework bursts are laid over the layout
        JobSupport.idleFor(0);
        assertTrue("particles laid over the screen",
                ((ViewGroup) fireworks.findViewById(android.R.id.content)).getChildCount() > 1);

        ImageView units = fireworks.findViewById(R.id.imgNumber0);
        Set<Integer> digits = new HashSet<>();
        // Records the units digit image at each looper step; the wait ends when a rank is stored,
        // or after 15000 ms.
        JobSupport.idleUntil(() -> {
            digits.add(shadowOf(units.getDrawable()).getCreatedFromResId());
            return prefs.GetUserInfo().rank > 0;
        }, 15000);
        // Seeing 2 proves the digit counted up rather than jumping straight to 3.
        assertTrue("counted up through 2", digits.contains(R.drawable.fire_numberonly2));
        JobSupport.idleFor(500);
        UserInfo saved = prefs.GetUserInfo();
        // 10 plus 3 gives 13; the best becomes this round's 3, and the best-score award shows.
        assertEquals(13, saved.score);
        assertEquals(3, saved.highestscore);
        assertEquals("13", ((TextView) fireworks.findViewById(R.id.tvScore)).getText().toString());
        assertShows(fireworks, R.id.imgNumber0, R.drawable.fire_numberonly3);
        assertShows(fireworks, R.id.imgAward, R.drawable.fire_bestscore);

        fireworks.findViewById(R.id.frmClose).performClick();
        Intent next = shadowOf(fireworks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(fireworks.isFinishing());
        View share = fireworks.findViewById(R.id.imgShare);
        View award = fireworks.findViewById(R.id.imgAward);
        // Values at close; 300 ms later they must be unchanged.
        float[] still = {share.getScaleX(), award.getRotationX()};
        JobSupport.idleFor(300);
        assertEquals("share pulse stopped", still[0], share.getScaleX(), 0f);
        assertEquals("award swing stopped", still[1], award.getRotationX(), 0f);
    }

    @Test
    public void awayTheBurstsAndMusicStopAndEachResumeKeepsOneBannerAndFreshPlayers() {
        Intent intent = new Intent(ctx, Fireworks_activity.class).putExtra("Score", 3);
        ActivityController<Fireworks_activity> controller = Robolectric.buildActivity(Fireworks_activity.class, intent).setup();
        Fireworks_activity fireworks = controller.get();
        ViewGroup content = fireworks.findViewById(android.R.id.content);
        JobSupport.idleFor(0);
        assertTrue(content.getChildCount() > 1);
        MediaPlayer music = fireworks.mpHandle_Bg.pMp;
        controller.pause();
        // 4.5 seconds of frames in 100 ms steps let bursts already running finish.
        for (int i = 0; i < 45; i++) {
            JobSupport.idleFor(100); // a frame each: the bursts of the last tick end
        }
        // Only the layout itself is left in the content frame.
        assertEquals("no bursts while away", 1, content.getChildCount());
        assertFalse("no music while away", fireworks.mpHandle_Clap.pMp.isPlaying() || music.isPlaying());

        controller.resume();
        assertEquals("last resume's players released", ShadowMediaPlayer.State.END, shadowOf(music).getState());
        // Resuming again must not add a second banner to the ad container.
        assertEquals("one banner", 1, ((ViewGroup) fireworks.findViewById(R.id.ad_view_container)).getChildCount());
        controller.pause();
    }

    /**
     * Checks the image is visible and was made from the given drawable resource.
     */
    private static void assertShows(Fireworks_activity fireworks, int viewId, int drawableId) {
        ImageView view = fireworks.findViewById(viewId);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
