/*
 * Fetches news from the server and turns the responses into list items. loadFirstPage resets the
 * offset and loadNextPage reuses it; both go through fetchPage. fetchPage requests 20 entries at
 * the current offset, parses the body with Gson, and hands either convertNewsList's items to the
 * response callback or a message to the failure callback. convertNewsList advances the offset each
 * time it adds a load-more item, so the next loadNextPage asks for the following page.
 * fetchNewsDetail fetches a single item by id in the same way.
 */
package com.elvetor.goldenfarm.main.news

import android.content.Context

import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.main.news.item.NewsItem
import com.elvetor.goldenfarm.main.news.item.NewsLoadMoreItem
import com.elvetor.goldenfarm.main.news.item.NewsNotFoundItem
import com.elvetor.goldenfarm.net.ApiRequest
import com.elvetor.goldenfarm.obj.News
import com.elvetor.goldenfarm.obj.NewsEntity
import com.elvetor.goldenfarm.obj.NewsListEntity
import com.elvetor.goldenfarm.utility.UserPreferences
import com.google.gson.Gson

class NewsRepository(private val context: Context) {

    private val savePrefer by lazy {
        UserPreferences(context)
    }
    /**
     * Built on first use from the preferences' base URL. Every request appends its query
     * parameters to it.
     */
    private val newsEndPoint by lazy {
        "${savePrefer.buildUrl("/news")}"
    }
    private val gson: Gson by lazy(GsonFactory.instance)
    /**
     * Offset for the next page request. Example: page 1 of 3 moves it from 0 to 20, page 2 moves
     * it to 40, and page 3 adds no load-more item, so it stays at 40.
     */
    private var offset: Int = 0

    /**
     * The result is one NewsItem per entry, then a NewsLoadMoreItem while more pages remain. An
     * empty list or a missing field gives a single NewsNotFoundItem. Gson can leave non-null
     * Kotlin fields null, hence the NullPointerException catch.
     */
    private fun convertNewsList(entity: NewsListEntity): List<ViewTypeItem> {
        return ArrayList<ViewTypeItem>().apply {
            try {
                val totalPage = entity.newsData.pagination.totalpage
                val currentPage = entity.newsData.pagination.page
                if (entity.newsData.newsList.isNotEmpty()) {
                    entity.newsData.newsList.forEach {
                        add(NewsItem(it))
                    }
                    if (currentPage < totalPage) {
                        add(NewsLoadMoreItem())
                        // This step has to match limit=20 in fetchPage, otherwise pages overlap or
                        // skip entries.
                        offset += 20
                    }
                } else {
                    add(NewsNotFoundItem())
                }
            } catch (e: NullPointerException) {
                add(NewsNotFoundItem())
            }
        }
    }

    fun getEmptyItems(): List<ViewTypeItem> {
        return listOf(NewsNotFoundItem())
    }

    /**
     * A body that cannot be parsed leaves entity null, because the exception is swallowed, and
     * failure receives the message. Otherwise response receives the single parsed News.
     */
    fun fetchNewsDetail(id: String, response: (News) -> Unit, failure: (String) -> Unit) {
        ApiRequest(
                context,
                "$newsEndPoint?id=$id&lang=${savePrefer.getLanguageCode()}"
        ).get(object : ApiRequest.ResponseCallback {
            override fun onCallbackReturn(body: String?) {
                var entity: NewsEntity? = null
                try {
                    entity = gson.fromJson(body, NewsEntity::class.java)
                } catch (e: Exception) {
                }
                if (entity == null) {
                    failure("Cannot get body")
                } else {
                    response(entity.newsData.news)
                }
            }
        })
    }

    /**
     * Resetting the offset first makes a refresh start from the top, whatever pages were loaded
     * before.
     */
    fun loadFirstPage(response: (List<ViewTypeItem>) -> Unit, failure: (String) -> Unit) {
        offset = 0
        fetchPage(response, failure)
    }

    fun loadNextPage(response: (List<ViewTypeItem>) -> Unit, failure: (String) -> Unit) {
        fetchPage(response, failure)
    }

    /**
     * Sends the current offset with a fixed limit of 20 and the user's language code. Any parse
     * exception leaves entity null and goes to failure, so callers get exactly one of the two
     * callbacks.
     */
    private fun fetchPage(response: (List<ViewTypeItem>) -> Unit, failure: (String) -> Unit) {
        ApiRequest(
                context,
                "$newsEndPoint?offset=$offset&limit=20&online=y&lang=${savePrefer.getLanguageCode()}"
        ).get(object : ApiRequest.ResponseCallback {
            override fun onCallbackReturn(body: String?) {
                var entity: NewsListEntity? = null
                try {
                    entity = gson.fromJson(body, NewsListEntity::class.java)
                } catch (e: Exception) {
                }
                if (entity == null) {
                    failure("Cannot get body.")
                } else {
                    response(convertNewsList(entity))
                }
            }
        })

    }
}
