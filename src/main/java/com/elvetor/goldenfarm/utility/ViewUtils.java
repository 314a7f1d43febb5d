package com.elvetor.goldenfarm.utility;

import android.view.View;

public class ViewUtils {

    /**
     * Tags a list row's view with its adapter position.
     */
    public static void setItemPosition(View view, int position) {
        view.setTag(position);
    }
}
