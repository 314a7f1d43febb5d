/*
 * Holds the same paging fields as CategoryPagination, but perpage and totalpage keep their JSON
 * spellings as property names, bound by @SerializedName.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("page")
    val page: Int,
    @SerializedName("perpage")
    val perpage: Int,
    @SerializedName("totalpage")
    val totalpage: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("total_result")
    val totalResult: Int,
    @SerializedName("summary_count")
    val summaryCount: Int
)
