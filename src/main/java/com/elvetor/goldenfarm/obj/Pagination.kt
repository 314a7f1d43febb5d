/*
 * Holds paging values that Gson reads from a JSON object, matching each property to the key in its
 * SerializedName annotation.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

/**
 * Property names can differ from the JSON keys, as totalResult does.
 */
data class Pagination(
        @SerializedName("page") val page: Int,
        @SerializedName("perpage") val perpage: Int,
        @SerializedName("totalpage") val totalpage: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("total_result") val totalResult: Int,
        @SerializedName("summary_count") val summaryCount: Int
)
