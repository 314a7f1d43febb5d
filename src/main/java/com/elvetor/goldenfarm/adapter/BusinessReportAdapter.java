/*
 * Shows a paged list of redeemed-campaign records with a loading footer. A null entry at the end
 * of records stands for the footer. getItemViewType maps it to type 1, a spinner row, and real
 * records to type 0. Callers add the footer while a page loads, then remove it and append the page
 * with addRecords. removeLoadingFooter only checks the last entry, so it must run before
 * addRecords; otherwise the null stays inside the list and a spinner shows mid-list.
 */
package com.elvetor.goldenfarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.BusinessReportResult;
import com.elvetor.goldenfarm.utility.DateUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder and read in bind; a holder is always created before it is bound,
     * so it is never null there.
     */
    private UserPreferences languageHelper;
    private List<BusinessReportResult.DataBean.RecordsBean> records = new ArrayList<>();

    private BusinessReportResult.DataBean.RecordsBean getRecord(int i){
        return records.get(i);
    }

    private int lastIndex(){
        return records.size() - 1;
    }

    // A null entry marks the loading footer.
    public void addLoadingFooter() {
        // If the list already ends with the footer, nothing is added, so repeated calls never
        // stack spinners. An empty list gets the footer directly.
        if (lastIndex() >= 0) {
            if (records.get(lastIndex()) == null) {
                return;
            }
        }
        records.add(null);
        notifyItemInserted(records.size() - 1);
    }

    public void addRecords(List<BusinessReportResult.DataBean.RecordsBean> r){
        records.addAll(r);
        notifyDataSetChanged();
    }

    public void removeLoadingFooter() {
        int index = lastIndex();
        if (index >= 0) {
            if (records.get(index) == null) {
                // Only a trailing null is removed; if the last entry is a real record the list is
                // left unchanged.
                records.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public void clearRecords() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading footer and type 0 a report record; onCreateViewHolder switches on
        // these same values.
        if (records.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Footer rows have nothing to bind, so only record holders are filled.
        if (holder instanceof ReportItemViewHolder) {
            ((ReportItemViewHolder) holder).bind(getRecord(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        languageHelper = new UserPreferences(viewGroup.getContext());
        switch (viewType) {
            case 0:
                return new ReportItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_business_report, viewGroup, false));
            case 1:
                return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_item_loading, viewGroup, false));
        }

        // Not reached for types 0 and 1, the only values getItemViewType returns.
        throw new IllegalStateException("View type " + viewType + "not found");
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    private class ReportItemViewHolder extends RecyclerView.ViewHolder {

        private TextView campaignName;
        private TextView redeemDate;
        private TextView customerId;

        ReportItemViewHolder(View itemView) {
            super(itemView);
            campaignName = itemView.findViewById(R.id.business_report_item_campaign_name_text_view);
            redeemDate = itemView.findViewById(R.id.business_report_item_redeem_date_text_view);
            customerId = itemView.findViewById(R.id.business_report_item_customer_id_text_view);
        }

        void bind(BusinessReportResult.DataBean.RecordsBean record) {
            // The server's year-first "yyyy-MM-dd HH:mm:ss" timestamp is shown day-first as
            // "dd/MM/yyyy HH:mm:ss".
            Date date = DateUtils.parseDate(record.getUsed_date(), "yyyy-MM-dd HH:mm:ss");
            String redeemForDate = DateUtils.formatWithPattern(date, "dd/MM/yyyy HH:mm:ss");
            redeemDate.setText(redeemForDate);

            // Locale "my" shows the name_mm field; any other locale shows the English name.
            if (languageHelper.getLocale().equals("my"))
                campaignName.setText(record.getCampaign().getName_mm());
            else
                campaignName.setText(record.getCampaign().getName_en());

            customerId.setText(record.getCustomer_code());
        }


    }
}
