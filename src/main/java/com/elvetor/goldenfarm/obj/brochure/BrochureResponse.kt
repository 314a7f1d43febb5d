/*
 * Gson envelope for a brochure reply: status code, status text and data payload.
 */
package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.annotations.SerializedName

data class BrochureResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("status_txt") val statusTxt: String,
    @SerializedName("data") val brochureData: BrochureData
)
