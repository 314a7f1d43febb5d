/*
 * A Parcelable list item with an optional brochure entity and key, using view type 2, which
 * BrochureShowAllAdapter shows as a video row.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

import android.os.Parcelable
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.obj.brochure.BrochureEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
class VdoItem(val entity: BrochureEntity? = null, var key: String? = null) : ViewTypeItem(2), Parcelable
