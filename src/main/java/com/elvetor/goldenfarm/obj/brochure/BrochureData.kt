package com.elvetor.goldenfarm.obj.brochure

import com.google.gson.a.c

/**
 * Equality compares both the pagination and every brochure entry in the list.
 */
data class BrochureData (
        @c(a = "pagination") val pagination: Pagination,
        @c(a = "records") val brochureEntityList: List<BrochureEntity>
)
