/*
 * Fetches brochure news and news categories from the server, parses the JSON with Gson and hands
 * typed results to caller callbacks. fetchNews builds a filtered query URL, requests it through
 * ApiRequest and splits the parsed entries into PDF and video lists via toBrochureLists.
 * fetchCategories follows the same request-parse-callback path for category records.
 * filterByLanguage is a separate step a caller can run on fetched lists to reconcile them with the
 * brochures already stored on the device.
 */
package com.elvetor.goldenfarm.main.brochure

import android.content.Context
import android.net.Uri
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureLists
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.net.ApiRequest
import com.elvetor.goldenfarm.obj.brochure.BrochureResponse
import com.elvetor.goldenfarm.obj.brochure.CategoryEntity
import com.elvetor.goldenfarm.obj.brochure.CategoryRecord
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.storage.FileStorageManager
import com.elvetor.goldenfarm.utility.UserPreferences
import com.google.gson.GsonBuilder

class BrochureRepository(private val context: Context) {

    /**
     * Endpoints and language come from preferences on first use, so currentLanguage is read once
     * per repository instance.
     */
    private val savePrefer by lazy { UserPreferences(context) }
    private val newsEndPoint by lazy { savePrefer.buildUrl("/news") }
    private val categoryEndPoint by lazy { savePrefer.buildUrl("/category-news") }
    private val currentLanguage by lazy { UserPreferences(context).languageCode }
    private val gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    private fun toBrochureLists(response: BrochureResponse): BrochureLists {

        val pdfList = arrayListOf<PdfItem>()
        val vdoList = arrayListOf<VdoItem>()
        val brochureLists = BrochureLists()

        return try {
            response.brochureData.brochureEntityList.forEach {

                // Only a type containing "pdf" becomes a PdfItem; any other type, including null,
                // becomes a VdoItem.
                if(it.type?.contains("pdf") == true) {
                    pdfList.add(PdfItem(it))
                } else {
                    vdoList.add(VdoItem(it))
                }
            }

            brochureLists.pdfList = pdfList
            brochureLists.vdoList = vdoList

            brochureLists
        } catch (e: NullPointerException) {
            brochureLists.pdfList = pdfList
            brochureLists.vdoList = vdoList

            brochureLists
        }
    }

    private fun buildUrl(endPoint: String, params: Map<String, String>): String {
        val uriBuilder = Uri.parse(endPoint).buildUpon()

        params.forEach {
            // Pairs with an empty key or blank value are dropped, so fetchNews with its default
            // orderBy "" sends only order and status.
            if(it.key.isNotEmpty() && it.value.isNotBlank()) {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }
        }

        return uriBuilder.build().toString()
    }

    /**
     * Keeps the stored items of [language] that are still present in [brochure], carrying over
     * their stored key, and deletes the files of the stored items that are gone.
     * */
    fun filterByLanguage(brochure: BrochureLists, language: String): BrochureLists {

        val storageManager = FileStorageManager.getInstance(context)

        // A null stored list throws here; stored items of other languages are neither kept nor
        // deleted.
        val oldPdfList = storageManager.getBrochureList().pdfList!!.filter { it.entity?.language == language }
        val oldVdoList = storageManager.getBrochureList().vdoList!!.filter { it.entity?.language == language }

        val matchPdfList = arrayListOf<PdfItem>()
        val matchVdoList = arrayListOf<VdoItem>()

        val stalePdfList = arrayListOf<PdfItem>()
        val staleVdoList = arrayListOf<VdoItem>()

        oldPdfList.forEach { old ->

            var isMatchFound = false

            // Items are matched by entity id, and the matched fetched item inherits the stored key
            // so its downloaded file stays linked.
            brochure.pdfList!!.forEach { updated ->

                if(old.entity?.id == updated.entity?.id) {
                    updated.key = old.key
                    matchPdfList.add(updated)

                    isMatchFound = true
                }
            }

            // A stored item with no fetched counterpart is stale and its file is deleted below.
            if(!isMatchFound) {
                stalePdfList.add(old)
            }
        }

        oldVdoList.forEach { old ->

            var isMatchFound = false

            brochure.vdoList!!.forEach { updated ->

                if(old.entity?.id == updated.entity?.id) {
                    updated.key = old.key
                    matchVdoList.add(updated)

                    isMatchFound = true
                }
            }

            if(!isMatchFound) {
                staleVdoList.add(old)
            }
        }

        stalePdfList.forEach {
            // The last argument tells FileManager which kind of file to remove: "PDF" here, "VDO"
            // for videos.
            FileManager.getInstance(context).deleteBrochureFile(it.key, it.entity!!.id, "PDF")
        }

        staleVdoList.forEach {
            FileManager.getInstance(context).deleteBrochureFile(it.key, it.entity!!.id, "VDO")
        }

        // Only fetched items that were already stored are returned; newly fetched items with no
        // stored match are left out.
        return BrochureLists(matchPdfList, matchVdoList)
    }

    fun fetchNews(
        response : (BrochureLists) -> Unit,
        failure  : () -> Unit,
        orderBy  : String = "",
        orderType: String = ""
    ) {
        // In mapOf a later duplicate key wins, so passing orderBy "order" has its value replaced
        // by "updated_at".
        val parameters = mapOf(
            orderBy to orderType,
            "order" to "updated_at",
            "status" to "active",
        )

        val url = buildUrl(newsEndPoint, params = parameters)

        ApiRequest(context, url).get(object : ApiRequest.ResponseCallback {
            override fun onCallbackReturn(result: String) {
                var resultEntity : BrochureResponse? = null

                // Parse errors are swallowed and a null parse result is treated the same way, both
                // ending in failure().
                try {
                    resultEntity = gson.fromJson(result, BrochureResponse::class.java)
                } catch (e: Exception) { /*IGNORE*/ }

                if(resultEntity == null) {
                    failure()
                } else {
                    response(toBrochureLists(resultEntity))
                }
            }
        })
    }

    fun fetchCategories(
        response: (ArrayList<CategoryRecord>) -> Unit,
        failure : (message: String) -> Unit,
        orderBy : String = "lang"
    ) {
        // The orderBy argument becomes the query key for the current language code, "lang" by
        // default.
        val parameters = mapOf(
            orderBy   to currentLanguage,
            "status"  to "active",
        )

        val url = buildUrl(categoryEndPoint, params = parameters)

        ApiRequest(context, url).get(object : ApiRequest.ResponseCallback {
            override fun onCallbackReturn(result: String) {
                var resultEntity : CategoryEntity? = null
                var record   : ArrayList<CategoryRecord>? = null

                try {
                    resultEntity = gson.fromJson(result, CategoryEntity::class.java)
                    record       = resultEntity?.data?.records
                } catch (e: Exception) { /*IGNORE*/ }

                // A parse error, a missing data object or missing records all reach failure with
                // the localized no-content message.
                if(record == null) {
                    failure(context.getString(R.string.no_content))
                } else {
                    response(record)
                }
            }
        })
    }
}
