/*
 * Drives the answer screen through its keypad. open builds the activity with the extras the
 * counting round sends, type clicks digit buttons and shown reads the displayed total. Together
 * they check number formatting, the nine-digit limit, deleting, and the extras handed to the
 * result screen.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import raltabex.tunt.data.LocalParameters;

/** Job 6: typing the counted total on the answer keypad (UserresultActivity), and its rules. */
@RunWith(RobolectricTestRunner.class)
public class AnswerJobTest {

    /**
     * Indexed by digit value, so type() maps a character c to DIGITS[c - '0'].
     */
    private static final int[] DIGITS = {R.id.imgn0, R.id.imgn1, R.id.imgn2, R.id.imgn3, R.id.imgn4,
        R.id.imgn5, R.id.imgn6, R.id.imgn7, R.id.imgn8, R.id.imgn9};

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JobSupport.hostMedia();
    }

    @Test
    public void theTypedTotalIsCheckedAndTheResultScreenOpens() {
        UserresultActivity answer = open(20);
        // Sound starts on from the extra; one tap turns it off and saves 0, and the result's
        // isSound follows that saved state rather than the extra.
        answer.findViewById(R.id.btnSound).performClick();
        assertEquals(0, new LocalParameters(ctx).GetUserInfo().sound);
        type(answer, "20");
        assertEquals("20", shown(answer));
        answer.findViewById(R.id.imgnCheck).performClick();

        Intent result = shadowOf(answer).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Typed 20 equals the total of 20, so Result is true; page count and money type pass
        // through unchanged.
        assertTrue(result.getBooleanExtra("Result", false));
        assertEquals(20, result.getIntExtra("Tongtien", -1));
        assertEquals(3, result.getIntExtra("Tongtrang", -1));
        assertEquals("EUR", result.getStringExtra("MoneyType"));
        assertFalse(result.getBooleanExtra("isSound", true));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void nineDigitsAtMostDeleteGoesBackToZeroAndAWrongTotalFails() {
        UserresultActivity answer = open(123456789);
        type(answer, "123456789");
        // Nine digits are accepted and shown in comma groups of three.
        assertEquals("123,456,789", shown(answer));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A tenth digit is refused: a warning dialog appears and the total stays as it was.
        type(answer, "4");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(ctx.getString(R.string.user_warning_message_dialog), shadowOf(warning).getMessage());
        assertEquals("123,456,789", shown(answer));
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the looper so the dismissal is processed before it is checked.
        JobSupport.idleFor(0);
        assertFalse(warning.isShowing());

        // Ten deletes from nine digits: each drops the last digit, the ninth reaches 0 and the
        // tenth leaves it at 0.
        String[] afterDelete = {"12,345,678", "1,234,567", "123,456", "12,345", "1,234", "123", "12", "1", "0", "0"};
        for (String expected : afterDelete) {
            answer.findViewById(R.id.imgnDel).performClick();
            assertEquals(expected, shown(answer));
        }
        assertFalse(answer.findViewById(R.id.imgnDel).isEnabled());

        // The leading zero is dropped, so 0 then 5 shows 5, and delete is enabled again.
        type(answer, "05");
        assertEquals("5", shown(answer));
        assertTrue(answer.findViewById(R.id.imgnDel).isEnabled());
        answer.findViewById(R.id.imgnCheck).performClick();
        Intent result = shadowOf(answer).getNextStartedActivity();
        // 5 is not the total, so Result is false while Tongtien still carries the real total.
        assertFalse(result.getBooleanExtra("Result", true));
        assertEquals(123456789, result.getIntExtra("Tongtien", -1));
    }

    /** The answer screen as the counting round opens it: 3 EUR pages counted, sound on. */
    private UserresultActivity open(int total) {
        Intent intent = new Intent(ctx, UserresultActivity.class)
                .putExtra("Tongtien", total)
                .putExtra("Tongtrang", 3)
                .putExtra("MoneyType", "EUR")
                .putExtra("isSound", true);
        return Robolectric.buildActivity(UserresultActivity.class, intent).setup().get();
    }

    private static void type(UserresultActivity answer, String digits) {
        for (char c : digits.toCharArray()) {
            // Only the characters 0 to 9 are allowed; any other character indexes outside DIGITS.
            answer.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    private static String shown(UserresultActivity answer) {
        return ((TextView) answer.findViewById(R.id.tvUserResult)).getText().toString();
    }
}
