package com.elvetor.goldenfarm.obj.lucky_draw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessLuckyDrawListResult {

    @SerializedName(value = "status")
    private boolean status;

    /**
     * The JSON key "data" holds the list directly. getLuckyDraws() returns it, or null if the key
     * was absent.
     */
    @SerializedName(value = "data")
    private List<BusinessLuckyDraw> records;

    public List<BusinessLuckyDraw> getLuckyDraws() {
        return records;
    }

    public boolean getStatus() {
        return status;
    }

    public void setLuckyDraws(List<BusinessLuckyDraw> records) {
        this.records = records;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    @Override
    public String toString() {
        return "Data{" +
                ", records=" + records +
                '}';
    }
}
