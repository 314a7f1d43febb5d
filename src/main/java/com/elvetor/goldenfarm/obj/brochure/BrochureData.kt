/*
 * Gson fills this from JSON, with paging details under pagination and brochure entries under the
 * records key.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class BrochureData (
        @SerializedName("pagination") val pagination: Pagination,
        @SerializedName("records") val brochureEntityList: List<BrochureEntity>
)
