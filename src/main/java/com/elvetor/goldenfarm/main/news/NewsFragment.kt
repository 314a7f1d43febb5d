/*
 * Shows the news list in a RecyclerView with pull-to-refresh and paging. loadNews asks the
 * repository for the first page and replaces the adapter's items with it. appendNews runs from the
 * adapter's load-more callback, asks for the next page and appends it. Item clicks open the detail
 * screen with the news id. The repository keeps the paging offset, so the fragment holds no page
 * state of its own.
 */
package com.elvetor.goldenfarm.main.news

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.main.news.detail.NewsDetailActivity
import com.elvetor.goldenfarm.main.news.item.NewsAdapter

class NewsFragment : Fragment() {

    /**
     * Lazy, so the context is read only when the repository is first used in loadNews, by which
     * time the fragment is attached.
     */
    private val repository: NewsRepository by lazy {
        NewsRepository(context!!)
    }

    /**
     * The click and load-more callbacks are set once, when the adapter is first built, and stay in
     * place for the fragment's lifetime.
     */
    private val newsAdapter: NewsAdapter by lazy {
        NewsAdapter().apply {
            onItemClickListener = {
                openNewsDetail(it)
            }
            onLoadMoreListener = {
                appendNews()
            }
        }
    }

    /**
     * Opens the clicked item's detail.
     */
    private fun openNewsDetail(newsId: String) {
        startActivity(Intent(
                activity!!,
                NewsDetailActivity::class.java).putExtra("newsId", newsId))
    }

    /**
     * Success replaces the whole list with the converted page. Failure replaces it with the single
     * not-found item from getEmptyItems. Both callbacks stop the spinner, and view?. skips that
     * step when the view no longer exists.
     */
    private fun loadNews() {
        repository.loadFirstPage({
            view?.findViewById<SwipeRefreshLayout>(GoldenFarmResourceIds.ViewIds.swipeRefreshLayout)?.isRefreshing = false
            newsAdapter.replaceItems(it)
        }, {
            view?.findViewById<SwipeRefreshLayout>(GoldenFarmResourceIds.ViewIds.swipeRefreshLayout)?.isRefreshing = false
            newsAdapter.replaceItems(repository.getEmptyItems())
        })
        view?.findViewById<SwipeRefreshLayout>(GoldenFarmResourceIds.ViewIds.swipeRefreshLayout)?.isRefreshing = true
    }

    private fun appendNews() {
        // On success the page is added after the current items. On failure the list is left as it
        // is and the message is shown, while the screen is still there.
        repository.loadNextPage({
            newsAdapter.appendItems(it)
        }, {
            if (view != null) Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A vertical LinearLayoutManager with divider decorations, fed by the shared adapter.
        view!!.findViewById<RecyclerView>(GoldenFarmResourceIds.ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration(activity, LinearLayout.VERTICAL))
            adapter = newsAdapter
        }

        view!!.findViewById<SwipeRefreshLayout>(GoldenFarmResourceIds.ViewIds.swipeRefreshLayout).apply {
            setColorSchemeColors(ContextCompat.getColor(
                    this@NewsFragment.context!!,
                    R.color.colorAccent))
        }

        // Pull-to-refresh goes through loadNews, so it reloads the first page and the repository
        // resets its offset to 0.
        view!!.findViewById<SwipeRefreshLayout>(GoldenFarmResourceIds.ViewIds.swipeRefreshLayout).setOnRefreshListener {
            loadNews()
        }

        // The first load runs every time the view is created, so a recreated view starts again
        // from page one.
        loadNews()

    }

    companion object {
        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }
}
