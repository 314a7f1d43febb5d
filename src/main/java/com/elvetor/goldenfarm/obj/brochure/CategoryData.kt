/*
 * Gson fills this with paging details and the category records list, which may be null.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("pagination")
    val pagination: CategoryPagination,
    @SerializedName("records")
    val records: ArrayList<CategoryRecord>?
)
