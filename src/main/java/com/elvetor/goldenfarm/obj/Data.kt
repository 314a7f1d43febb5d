/*
 * Gson model that pairs pagination with a single News object read from the "records" key.
 */
package com.elvetor.goldenfarm.obj

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("pagination")
    val pagination: Pagination,
    @SerializedName("records")
    val news: News
)
