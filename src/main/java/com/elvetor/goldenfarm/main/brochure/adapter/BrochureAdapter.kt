/*
 * Shows brochure entries in a RecyclerView as PDF rows, video rows or a single not-found row,
 * choosing the layout from each item's own view type. The list in items is replaced whole by
 * setItem and shrinks when a delete is confirmed in the dialog, so both paths share that one list
 * and its positions. When isManageContent is set, each row gets a bin icon that opens a
 * confirmation dialog. Otherwise the row gets a check mark when its file already exists on disk
 * for the current language. Row taps and confirmed deletions go out through OnItemSelectListener.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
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
import kotlinx.android.synthetic.main.item_pdf.view.*

class BrochureAdapter(var activity: Activity,var isManageContent:Boolean,var onItemSelect: OnItemSelectListener) : RecyclerView.Adapter<ItemViewHolder>(){

    // The lazy read happens once, on first access, so a locale change made in preferences later is
    // not seen while this adapter lives.
    private val currentLanguage by   lazy {
        UserPreferences(activity).getLocale()
    }
    // Language key used for the downloaded file paths
    private val language: String
        get() = if (currentLanguage=="en"){
            "EN"
        }else{
            "MY"
        }



    // These are the only view types onCreateViewHolder accepts; an item reporting any other value
    // makes row creation throw.
    companion object {
        const val TYPE_PDF  = 1
        const val TYPE_VDO  = 2
        const val TYPE_NOT_FOUND  = 3
    }
    // The same list instance is kept for the adapter's lifetime, since setItem and the delete
    // dialog mutate it rather than replace it.
    var items = arrayListOf<ViewTypeItem>()


    // Shows at most 10 items unless content is being managed
    override fun getItemCount(): Int = if(items.size<=10 || isManageContent){
        items.size
    }else{
        // For example, 15 items outside manage mode give a count of 10, so items 10 to 14 never
        // get a row.
        10
    }


    // The view type comes from the item itself, so the list's contents alone decide which holder
    // layout each row uses.
    override fun getItemViewType(position: Int): Int = items[position].getViewType()
    // The casts rely on the item at this position matching the holder type it produced; a mismatch
    // throws ClassCastException. Not-found holders fall through, so nothing is bound for them.
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if(holder is PdfViewHolder){
            val item = items[position] as PdfItem
            setPDFItem(holder,item,position)
        }else if(holder is VdoViewHolder){
            val item = items[position] as VdoItem
            setVDOItem(holder,item,position)
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder = when(type){
                    TYPE_PDF -> PdfViewHolder(parent)
                    TYPE_VDO -> VdoViewHolder(parent)
                    TYPE_NOT_FOUND -> NotFoundViewHolder(parent)
                    else -> throw IllegalStateException("viewType $type isn't match for this adapter.")
                }



    // Disk caching is turned off for the cover image, so it is loaded again on each bind. Every
    // branch below sets statusIcon and gradientView visibility, so a recycled row doesn't keep an
    // icon from an earlier row.
    private fun setPDFItem(holder: PdfViewHolder,item:PdfItem,position: Int){
        val view = holder.itemView
        Glide.with(activity)
                .load(item.entity?.image(view.context))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.images_placeholder_portrait))
                .into(view.image)
        view.name.text = item.entity?.name(view.context)
        view.cpText.text = item.entity?.subtitle(view.context)
        // A tap on the whole row reports this item to the listener, in either mode.
        view.parentItem.setOnClickListener {  onItemSelect.onItemSelected(item) }
        if (isManageContent){
            view.statusIcon.setImageDrawable(ContextCompat.getDrawable(view.context,R.drawable.ic_bin))
            view.statusIcon.visibility = View.VISIBLE
            // The bin only opens the dialog. Removal happens in the dialog's confirm handler.
            view.statusIcon.setOnClickListener {
                showDeleteConfirmationDialog(item)

            }
            view.gradientView.visibility= View.VISIBLE
        }else {
            // Marks items whose file is already downloaded
            if (FileManager.getInstance(view.context).fileExists(item.pdfPathForLanguage(language))){
                view.statusIcon.visibility = View.VISIBLE
                view.gradientView.visibility = View.VISIBLE
                view.statusIcon.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_check))
            }else{
                view.statusIcon.visibility = View.INVISIBLE
                view.gradientView.visibility = View.INVISIBLE
            }

        }
    }


    // This mirrors setPDFItem for video rows, using a square placeholder and the video path to
    // test whether the file is downloaded.
    private fun setVDOItem(holder: VdoViewHolder,item:VdoItem,position: Int){
        val view = holder.itemView
        Glide.with(activity)
                .load(item.entity?.image(view.context))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.images_placeholder_square))
                .into(view.image)

        view.name.text = item.entity?.name(view.context)
        view.cpText.text = item.entity?.subtitle(view.context)
        view.parentItem.setOnClickListener {  onItemSelect.onItemSelected(item) }
        if (isManageContent){
            view.statusIcon.setImageDrawable(ContextCompat.getDrawable(view.context,R.drawable.ic_bin))
            view.statusIcon.visibility = View.VISIBLE
            view.statusIcon.setOnClickListener {
                showDeleteConfirmationDialog(item)

            }
            view.gradientView.visibility= View.VISIBLE
        }else {
            // Marks items whose file is already downloaded
            if (FileManager.getInstance(view.context).fileExists(item.videoPathForLanguage(language))){
                view.statusIcon.visibility = View.VISIBLE
                view.gradientView.visibility = View.VISIBLE
                view.statusIcon.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_check))
            }else{
                view.statusIcon.visibility = View.INVISIBLE
                view.gradientView.visibility = View.INVISIBLE
            }

        }




    }


    // Replaces the contents in place and redraws every row, because no finer change notification
    // is sent.
    fun setItem(list:List<ViewTypeItem>){
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
    }
    // Each holder only supplies its layout resource to ItemViewHolder.
    private class PdfViewHolder(parent: ViewGroup) : ItemViewHolder(parent,R.layout.item_pdf)
    private class VdoViewHolder(parent: ViewGroup) : ItemViewHolder(parent, R.layout.item_vdo)
    private class NotFoundViewHolder(parent: ViewGroup) : ItemViewHolder(parent,R.layout.item_brochure_not_found)


    // One shared instance serves every delete dialog; cancelling just closes it and changes
    // nothing.
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
    // onItemDeleted is called after the user confirms and before the adapter removes the row from
    // its own list.
    interface OnItemSelectListener {
        fun onItemSelected(item: ViewTypeItem)
        fun onItemDeleted(item: ViewTypeItem)
    }
    private fun showDeleteConfirmationDialog(item:ViewTypeItem) = AlertDialog.Builder(activity)
            .setTitle(R.string.manage_content_delete_dialog_title)
            .setMessage(R.string.manage_content_delete_dialog_detail)
            .setPositiveButton(R.string.manage_content_delete_dialog_confirm){_, _->
                onItemSelect.onItemDeleted(item)
                // The index is read before removal because notifyItemRemoved needs the row's old
                // position. For example, deleting the only item gives index 0 and an empty list,
                // so the block below inserts a not-found row at 0.
                val index = items.indexOf(item)
                items.remove(item)
                notifyItemRemoved(index)
                // Keeps a placeholder row once the list is empty
                if (items.size == 0){
                    // The placeholder becomes the only row, so a list emptied by deletion still
                    // shows something.
                    items.add(BrochureNotFound())
                    notifyItemInserted(0)
                }
            }
            .setNegativeButton(R.string.manage_content_delete_dialog_cancel, DismissClickListener)
            .create()
            .show()
}
