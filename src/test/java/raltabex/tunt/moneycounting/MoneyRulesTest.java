/*
 * Checks MoneyData directly, without an activity: a currency code maps to its index in the type
 * list, and for each type the playable list is the base list with every note followed by a copy
 * whose two image names are swapped and whose value and id are the same. It also checks that no
 * image name repeats within one currency and fixes the EUR 200 note's file names.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltabex.tunt.models.Money;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;

/** The note data (MoneyData) the download and the counting round rest on. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    private final MoneyData data = new MoneyData();

    @Test
    public void aCurrencyCodeGivesItsIndexAndAnUnknownOneTheFirst() {
        // VND gives 14, and lower-case eur gives 4, so the lookup ignores case. An unknown code
        // and null both fall back to index 0.
        Object[][] table = {{"VND", 14}, {"eur", 4}, {"XYZ", 0}, {null, 0}};
        for (Object[] row : table) {
            assertEquals("index of " + row[0], row[1], data.getMoneyIndex((String) row[0]));
        }
    }

    @Test
    public void everyNoteComesTwiceWithItsSidesSwappedAndHasImagesOfItsOwn() {
        for (MoneyType type : data.mnTypeList) {
            List<Money> base = data.CreateMoneyDataOriginal(type);
            List<Money> notes = data.CreateMoneyData(type);
            // Note k of the base list sits at position 2k, and its swapped copy at 2k + 1.
            assertEquals(type.moneyType, 2 * base.size(), notes.size());
            Set<String> images = new HashSet<>();
            for (int k = 0; k < base.size(); k++) {
                Money note = notes.get(2 * k);
                Money swapped = notes.get(2 * k + 1);
                String where = type.moneyType + " " + note.value;
                assertEquals(where, base.get(k).filename1, note.filename1);
                assertEquals(where, note.filename2, swapped.filename1);
                assertEquals(where, note.filename1, swapped.filename2);
                assertEquals(where, note.value, swapped.value);
                assertEquals(where, note.id, swapped.id);
                for (Money m : new Money[] {note, swapped}) {
                    assertEquals(where, type.filenamePrefix, m.filename_prefix);
                    assertEquals(where, type.urlPath, m.url_path);
                    assertEquals(where, type.moneyType, m.moneyType);
                }
                // The set is per currency, so images may repeat across currencies. The
                // non-short-circuit & adds both names even when the first is already present.
                assertTrue(where + " shares an image", images.add(note.filename1) & images.add(note.filename2));
            }
        }
        Money eur200 = data.CreateMoneyData_EUR().stream().filter(m -> m.value == 200).findFirst().get();
        assertEquals("m200_1.png", eur200.filename1);
        assertEquals("m200_2.png", eur200.filename2);
    }
}
