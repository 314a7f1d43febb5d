/*
 * Gson fills this reply through the SerializedName keys, so the Java field names can differ from
 * the JSON names. The status fields stay on the outer result, while MemberShops and its Records
 * can be put into an Intent or Bundle as Parcelables. MemberShops writes its list, and Records
 * writes its two strings, in a fixed order that their Parcel constructors read back in the same
 * order.
 */
package com.elvetor.goldenfarm.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /customer/shopbycvid: the shops (outlets) of one business id.
 */
public class MemberShopsResult {

    /**
     * Holds the reply's numeric status; the JSON key status_code maps here.
     */
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_txt")
    private String statusTxt;
    /**
     * The JSON "data" object maps to this field, so getMemberShops returns that block.
     */
    @SerializedName("data")
    private MemberShops memberShops;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public MemberShops getMemberShops() {
        return memberShops;
    }

    /**
     * Travels between screens as a Parcelable. A MemberShops made with the no-arg constructor has
     * no records (null).
     */
    public static class MemberShops implements Parcelable {

        @SerializedName("records")
        private List<Records> records;

        public MemberShops() {
        }

        protected MemberShops(Parcel in) {
            // Reads the list written by writeTypedList and builds each element with
            // Records.CREATOR, so these two calls must stay paired.
            records = in.createTypedArrayList(Records.CREATOR);
        }

        public static final Creator<MemberShops> CREATOR = new Creator<MemberShops>() {
            @Override
            public MemberShops createFromParcel(Parcel in) {
                return new MemberShops(in);
            }

            @Override
            public MemberShops[] newArray(int size) {
                return new MemberShops[size];
            }
        };

        public List<Records> getRecords() {
            return records;
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null records list is written as a null marker, and createTypedArrayList reads it
            // back as null.
            dest.writeTypedList(records);
        }

        /**
         * One outlet of the business.
         */
        public static class Records implements Parcelable {

            @SerializedName("cvid")
            private String cvid;
            @SerializedName("outlet_name")
            private String outletName;

            /**
             * Reads cvid, then outlet_name, the order writeToParcel writes them.
             */
            protected Records(Parcel in) {
                cvid = in.readString();
                outletName = in.readString();
            }

            public static final Creator<Records> CREATOR = new Creator<Records>() {
                @Override
                public Records createFromParcel(Parcel in) {
                    return new Records(in);
                }

                @Override
                public Records[] newArray(int size) {
                    return new Records[size];
                }
            };

            public String getCvid() {
                return cvid;
            }

            public String getOutletName() {
                return outletName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the Parcel constructor's read order; swapping either
                // side swaps cvid and outletName when the object is rebuilt.
                dest.writeString(cvid);
                dest.writeString(outletName);
            }
        }
    }
}
