/*
 * Robolectric tests open ResultActivity with the intent extras the answer screen sends, once for a
 * right answer and once for a wrong one. With frames paused, the JobSupport idle helpers drive the
 * result animations forward. The checks cover the total as it counts up, the image that appears at
 * the end and the activity started after it. A right answer leads to the fireworks screen with the
 * page count as its score, and a wrong one leads back to the menu.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 7: the result screen (ResultActivity with TextboxUpdate) for a right and a wrong answer. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        // frames wait for the looper clock: an unpaused choreographer moves the clock on by
        // itself with every frame the endless result animations ask for
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aRightAnswerCountsUpTheTotalAndOpensTheFireworksWithThePagesAsScore() throws Exception {
        ResultActivity result = open(true);
        View tree = result.findViewById(R.id.imgMoneyOK);
        Set<String> shown = new HashSet<>();
        // The check records the total's text each time it runs, so values shown only partway
        // through the count-up are kept in the set.
        JobSupport.idleUntil(() -> {
            shown.add(text(result, R.id.tvTongtien));
            return tree.getVisibility() == View.VISIBLE;
        }, 10000);
        // The count runs to the Tongtien extra of 20, so a 10 among the recorded texts shows that
        // it passed through a middle value and did not jump straight to the end.
        assertTrue("counted up through 10: " + shown, shown.contains("10"));
        assertEquals("20", text(result, R.id.tvTongtien));
        assertEquals("20", text(result, R.id.tvTongtien1));

        // The two checks bound the hand-off: no activity has started 7000 ms after the image
        // shows, and one has started by 7900 ms.
        JobSupport.idleFor(7000);
        assertNull(shadowOf(result).getNextStartedActivity());
        JobSupport.idleFor(900);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(Fireworks_activity.class.getName(), next.getComponent().getClassName());
        // The score passed on is the Tongtrang extra of 3 pages, not the money total of 20.
        assertEquals(3, next.getIntExtra("Score", -1));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aWrongAnswerPlaysTheFailSceneWithParticlesAndGoesBackToTheMenu() throws Exception {
        ResultActivity result = open(false);
        View tryAgain = result.findViewById(R.id.imgTryAgain);
        JobSupport.idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE, 10000);
        // A wrong answer still ends with the full total of 20 shown.
        assertEquals("20", text(result, R.id.tvTongtien));

        ViewGroup content = result.findViewById(android.R.id.content);
        // The particles are added as extra children of the content view, so a child count above
        // this one is how the test sees them.
        int before = content.getChildCount();
        JobSupport.idleFor(1000); // the first step of the fail scene
        assertTrue("particles laid over the content", content.getChildCount() > before);

        // About ten seconds after the try-again image shows, a wrong answer opens MainActivity and
        // not the fireworks screen.
        JobSupport.idleFor(9000);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    /** The result screen as the answer screen opens it for a total of 20 over 3 pages. */
    private ResultActivity open(boolean right) {
        Intent intent = new Intent(ctx, ResultActivity.class)
                .putExtra("Tongtien", 20)
                .putExtra("Tongtrang", 3)
                .putExtra("Result", right)
                .putExtra("MoneyType", "USD")
                .putExtra("isSound", false);
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // its views can be found at once.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity result, int id) {
        // This throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) result.findViewById(id)).getText().toString();
    }
}
