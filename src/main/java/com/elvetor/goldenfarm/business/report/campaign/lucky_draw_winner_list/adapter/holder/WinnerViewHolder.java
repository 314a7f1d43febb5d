/*
 * Binds one lucky-draw winner to a row, showing the outlet name and a rank label. The rank label's
 * colours and text depend on the winner's sequence number. Places 1 to 3 get their own background
 * colour and an ordinal suffix plus a prize line, while higher places show only the plain number.
 * Clicks on the row are passed to the listener with the holder's adapter position.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.custom.recycler.ItemClickListener;
import com.elvetor.goldenfarm.obj.lucky_draw.BusinessLuckyDrawWinner;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class WinnerViewHolder extends RecyclerView.ViewHolder {

    private UserPreferences helper;

    private TextView nameView;
    private TextView rankView;
    private Context context;

    /**
     * The click listener is optional; when it is null no click handler is set on the row. The
     * position is read with getAdapterPosition at click time, not when the row is bound.
     */
    public WinnerViewHolder(Context context, View itemView, ItemClickListener clickListener) {
        super(itemView);
        this.helper = new UserPreferences(context);
        this.context = context;
        initViews(itemView);

        if (clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    private void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.textview_name);
        rankView = (TextView) itemView.findViewById(R.id.textview_rank);
        rankView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void bind(BusinessLuckyDrawWinner winner) {

        // The sequence text is parsed as an integer to choose a branch, so text that is not a
        // number throws NumberFormatException. The original text is what gets displayed.
        int winnerNo = Integer.valueOf(winner.getSeq());
        nameView.setText(winner.getOutlet_name());
        // White text is the default for places 1 to 3. The branch for places above 3 overrides it
        // with black, because that branch also uses a white background.
        rankView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

        // Only values 1, 2, 3 and anything above 3 are handled. A sequence of 0 or below matches
        // no branch, so the rank view's colours and text are not set by this call.
        if (winnerNo == 1) {
            rankView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWinnerTop));
            // The label is the sequence, then an ordinal suffix string, a newline and a prize
            // string. For place 1 that is "1" followed by the "st" resource.
            rankView.setText(winner.getSeq() + context.getString(R.string.business_report_lucky_draw_winner_st) + "\n" + context.getString(R.string.business_report_lucky_draw_winner_prize));
        } else if (winnerNo == 2) {
            rankView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWinnerSecond));
            rankView.setText(winner.getSeq() + context.getString(R.string.business_report_lucky_draw_winner_nd) + "\n" + context.getString(R.string.business_report_lucky_draw_winner_prize));
        } else if (winnerNo == 3) {
            rankView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWinnerThird));
            rankView.setText(winner.getSeq() + context.getString(R.string.business_report_lucky_draw_winner_rd) + "\n" + context.getString(R.string.business_report_lucky_draw_winner_prize));
        } else if (winnerNo > 3) {
            rankView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            rankView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            rankView.setText(winner.getSeq());
        }
    }
}
