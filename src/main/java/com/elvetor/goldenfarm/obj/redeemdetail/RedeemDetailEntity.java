/*
 * Models the outer redeem-detail response: a numeric status code, a status text and a data
 * payload, parsed by Gson and passable through a Parcel. The Parcel constructor reads an int, a
 * string and then the nested data object, in the same order writeToParcel writes them, and the
 * nested object in turn parcels its own record.
 */
package com.elvetor.goldenfarm.obj.redeemdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedeemDetailEntity implements Parcelable {

    /**
     * A primitive int, so it stays 0 when the JSON has no status_code key.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_txt")
    private String statusTxt;

    @SerializedName("data")
    private RedeemDetailDataEntity data;

    public RedeemDetailDataEntity getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public RedeemDetailEntity() {

    }

    protected RedeemDetailEntity(Parcel in) {
        statusCode = in.readInt();
        statusTxt = in.readString();
        data = in.readParcelable(RedeemDetailDataEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusTxt);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<RedeemDetailEntity> CREATOR = new Creator<RedeemDetailEntity>() {
        @Override
        public RedeemDetailEntity createFromParcel(Parcel in) {
            return new RedeemDetailEntity(in);
        }

        @Override
        public RedeemDetailEntity[] newArray(int size) {
            return new RedeemDetailEntity[size];
        }
    };
}
