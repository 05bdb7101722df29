/*
 * Checks the CommonFormat and CommonRegularExpression helpers one assertion at a time. It covers
 * date reformatting by a numeric style argument, float parsing and display rounding, two-digit
 * padding of replicate numbers, mobile-number matching, and dates that must exist on the calendar.
 */
package com.fensarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The formatting and validation rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
    /**
     * One instance of each helper per test. Instance methods are called on these, static ones on
     * the class.
     */
    private final CommonFormat format = new CommonFormat();
    private final CommonRegularExpression regex = new CommonRegularExpression();

    @Test
    public void datesAreShownInTheScreensFormats() {
        // Read from the assertions: with 23 an eight-digit date comes back dashed, and with 102 a
        // dashed date comes back dotted.
        assertEquals("2024-03-05", format.formatDateTime("20240305", 23));
        assertEquals("2024.03.05", format.formatDateTime("2024-03-05", 102));
        // With an empty last argument the parts come back run together, with the month and day
        // padded to two digits.
        assertEquals("20190301", format.formatDate(2019, 3, 1, ""));
        assertEquals("07", format.formatReplicateNumber(7));
        assertEquals("12", format.formatReplicateNumber(12));
    }

    @Test
    public void numbersFromTheServerAreParsedAndShown() {
        assertEquals(41.5f, format.formatFloat("41.5"), 0f);
        // Text that is not a number gives 0 rather than an exception.
        assertEquals(0f, format.formatFloat("none"), 0f);
        assertEquals("3", CommonFormat.formatFloatNumber(3.0f));
        // Whole values lose the decimal point; others round to one decimal, so 2.46 shows as 2.5.
        assertEquals("2.5", CommonFormat.formatFloatNumber(2.46f));
        assertTrue(CommonFormat.isNone(""));
        // A null value falls back to the given default.
        assertEquals("-", CommonFormat.replaceNull(null, "-"));
    }

    @Test
    public void joinAcceptsOnlyMobileNumbers() {
        assertTrue(regex.checkPattern("01012345678", CommonRegularExpression.PATTERN_PHONE_MOBILE));
        assertFalse(regex.checkPattern("0212345678", CommonRegularExpression.PATTERN_PHONE_MOBILE));
        // Only the bare digit form of a mobile number matches; a landline prefix or a dashed
        // mobile number fails.
        assertFalse(regex.checkPattern("010-1234-5678", CommonRegularExpression.PATTERN_PHONE_MOBILE));
    }

    @Test
    public void birthDatesMustBeRealDays() {
        // 1980 is a leap year, so 29 February passes. It fails for 1981, a seven-digit string is
        // too short, and null is rejected instead of throwing.
        assertTrue(regex.isValidDate("19800229"));
        assertFalse(regex.isValidDate("19810229"));
        assertFalse(regex.isValidDate("1980022"));
        assertFalse(regex.isValidDate(null));
    }
}
