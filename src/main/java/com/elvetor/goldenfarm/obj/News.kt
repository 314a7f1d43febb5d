/*
 * Gson model of one news record, with English and _mm variants of its name, detail and image.
 * Every field, including dates, position and status flags, is kept as a String exactly as read
 * from the JSON.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so a key missing from the JSON leaves
 * that field null even though its Kotlin type is non-null.
 */
data class News(
    @SerializedName("id")
    val id: String,
    @SerializedName("name_en")
    val nameEn: String,
    @SerializedName("name_mm")
    val nameMm: String,
    @SerializedName("detail_en")
    val detailEn: String,
    @SerializedName("detail_mm")
    val detailMm: String,
    @SerializedName("image_en")
    val imageEn: String,
    @SerializedName("image_mm")
    val imageMm: String,
    @SerializedName("app_show")
    val appShow: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("sent_status")
    val sentStatus: String,
    @SerializedName("sent_date")
    val sentDate: String,
    @SerializedName("share_fb")
    val shareFb: String
)
