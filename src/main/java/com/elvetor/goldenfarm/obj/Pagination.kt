package com.elvetor.goldenfarm.obj

import com.google.gson.a.c

/**
 * Equality and hashCode compare all seven values, none of which may be null.
 */
data class Pagination(
        @c(a = "page") val page: Int,
        @c(a = "perpage") val perpage: Int,
        @c(a = "totalpage") val totalpage: Int,
        @c(a = "offset") val offset: Int,
        @c(a = "limit") val limit: Int,
        @c(a = "total_result") val totalResult: Int,
        @c(a = "summary_count") val summaryCount: Int
)
