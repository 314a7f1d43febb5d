/*
 * Holds one brochure record that Gson fills from JSON using each @SerializedName key, with paired
 * _en and _mm text, image, subtitle, category and link fields. It also travels between Android
 * components as a Parcelable. writeToParcel flattens the properties in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order and passes them positionally to the
 * constructor, so the two sequences must stay aligned. Every property except id is a nullable
 * string that defaults to null, and only language is mutable.
 */
package com.elvetor.goldenfarm.obj.brochure

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * id is the only required constructor argument; all other values may be null.
 */
data class BrochureEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_mm") val nameMm: String? = null,

    @SerializedName("detail_en") val detailEn: String? = null,
    @SerializedName("detail_mm") val detailMm: String? = null,

    @SerializedName("image_en") val imageEn: String? = null,
    @SerializedName("image_mm") val imageMm: String? = null,

    @SerializedName("app_show") val appShow: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("sent_status") val sentStatus: String? = null,
    @SerializedName("sent_date") val sentDate: String? = null,

    @SerializedName("subtitle_en") val subtitleEn: String? = null,
    @SerializedName("subtitle_mm") val subtitleMm: String? = null,

    @SerializedName("category_en") val categoryEn: String? = null,
    @SerializedName("category_mm") val categoryMm: String? = null,


    @SerializedName("url_en") val urlEn: String? = null,
    @SerializedName("url_mm") val urlMm: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("share_fb") val shareFb: String? = null,


    @SerializedName("language") var language: String? = null

) : Parcelable {

    // Writes id, then the 24 strings in constructor order; writeString accepts null, so absent
    // fields round-trip as null. A new field must be added here and in createFromParcel at the
    // same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nameEn)
        parcel.writeString(nameMm)
        parcel.writeString(detailEn)
        parcel.writeString(detailMm)
        parcel.writeString(imageEn)
        parcel.writeString(imageMm)
        parcel.writeString(appShow)
        parcel.writeString(position)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(status)
        parcel.writeString(sentStatus)
        parcel.writeString(sentDate)
        parcel.writeString(subtitleEn)
        parcel.writeString(subtitleMm)
        parcel.writeString(categoryEn)
        parcel.writeString(categoryMm)
        parcel.writeString(urlEn)
        parcel.writeString(urlMm)
        parcel.writeString(type)
        parcel.writeString(shareFb)
        parcel.writeString(language)
    }

    // Returns 0 because no file descriptors or other special objects are written.
    override fun describeContents(): Int = 0

    // The companion is named CREATOR so that Java and the Android framework see it as the static
    // CREATOR field that Parcelable requires for unmarshalling.
    companion object CREATOR : Parcelable.Creator<BrochureEntity> {
        /**
         * Reads positionally: the first readString becomes nameEn and the 24th becomes language.
         * If this order drifts from writeToParcel, nothing fails; later values just land in the
         * wrong properties.
         */
        override fun createFromParcel(parcel: Parcel): BrochureEntity {
            return BrochureEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when
         * unparceling arrays of brochures.
         */
        override fun newArray(size: Int): Array<BrochureEntity?> {
            return arrayOfNulls(size)
        }
    }
}
