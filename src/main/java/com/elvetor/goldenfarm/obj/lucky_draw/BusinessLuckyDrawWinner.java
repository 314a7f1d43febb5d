/*
 * Holds one lucky draw winner (outlet name, cvid and seq, all strings), decoded by Gson and made
 * Parcelable so that winner lists can travel inside BusinessLuckyDraw. writeToParcel writes the
 * three strings in order. The Parcel constructor, through CREATOR, reads them back in the same
 * order.
 */
package com.elvetor.goldenfarm.obj.lucky_draw;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BusinessLuckyDrawWinner implements Parcelable {

    @SerializedName(value = "outlet_name")
    private String outlet_name;
    @SerializedName(value = "cvid")
    private String cvid;
    @SerializedName(value = "seq")
    private String seq;

    /**
     * The three reads must mirror the order in writeToParcel. seq stays a string, so any numeric
     * ordering is left to callers.
     */
    protected BusinessLuckyDrawWinner(Parcel in) {
        outlet_name = in.readString();
        cvid = in.readString();
        seq = in.readString();
    }

    public static final Creator<BusinessLuckyDrawWinner> CREATOR = new Creator<BusinessLuckyDrawWinner>() {
        @Override
        public BusinessLuckyDrawWinner createFromParcel(Parcel in) {
            return new BusinessLuckyDrawWinner(in);
        }

        @Override
        public BusinessLuckyDrawWinner[] newArray(int size) {
            return new BusinessLuckyDrawWinner[size];
        }
    };

    public String getCvid() {
        return cvid;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public String getSeq() {
        return seq;
    }

    public void setCvid(String cvid) {
        this.cvid = cvid;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outlet_name);
        dest.writeString(cvid);
        dest.writeString(seq);
    }
}
