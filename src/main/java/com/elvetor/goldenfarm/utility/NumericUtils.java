package com.elvetor.goldenfarm.utility;

public class NumericUtils {

    /**
     * True when the text is one or more digits 0-9 and nothing else.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
