/*
 * Top-level category response for Gson: a status code, its text and the data block.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class CategoryEntity(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status_txt")
    val statusTxt: String,
    @SerializedName("data")
    val data: CategoryData
)
