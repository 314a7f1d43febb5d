/*
 * Paged body: pagination plus the "records" array parsed as a list of News.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

data class NewsData(
    @SerializedName("pagination")
    val pagination: Pagination,
    @SerializedName("records")
    val newsList: List<News>
)
