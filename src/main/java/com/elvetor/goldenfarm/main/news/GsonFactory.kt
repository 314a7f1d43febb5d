/*
 * Supplies a pretty-printing Gson, either through createGson or by invoking the shared instance as
 * a function, which lets it serve as a lazy initializer.
 */
package com.elvetor.goldenfarm.main.news

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GsonFactory: () -> Gson {

    override fun invoke(): Gson {
        return createGson()
    }

    fun createGson(): Gson {
        return GsonBuilder()
                .setPrettyPrinting()
                .create()
    }

    companion object {
        val instance = GsonFactory()
    }

}
