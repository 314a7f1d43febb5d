/*
 * Response envelope with a status code and status text; its data holds pagination and one News
 * record.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

data class NewsEntity(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status_txt")
    val statusTxt: String,
    @SerializedName("data")
    val newsData: Data
)
