/*
 * Response envelope like NewsEntity, except its data carries the "records" array as a list of
 * News.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

data class NewsListEntity(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status_txt")
    val statusTxt: String,
    @SerializedName("data")
    val newsData: NewsData
)
