/*
 * One category record: Gson fills both names, and either may be null.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class CategoryRecord(
    @SerializedName("category_mm")
    val categoryMm: String?,
    @SerializedName("category_en")
    val categoryEn: String?
)
