/*
 * Shows a mixed list of PDF rows, video rows and a not-found row in a RecyclerView, each with its
 * own layout chosen by the item's viewType. setItem replaces the list. onCreateViewHolder maps the
 * viewType to a holder, and onBindViewHolder sends PDF and video holders to setPDFItem or
 * setVDOItem. In manage mode, a row's status icon becomes a delete button that asks for
 * confirmation, tells the listener, and then removes the row locally. Otherwise, the icon shows a
 * check only when the file for the current language already exists through FileManager.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elvetor.goldenfarm.GoldenFarmResourceIds.ViewIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.adapter.ItemViewHolder
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.obj.brochure.image
import com.elvetor.goldenfarm.obj.brochure.name
import com.elvetor.goldenfarm.obj.brochure.subtitle
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.storage.pdfPathForLanguage
import com.elvetor.goldenfarm.storage.videoPathForLanguage
import com.elvetor.goldenfarm.utility.UserPreferences

class BrochureShowAllAdapter(
  var activity: Activity,
  var isManageContent: Boolean,
  var onItemSelect: OnItemSelectListener
) :
  RecyclerView.Adapter<ItemViewHolder>() {

  /**
   * The listener gets onItemSelected when a row is tapped, and onItemDelete only after the user
   * confirms a delete.
   */
  interface OnItemSelectListener {
    fun onItemSelected(item: ViewTypeItem)
    fun onItemDelete(item: ViewTypeItem)
  }

  /**
   * Public and mutable, and indexed directly by getItemViewType and onBindViewHolder, so it must
   * match what the adapter was last notified about.
   */
  var items = ArrayList<ViewTypeItem>()

  /**
   * Read once, on first use; a later locale change is not seen by this adapter instance.
   */
  private val currentLanguage by lazy { UserPreferences(activity).getLocale() }

  // Language code used for the stored file paths.
  private fun getLanguage(): String {
    // Any locale other than "en" gives "MY".
    return if (currentLanguage == "en") "EN" else "MY"
  }

  private fun setPDFItem(holder: PdfViewHolder, item: PdfItem) {

    fun RecyclerView.ViewHolder.bind(item: PdfItem, holder: PdfViewHolder) = with(itemView) {
      // With a null entity, the image, name and subtitle are all null, so the row shows the
      // placeholder and empty text.
      val image = item.entity?.image(context)
      val name = item.entity?.name(context)
      val subtitle = item.entity?.subtitle(context)

      // Disk caching is off, so the image is loaded again rather than read from Glide's disk
      // cache; the portrait placeholder shows meanwhile.
      Glide.with(activity)
        .load(image)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.images_placeholder_portrait))
        .into(findViewById<AppCompatImageView>(ViewIds.image))

      findViewById<AppCompatTextView>(ViewIds.name).text = name

      findViewById<AppCompatTextView>(ViewIds.cpText).text = subtitle

      findViewById<ConstraintLayout>(ViewIds.parentItem).setOnClickListener { onItemSelect.onItemSelected(item) }

      // Manage mode always shows the gradient and the bin icon, whether or not the file is
      // downloaded.
      if (isManageContent) {
        findViewById<AppCompatImageView>(ViewIds.statusIcon).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_bin))
        findViewById<AppCompatImageView>(ViewIds.statusIcon).setOnClickListener {
          showDeleteConfirmationDialog(item)
        }
        findViewById<View>(ViewIds.gradientView).visibility = View.VISIBLE
      } else {
        // Outside manage mode, the check icon and gradient show only if this PDF exists at its
        // path for the current language code; otherwise both are hidden.
        if (FileManager.getInstance(this.context).fileExists(item.pdfPathForLanguage(getLanguage()))) {
          findViewById<AppCompatImageView>(ViewIds.statusIcon).visibility = View.VISIBLE
          findViewById<View>(ViewIds.gradientView).visibility = View.VISIBLE
          findViewById<AppCompatImageView>(ViewIds.statusIcon).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_check))
        } else {
          findViewById<AppCompatImageView>(ViewIds.statusIcon).visibility = View.INVISIBLE
          findViewById<View>(ViewIds.gradientView).visibility = View.INVISIBLE
        }
      }
    }

    holder.bind(item, holder)
  }

  private fun setVDOItem(holder: VdoViewHolder, item: VdoItem) {

    fun RecyclerView.ViewHolder.bind(item: VdoItem, holder: VdoViewHolder) = with(itemView) {
      val image = item.entity?.image(context)
      // "en" picks nameEn; any other locale picks nameMm. The subtitle is a fixed string, not
      // taken from the entity.
      val name = if (currentLanguage == "en") item.entity?.nameEn else item.entity?.nameMm
      val subtitle = "CP MYANMAR"

      Glide.with(activity)
        .load(image)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.images_placeholder_square))
        .into(findViewById<AppCompatImageView>(ViewIds.image))

      findViewById<AppCompatTextView>(ViewIds.name).text = name

      findViewById<AppCompatTextView>(ViewIds.cpText).text = subtitle

      findViewById<ConstraintLayout>(ViewIds.parentItem).setOnClickListener { onItemSelect.onItemSelected(item) }

      if (isManageContent) {
        findViewById<AppCompatImageView>(ViewIds.statusIcon).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_bin))
        findViewById<AppCompatImageView>(ViewIds.statusIcon).setOnClickListener {
          showDeleteConfirmationDialog(item)
        }
        findViewById<View>(ViewIds.gradientView).visibility = View.VISIBLE
      } else {
        // Same rule as for PDFs, but checked against the video path for the language code.
        if (FileManager.getInstance(this.context).fileExists(item.videoPathForLanguage(getLanguage()))) {
          findViewById<AppCompatImageView>(ViewIds.statusIcon).visibility = View.VISIBLE
          findViewById<View>(ViewIds.gradientView).visibility = View.VISIBLE
          findViewById<AppCompatImageView>(ViewIds.statusIcon).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_check))
        } else {
          findViewById<AppCompatImageView>(ViewIds.statusIcon).visibility = View.INVISIBLE
          findViewById<View>(ViewIds.gradientView).visibility = View.INVISIBLE
        }
      }
    }

    holder.bind(item, holder)
  }

  private class PdfViewHolder(
    parent: ViewGroup
  ) : ItemViewHolder(parent, R.layout.item_pdf_show_all)

  private class VdoViewHolder(
    parent: ViewGroup
  ) : ItemViewHolder(parent, R.layout.item_vdo_show_all)

  private class NotFoundViewHolder(
    parent: ViewGroup
  ) : ItemViewHolder(parent, R.layout.item_brochure_not_found)

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int = items[position].viewType

  /**
   * NotFoundViewHolder has no branch, so its layout is shown with no data bound. The casts need
   * each item's viewType to match its holder type.
   */
  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    with(holder) {
      when (this) {
        is PdfViewHolder -> {
          val item = items[position] as PdfItem
          setPDFItem(this, item)
        }
        is VdoViewHolder -> {
          val item = items[position] as VdoItem
          setVDOItem(this, item)
        }
      }
    }
  }

  /**
   * The viewType comes from getItemViewType, so an item whose viewType is not 1, 2 or 3 makes this
   * throw.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    return when (viewType) {
      TYPE_PDF -> {
        PdfViewHolder(parent)
      }
      TYPE_VDO -> {
        VdoViewHolder(parent)
      }
      TYPE_NOT_FOUND -> {
        NotFoundViewHolder(parent)
      }
      else -> {
        throw IllegalStateException("viewType $viewType isn't match for this adapter.")
      }
    }
  }

  /**
   * The old contents are cleared and the list is copied in, followed by a full refresh.
   */
  fun setItem(list: List<ViewTypeItem>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  private fun showDeleteConfirmationDialog(item: ViewTypeItem) {
    AlertDialog.Builder(activity)
      .setTitle(R.string.manage_content_delete_dialog_title)
      .setMessage(R.string.manage_content_delete_dialog_detail)
      .setPositiveButton(R.string.manage_content_delete_dialog_confirm) { _, _ ->
        onItemSelect.onItemDelete(item)
        // The position is taken before removal so notifyItemRemoved gets the right index. With
        // duplicates, indexOf and remove both act on the first match.
        val pos = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(pos)
        // Example: with one row left, position 0 is removed, the size drops to 0, and a
        // BrochureNotFound is inserted at 0 so the not-found row shows.
        if (items.size == 0) {
          items.add(BrochureNotFound())
          notifyItemInserted(0)
        }
      }
      .setNegativeButton(R.string.manage_content_delete_dialog_cancel) { dialog, _ -> dialog.dismiss() }
      .create()
      .show()
  }

  /**
   * These match the viewType values passed by PdfItem (1) and VdoItem (2).
   */
  companion object {
    const val TYPE_PDF = 1
    const val TYPE_VDO = 2
    const val TYPE_NOT_FOUND = 3
  }
}
