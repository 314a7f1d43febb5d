/*
 * Converts density-independent pixels to pixels using the screen's density; for example, 8 dp is
 * 16 px at density 2.
 */
package com.elvetor.goldenfarm.utility;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
