/*
 * Gson maps the response's paging fields onto these ints, and @SerializedName ties JSON keys like
 * perpage and totalpage to camel-case properties.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class CategoryPagination(
    @SerializedName("page")
    val page: Int,
    @SerializedName("perpage")
    val perPage: Int,
    @SerializedName("totalpage")
    val totalPage: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("total_result")
    val totalResult: Int,
    @SerializedName("summary_count")
    val summaryCount: Int
)
