/*
 * Callback contract for a tap on a list row, given its view and position.
 */
package com.elvetor.goldenfarm.custom.recycler;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int pos);

}
