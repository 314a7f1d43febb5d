/*
 * Callbacks for a tapped row or its winner-list button, each passing the row's adapter position.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_adapter;

import android.view.View;

public interface OnItemClickListener {

    void onWinnerListClick(View view, int position);

    void onItemClick(View view, int position);

}
