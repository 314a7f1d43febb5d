/*
 * Backs a spinner with a list of category strings, but getCount leaves out the last one; for
 * example, four strings give three rows. getView inflates a new row and sets its title, and the
 * drop-down view comes from that same row with black text.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.elvetor.goldenfarm.R

class CategorySpinnerAdapter(
  private val context: Context,
  private var list: List<String>
) : BaseAdapter() {

  // The last entry of the list is left out of the count.
  override fun getCount() = if (list.size > 0) list.size - 1 else list.size

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
    // BaseAdapter's default drop-down view is built by getView, so this cast needs the inflated
    // row to be a TextView.
    val view = super.getDropDownView(position, convertView, parent) as TextView
    if (position != list.size - 1) {
      view.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }
    return view
  }

  override fun getItem(position: Int) = list[position]

  override fun getItemId(position: Int) = position.toLong()

  @SuppressLint("ViewHolder")
  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    // A new row is inflated on every call, and convertView is ignored.
    val row = (context as Activity).layoutInflater.inflate(R.layout.item_spinner_brochure, parent, false)
    (row.findViewById<View>(R.id.categoryTitle) as TextView).text = list[position]
    return row
  }
}
