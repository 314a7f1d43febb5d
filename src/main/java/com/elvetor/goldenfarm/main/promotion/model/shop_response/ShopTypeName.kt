/*
 * Holds a string id and a name, plus three integer type constants in its companion.
 */
package com.elvetor.goldenfarm.main.promotion.model.shop_response

data class ShopTypeName constructor(
    val id: String, val name: String
) {

    companion object {
        const val TYPE_CP = 1
        const val TYPE_HIGRO = 2
        const val TYPE_NONE = 3
    }
}
