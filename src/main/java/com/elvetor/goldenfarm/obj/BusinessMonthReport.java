/*
 * Pairs a month string with a checked flag and makes it Parcelable so it can travel between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order:
 * month string first, then the flag byte.
 */
package com.elvetor.goldenfarm.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessMonthReport implements Parcelable {

  public static final Creator<BusinessMonthReport> CREATOR = new Creator<BusinessMonthReport>() {
    @Override
    public BusinessMonthReport createFromParcel(Parcel in) {
      return new BusinessMonthReport(in);
    }

    @Override
    public BusinessMonthReport[] newArray(int size) {
      return new BusinessMonthReport[size];
    }
  };
  private String mMonth;
  private boolean isChecked;

  public BusinessMonthReport() {
  }

  public BusinessMonthReport(Parcel in) {
    mMonth = in.readString();
    // Reads the flag that writeToParcel wrote as 1 or 0, treating any non-zero byte as true; it
    // must come after the month string or the wrong bytes would be read.
    isChecked = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getMonth() {
    return mMonth;
  }

  public void setMonth(String month) {
    mMonth = month;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mMonth);
    dest.writeByte((byte) (isChecked ? 1 : 0));
  }

  @Override
  public String toString() {
    return "BusinessMonthReport{" +
        "mMonth='" + mMonth + '\'' +
        ", isChecked=" + isChecked +
        '}';
  }
}
