/*
 * Shows a checkable list of report months. Each row shows the month formatted as month and year,
 * with a checkbox. Row and checkbox taps write the checked state straight into the
 * BusinessMonthReport objects of the list passed in. getSelectedMonths reads those flags back, so
 * the selection survives row recycling and is read from the data, not from the views.
 */
package com.elvetor.goldenfarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.BusinessMonthReport;
import com.elvetor.goldenfarm.utility.DateUtils;

import java.util.List;

public class BusinessMonthAdapter extends RecyclerView.Adapter {

    private List<BusinessMonthReport> months;

    public BusinessMonthAdapter(List<BusinessMonthReport> months) {
        this.months = months;
    }

    public MonthViewHolder createMonthViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_export_report_month, viewGroup, false);
        return new MonthViewHolder(view);
    }

    // Joins the checked months with "|".
    public String getSelectedMonths(){
        // Example: months A, B and C with A and C checked give "A|C"; with none checked the result
        // is "".
        String selectedMonths = "";
        for(BusinessMonthReport m:months){
            if (m.isChecked()) {
                // A separator is added only when something is already collected, so the result
                // never starts with "|".
                selectedMonths = selectedMonths.isEmpty() ? selectedMonths : selectedMonths+"|";
                selectedMonths = selectedMonths + m.getMonth();
            }
        }

        return selectedMonths;
    }

    public void bindMonthViewHolder(MonthViewHolder monthViewHolder, int i) {
        monthViewHolder.bind(months.get(i));
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMonthViewHolder((MonthViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createMonthViewHolder(viewGroup, viewType);
    }

    class MonthViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;
        private TextView monthText;

        MonthViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.export_month_checkbox);
            monthText = itemView.findViewById(R.id.export_month_text_view);
        }

        /**
         * Listeners are replaced on every bind, so a recycled holder writes to the report it now
         * shows, not to an earlier one.
         */
        private void bind(BusinessMonthReport report){
            monthText.setText(DateUtils.formatMonthYear(report.getMonth()));
            checkBox.setChecked(report.isChecked());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap toggles the checkbox itself and then copies the new state to the
                    // report.
                    checkBox.setChecked(!checkBox.isChecked());
                    report.setChecked(checkBox.isChecked());
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time this runs the checkbox has already toggled itself, so only the
                    // copy to the report is needed.
                    report.setChecked(checkBox.isChecked());
                }
            });
        }
    }
}
