/*
 * Describes one lucky draw campaign and its list of winners; Gson decodes it and it moves between
 * Android components as a Parcelable. Start and end times are stored as seconds and turned into
 * milliseconds by their getters. The image getters turn a null into an empty string. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. The winner list goes
 * out through writeTypedList and comes back through the winner type's CREATOR.
 */
package com.elvetor.goldenfarm.obj.lucky_draw;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessLuckyDraw implements Parcelable {

    @SerializedName(value = "image_mm")
    private String image_mm;
    @SerializedName(value = "image_en")
    private String image_en;
    /**
     * The keys mix styles: camelCase for winnerList and the campaign timing fields, snake_case for
     * images, descriptions and titles. Each annotation must match the server key exactly.
     */
    @SerializedName(value = "winnerList")
    private List<BusinessLuckyDrawWinner> winnerList;
    @SerializedName(value = "description_mm")
    private String description_mm;
    @SerializedName(value = "description_en")
    private String description_en;
    /**
     * A missing key leaves this boolean false and the numeric fields at zero. In that case
     * getStartOfCampaign and getEndOfCampaign return 0.
     */
    @SerializedName(value = "isEndOfCampaign")
    private boolean isEndOfCampaign;
    @SerializedName(value = "endOfCampaign")
    private long endOfCampaign;
    @SerializedName(value = "startOfCampaign")
    private long startOfCampaign;
    @SerializedName(value = "number")
    private int number;
    @SerializedName(value = "title_mm")
    private String title_mm;
    @SerializedName(value = "title_en")
    private String title_en;

    protected BusinessLuckyDraw(Parcel in) {
        image_mm = in.readString();
        image_en = in.readString();
        // Pairs with writeTypedList: the count comes first, then each winner is rebuilt through
        // BusinessLuckyDrawWinner.CREATOR. A list written as null comes back as null.
        winnerList = in.createTypedArrayList(BusinessLuckyDrawWinner.CREATOR);
        description_mm = in.readString();
        description_en = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isEndOfCampaign = in.readByte() != 0;
        endOfCampaign = in.readLong();
        startOfCampaign = in.readLong();
        number = in.readInt();
        title_mm = in.readString();
        title_en = in.readString();
    }

    public static final Creator<BusinessLuckyDraw> CREATOR = new Creator<BusinessLuckyDraw>() {
        @Override
        public BusinessLuckyDraw createFromParcel(Parcel in) {
            return new BusinessLuckyDraw(in);
        }

        @Override
        public BusinessLuckyDraw[] newArray(int size) {
            return new BusinessLuckyDraw[size];
        }
    };

    public String getDescription_en() {
        return description_en;
    }

    public String getDescription_mm() {
        return description_mm;
    }

    // Stored in seconds, returned in milliseconds
    public long getEndOfCampaign() {
        // For example, a stored 1600000000 becomes 1600000000000. The field is a long, so the
        // multiplication is done in long arithmetic and does not overflow an int.
        return endOfCampaign * 1000;
    }

    public String getImage_en() {
        // A missing image key gives an empty string rather than null, so callers get a non-null
        // String here.
        return image_en == null ? "" : image_en;
    }

    public String getImage_mm() {
        return image_mm == null ? "" : image_mm;
    }

    public int getNumber() {
        return number;
    }

    // Stored in seconds, returned in milliseconds
    public long getStartOfCampaign() {
        return startOfCampaign * 1000;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getTitle_mm() {
        return title_mm;
    }

    public List<BusinessLuckyDrawWinner> getWinnerList() {
        return winnerList;
    }

    public boolean isEndOfCampaign() {
        return isEndOfCampaign;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public void setDescription_mm(String description_mm) {
        this.description_mm = description_mm;
    }

    /**
     * Stores the value as given, so it must be in seconds for getEndOfCampaign to return
     * milliseconds. This overload differs from the boolean one below only by parameter type.
     */
    public void setEndOfCampaign(int endOfCampaign) {
        this.endOfCampaign = endOfCampaign;
    }

    /**
     * Although it shares a name with the int overload, this sets the isEndOfCampaign flag, not the
     * end time.
     */
    public void setEndOfCampaign(boolean endOfCampaign) {
        isEndOfCampaign = endOfCampaign;
    }

    public void setImage_en(String image_en) {
        this.image_en = image_en;
    }

    public void setImage_mm(String image_mm) {
        this.image_mm = image_mm;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Takes seconds, like the end-time setter; the int is widened into the long field.
     */
    public void setStartOfCampaign(int startOfCampaign) {
        this.startOfCampaign = startOfCampaign;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public void setTitle_mm(String title_mm) {
        this.title_mm = title_mm;
    }

    public void setWinnerList(List<BusinessLuckyDrawWinner> winnerList) {
        this.winnerList = winnerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_mm);
        dest.writeString(image_en);
        dest.writeTypedList(winnerList);
        dest.writeString(description_mm);
        dest.writeString(description_en);
        // The write order here sets the Parcel layout that the constructor above reads, so both
        // must change together.
        dest.writeByte((byte) (isEndOfCampaign ? 1 : 0));
        dest.writeLong(endOfCampaign);
        dest.writeLong(startOfCampaign);
        dest.writeInt(number);
        dest.writeString(title_mm);
        dest.writeString(title_en);
    }
}
