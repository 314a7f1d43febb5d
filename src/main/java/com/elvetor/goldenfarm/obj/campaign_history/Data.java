/*
 * Wraps one page of campaign history from JSON: Gson reads the pagination key into a Pagination
 * object and the records key into a list of Record objects. Either stays null if its key is
 * absent.
 */
package com.elvetor.goldenfarm.obj.campaign_history;

import com.elvetor.goldenfarm.obj.Pagination;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName(value = "pagination")
    private Pagination pagination;

    @SerializedName(value = "records")
    private List<Record> records;

    public Pagination getPagination() {
        return pagination;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

}
