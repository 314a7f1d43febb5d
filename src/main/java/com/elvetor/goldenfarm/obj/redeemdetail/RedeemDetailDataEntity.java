/*
 * Wraps the single records object of a redeem-detail response so that it can be parsed by Gson and
 * sent through a Parcel. Its only state is that one nested record, which is null if the JSON lacks
 * the key.
 */
package com.elvetor.goldenfarm.obj.redeemdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedeemDetailDataEntity implements Parcelable {

    @SerializedName("records")
    private RedeemRecordEntity records;

    public RedeemRecordEntity getRecords() {
        return records;
    }

    public RedeemDetailDataEntity() {

    }

    protected RedeemDetailDataEntity(Parcel in) {
        // Uses the record class's loader so that the class name written by writeParcelable can be
        // resolved back to RedeemRecordEntity.
        records = in.readParcelable(RedeemRecordEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(records, flags);
    }

    public static final Creator<RedeemDetailDataEntity> CREATOR = new Creator<RedeemDetailDataEntity>() {
        @Override
        public RedeemDetailDataEntity createFromParcel(Parcel in) {
            return new RedeemDetailDataEntity(in);
        }

        @Override
        public RedeemDetailDataEntity[] newArray(int size) {
            return new RedeemDetailDataEntity[size];
        }
    };
}
