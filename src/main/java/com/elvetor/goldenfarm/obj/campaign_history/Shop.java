/*
 * Holds one shop's details decoded from JSON and makes them Parcelable, so a Shop can be passed
 * between Android components. Gson fills the twelve string fields from the annotated keys, and the
 * getters and setters return and store them unchanged. writeToParcel writes the fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, and
 * that order alone ties each value to its field.
 */
package com.elvetor.goldenfarm.obj.campaign_history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Shop implements Parcelable {

    /**
     * Every value, including id and timestamps, is a string taken as sent; none of them is checked
     * for format.
     */
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "state")
    private String state;
    @SerializedName(value = "township")
    private String township;
    @SerializedName(value = "outlet_name")
    private String outletName;
    @SerializedName(value = "cvid")
    private String cvid;
    @SerializedName(value = "owner_name")
    private String ownerName;
    @SerializedName(value = "phone")
    private String phone;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "nrc")
    private String nrc;
    @SerializedName(value = "area")
    private String area;
    @SerializedName(value = "created_at")
    private String createdAt;
    @SerializedName(value = "updated_at")
    private String updatedAt;

    public String getArea() {
        return area;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCvid() {
        return cvid;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getNrc() {
        return nrc;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getTownship() {
        return township;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCvid(String cvid) {
        this.cvid = cvid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNrc(String nrc) {
        this.nrc = nrc;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Android uses this to rebuild a Shop from a Parcel and to allocate Shop arrays, for example
     * when it reads a typed list of shops.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    /**
     * The read order must stay identical to writeToParcel. All twelve fields are strings and the
     * Parcel stores no names, so swapping two reads would silently put, say, the phone value into
     * the email field.
     */
    protected Shop(Parcel in) {
        id = in.readString();
        state = in.readString();
        township = in.readString();
        outletName = in.readString();
        cvid = in.readString();
        ownerName = in.readString();
        phone = in.readString();
        email = in.readString();
        nrc = in.readString();
        area = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Lets Gson or a caller create an empty Shop whose fields are all null until they are set.
     */
    public Shop() {}

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    /**
     * Writes all twelve fields in declaration order; the flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(state);
        parcel.writeString(township);
        parcel.writeString(outletName);
        parcel.writeString(cvid);
        parcel.writeString(ownerName);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(nrc);
        parcel.writeString(area);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }
}
