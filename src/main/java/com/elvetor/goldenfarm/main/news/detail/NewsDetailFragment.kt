/*
 * Shows one news entry fetched by id through NewsRepository and lets the user share its link on
 * Facebook. onViewCreated shows the loading view and starts the fetch; on success, bindNews swaps
 * in the content and fills the image, title, date and HTML body in the stored language. Sharing
 * needs a fixed order: onCreate registers the ShareDialog callback with a CallbackManager,
 * onActivityResult forwards results to that manager, and a successful share then triggers
 * reportShare. The share menu item does nothing until bindNews has set shareLink.
 */
package com.elvetor.goldenfarm.main.news.detail

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.api.FeedApi
import com.elvetor.goldenfarm.date.reformatDateString
import com.elvetor.goldenfarm.main.news.NewsRepository
import com.elvetor.goldenfarm.obj.News
import com.elvetor.goldenfarm.utility.UserPreferences
import com.elvetor.goldenfarm.utility.UserStorage
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_news_detail.*

class NewsDetailFragment : Fragment() {

    companion object {
        /**
         * Stores the id under "newsId" in the arguments, where onViewCreated reads it back.
         */
        fun newInstance(id: String): NewsDetailFragment {
            val fragment = NewsDetailFragment()

            val bundle = Bundle()
            bundle.putString("newsId", id)
            fragment.arguments = bundle

            return fragment
        }
    }

    // Lazy, so the locale is read once per fragment instance; a language change afterwards is not
    // seen here.
    private val currentLanguage by lazy { UserPreferences(context).locale }
    // First used in onViewCreated, when the fragment is attached, so the context is present at
    // that point.
    private val repository by lazy { NewsRepository(context!!) }
    // Stays null until a fetch succeeds, and is also null when the news item has no share URL.
    private var shareLink: String? = null
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // Only success has an effect; cancel and error are ignored without any message to the
        // user.
        shareDialog.registerCallback(callbackManager, object: FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                reportShare()
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException?) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.share_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                shareToFacebook()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was created without arguments, meaning without
        // newInstance.
        val newsId = arguments!!.getString("newsId") ?: ""
        // A reply that comes after the user has left finds no view, and is dropped.
        repository.fetchNewsDetail(newsId, {
            if (this.view == null) return@fetchNewsDetail
            showContent()
            bindNews(it)
        }, {
            if (this.view != null) Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })

        showLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the ShareDialog result never reaches the callback registered in
        // onCreate, and reportShare is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun bindNews(news: News) {
        // Any locale other than "en", including null, selects the Mm fields.
        val newsImage = if (currentLanguage == "en") news.imageEn else news.imageMm
        val newsName = if (currentLanguage == "en") news.nameEn else news.nameMm
        val newsDetail = if (currentLanguage == "en") news.detailEn else news.detailMm
        shareLink = news.shareFb

        context?.let {
            Glide.with(it).load(newsImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewImageHeader)
        }
        textViewNewsDetailTitle.text = newsName
        textViewNewsDetailDate.text = news.startDate.reformatDateString().format()
        // The two-argument fromHtml exists only from API 24 (N); older devices use the
        // single-argument form.
        textViewNewsDetail.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(newsDetail, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(newsDetail)
        }
    }

    private fun shareToFacebook() {
        // A local copy allows the null check to smart-cast the mutable property.
        val shareLink = shareLink
        if (shareLink != null) {
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareLink))
                .build()

            shareDialog.show(content)
        }
    }

    private fun reportShare() {
        // The share is reported under the topic "feed.share" with the stored user's record id and
        // the type "user"; the result is only logged.
        val preference = UserPreferences(context)
        val user = UserStorage.loadUser(preference, Gson())
        FeedApi.sendFeed("feed.share",
            user.user.records.id,
            "user",
            context, Gson(),
            ShareResultCallback()
        )
    }

    // Loading and content views are kept mutually exclusive: one is VISIBLE and the other GONE.
    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
        contentView.visibility = View.GONE
    }

    private fun showContent() {
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
    }

    // Static nested class, so it holds no reference to the fragment.
    private class ShareResultCallback : FeedApi.Callback {
        override fun onSuccess(topic: String) {
            Log.d("NewsDetailFragment", "Sent $topic activity Success")
        }

        override fun onFail(msg: String, topic: String) {
            Log.d("NewsDetailFragment", "Sent $topic activity Fail =$msg")
        }

    }
}
