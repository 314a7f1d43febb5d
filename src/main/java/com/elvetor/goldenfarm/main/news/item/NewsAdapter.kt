/*
 * Backs the news list RecyclerView with ViewTypeItem rows of three view types: news rows, a
 * load-more row and a not-found row. Binding the load-more row calls onLoadMoreListener. The
 * isLoading flag lets it fire once per page until appendItems swaps that row for the next page.
 * News rows pick their image and title by the stored locale, and report taps through
 * onItemClickListener with the news id.
 */
package com.elvetor.goldenfarm.main.news.item

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.adapter.ItemViewHolder
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.date.reformatDateString
import com.elvetor.goldenfarm.utility.UserPreferences
import kotlinx.android.synthetic.main.item_news.view.*
import kotlin.properties.Delegates

class NewsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    private class LoadMoreViewHolder(parent: ViewGroup) : ItemViewHolder(parent, R.layout.item_load_more)
    private class NotFoundViewHolder(parent: ViewGroup) : ItemViewHolder(parent, R.layout.main_item_not_found)
    private class NewsViewHolder(parent: ViewGroup) : ItemViewHolder(parent, R.layout.item_news)

    /**
     * Set when the load-more row is bound and cleared in appendItems. This stops repeated binds
     * while scrolling from requesting the same page twice.
     */
    private var isLoading = false
    /**
     * The change handler is empty, so assigning a new list does not notify the RecyclerView; the
     * adapter methods below call notify themselves.
     */
    var items: MutableList<ViewTypeItem> by Delegates.observable(arrayListOf()) { _, _, _ ->
    }
    var onItemClickListener: ((newsId: String) -> Unit)? = null
    var onLoadMoreListener: (() -> Unit)? = null

    companion object {}

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // View types: 1 = news, 2 = load more, 3 = not found
        return when (viewType) {
            // NewsItem declares view type 1. An item with any type other than 1 to 3 makes
            // onCreateViewHolder throw.
            1 -> NewsViewHolder(parent)
            2 -> LoadMoreViewHolder(parent)
            3 -> NotFoundViewHolder(parent)
            else -> throw IllegalStateException("viewType $viewType isn't match for this adapter.")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            val newsItem = items[position] as NewsItem
            bindNewsItem(holder, newsItem)

        } else if (holder is LoadMoreViewHolder) {
            // For example, if the load-more row is bound, scrolled off and rebound before the next
            // page arrives, only the first bind calls the listener.
            if (!isLoading) {
                isLoading = true
                onLoadMoreListener?.invoke()
            }
        }
    }

    private fun bindNewsItem(holder: NewsViewHolder, newsItem: NewsItem) {
        val context = holder.itemView.context
        // The locale is read on every bind, so rows follow a changed language on their next bind.
        val preferences = UserPreferences(context)
        val language = preferences.locale
        val imageUrl = if (language == "en") newsItem.news.imageEn else newsItem.news.imageMm
        val title = if (language == "en") newsItem.news.nameEn else newsItem.news.nameMm

        Glide.with(context)
            .load(imageUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.itemView.imageViewNewsThumbnail)
        holder.itemView.textViewNewsTitle.text = title
        holder.itemView.textViewNewsDate.text = newsItem.news.startDate.reformatDateString().format()
        // Set again on every bind so that a recycled holder reports the id of its current item,
        // not the one it showed before.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(newsItem.news.id)
        }
    }

    // Removes the last row, then appends the new items.
    fun appendItems(newItems: List<ViewTypeItem>) {
        // Expects the load-more row to be last. An empty list gives index -1, and removeAt throws.
        val index = items.size - 1
        items.removeAt(index)
        notifyItemRemoved(index)
        items.addAll(newItems)
        // The full refresh covers both the removal and the appended rows.
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Leaves isLoading untouched; only appendItems clears it.
     */
    fun replaceItems(newItems: List<ViewTypeItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
