/*
 * Keeps the stored brochure PDFs and videos as a BrochureLists in Hawk under the "brochure" key.
 * Each read through getBrochureList drops entries whose key no longer names an existing file and
 * writes the pruned lists back. addBrochure and removeBrochure therefore work on a pruned copy and
 * then save it. FileManager calls into this class while saving or deleting files, and
 * getBrochureList calls back into FileManager to test each file.
 */
package com.elvetor.goldenfarm.storage

import android.annotation.SuppressLint
import android.content.Context

import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureLists
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.orhanobut.hawk.Hawk

class FileStorageManager(private val context: Context) {

	companion object {
		@SuppressLint("StaticFieldLeak")
		private var instance: FileStorageManager? = null

		/**
		 * The first caller's context is the one kept; later calls return that same instance
		 * whatever context they pass.
		 */
		fun getInstance(context: Context): FileStorageManager {
			if (instance == null) {
				instance = FileStorageManager(context)
			}
			return instance as FileStorageManager
		}
	}

	/**
	 * Save brochures Lists [brochureLists] to static storage.
	 */
	private fun saveBrochureLists(brochureLists: BrochureLists) {
		Hawk.put("brochure", brochureLists)
	}

	/**
	 * Getting the brochures lists that has saved in static storage or saved a new one.
	 * @return BrochureLists from static storage.
	 */
	fun getBrochureList(): BrochureLists {
		val brochureLists = Hawk.get<BrochureLists>("brochure")
		if (brochureLists == null) {
			saveBrochureLists(BrochureLists(arrayListOf(), arrayListOf()))
			// Reads the just-saved empty lists back so the caller gets the stored object.
			return Hawk.get("brochure")
		} else {
			val pdfList: ArrayList<PdfItem> = arrayListOf()
			for (pdf in brochureLists.pdfList) {
				// key!! throws for an entry saved without a key; a file removed from disk drops
				// its entry here.
				if (FileManager.getInstance(context).fileExists(pdf.key!!)) {
					pdfList.add(pdf)
				}
			}
			val videoList: ArrayList<VdoItem> = arrayListOf()
			for (video in brochureLists.vdoList) {
				if (FileManager.getInstance(context).fileExists(video.key!!)) {
					videoList.add(video)
				}
			}
			brochureLists.pdfList = pdfList
			brochureLists.vdoList = videoList
			// Saving here makes every read persist its cleanup.
			saveBrochureLists(brochureLists)
			return brochureLists
		}
	}

	/**
	 * Add a brochure file [item].
	 */
	fun addBrochure(item: ViewTypeItem) {
		val brochureLists = getBrochureList()
		when (item) {
			is PdfItem -> {
				brochureLists.pdfList.add(item)
			}
			is VdoItem -> {
				brochureLists.vdoList.add(item)
			}
		}
		saveBrochureLists(brochureLists)
	}

	/**
	 * Remove a brochure file at an entity [id] and [type] (PDF or VDO).
	 */
	fun removeBrochure(id: Int, type: String) {
		val brochureLists = getBrochureList()
		when (type) {
			"PDF" -> {
				// Only the last matching entry goes, so with two entries for id 7 one call leaves
				// the earlier one.
				val index = brochureLists.pdfList.indexOfLast { it.entity != null && it.entity.id == id }
				if (index >= 0) {
					brochureLists.pdfList.removeAt(index)
				}
			}
			"VDO" -> {
				val index = brochureLists.vdoList.indexOfLast { it.entity != null && it.entity.id == id }
				if (index >= 0) {
					brochureLists.vdoList.removeAt(index)
				}
			}
		}
		saveBrochureLists(brochureLists)
	}

}
