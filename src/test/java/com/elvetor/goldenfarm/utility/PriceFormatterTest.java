/*
 * Checks the text that PriceFormatter.formatPrice builds from a cash amount and a points value.
 * Robolectric runs the tests so that the unit string in R.string.txt_home_unit resolves.
 */
package com.elvetor.goldenfarm.utility;

import static org.junit.Assert.assertEquals;

import com.elvetor.goldenfarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceFormatterTest {

    @Test
    public void cashIsGroupedAndTheDetailAddsTheUnit() {
        // The expected "1,500" shows the decimals dropped and a thousands separator added; with
        // the third argument true the unit follows after a space.
        assertEquals("1,500", PriceFormatter.formatPrice("1500.00", "0", false));
        assertEquals("1,500 " + RuntimeEnvironment.getApplication().getString(R.string.txt_home_unit),
                PriceFormatter.formatPrice("1500.00", "0", true));
    }

    @Test
    public void campaignWorthOnlyPointsShowsThePoints() {
        // These cases expect zero cash with 50 points to show the points, and empty cash with zero
        // points to show "0".
        assertEquals("50 Points", PriceFormatter.formatPrice("0.00", "50", false));
        assertEquals("0", PriceFormatter.formatPrice("", "0", false));
    }
}
