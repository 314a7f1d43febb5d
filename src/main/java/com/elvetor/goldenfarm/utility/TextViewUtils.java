/*
 * Underlines a TextView's text by adding the underline flag to its paint flags and keeping the
 * flags already set.
 */
package com.elvetor.goldenfarm.utility;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    public static void underline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
