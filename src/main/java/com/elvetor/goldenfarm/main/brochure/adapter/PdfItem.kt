/*
 * A Parcelable list item with an optional brochure entity and key, using view type 1, which
 * BrochureShowAllAdapter shows as a PDF row.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

import android.os.Parcelable
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.obj.brochure.BrochureEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
class PdfItem(val entity: BrochureEntity? = null, var key: String? = null) : ViewTypeItem(1), Parcelable
