/*
 * Lists the downloaded PDF and video brochures in two horizontal lists, filtered by the user's
 * language, and lets the user open or delete each one. onCreate creates the FileManager and wires
 * both RecyclerViews. loadContent then shows a spinner and fetches items through
 * BrochureRepository, and both success and failure end in updateEmptyState. Selecting an item
 * opens BrochureDetailActivity with the item as JSON. Deleting removes it from its list, deletes
 * its file and rechecks the empty state.
 */
package com.elvetor.goldenfarm.main.brochure.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.main.brochure.BrochureRepository
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureAdapter
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.main.brochure.detail.BrochureDetailActivity
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.utility.AppUtils
import com.elvetor.goldenfarm.utility.BaseActivity
import com.elvetor.goldenfarm.utility.UserPreferences
import com.google.gson.Gson

class ManageContentActivity : BaseActivity() {
  private var pdfItems = arrayListOf<PdfItem>()
  private var vdoItems = arrayListOf<VdoItem>()
  /**
   * Lazy, so pdfListener, declared further down, is already initialized when the adapter is first
   * built.
   */
  private val pdfAdapter: BrochureAdapter by lazy {
    BrochureAdapter(
        activity = this,
        isManageContent = true,
        onItemSelect = pdfListener
    )
  }

  private val pdfListener = object : BrochureAdapter.OnItemSelectListener {
    override fun onItemSelected(item: ViewTypeItem) {
      val intent = Intent(this@ManageContentActivity, BrochureDetailActivity::class.java)
      // The item travels as a Gson JSON string with type "PDF"; both lists use request code 120,
      // so a returning result cannot tell them apart.
      intent.putExtra("BROCHURE", Gson().toJson(item)) // pass object to next activity
      intent.putExtra("BROCHURE_TYPE", "PDF")
      startActivityForResult(intent, 120)
    }

    override fun onItemDeleted(item: ViewTypeItem) {
      pdfItems.remove(item)
      // The cast and entity!! throw for a non-PdfItem or an item without an entity, and by then
      // the item is already removed from pdfItems.
      item as PdfItem
      fileManager.deleteBrochureFile(item.key, item.entity!!.id, "PDF")
      updateEmptyState()
    }
  }
  private val vdoListener = object : BrochureAdapter.OnItemSelectListener {
    override fun onItemSelected(item: ViewTypeItem) {
      val intent = Intent(this@ManageContentActivity, BrochureDetailActivity::class.java)
      intent.putExtra("BROCHURE", Gson().toJson(item)) // pass object to next activity
      intent.putExtra("BROCHURE_TYPE", "VDO")
      startActivityForResult(intent, 120)
    }

    override fun onItemDeleted(item: ViewTypeItem) {
      vdoItems.remove(item)
      item as VdoItem
      fileManager.deleteBrochureFile(item.key, item.entity!!.id, "VDO")
      updateEmptyState()
    }
  }
  /**
   * Built eagerly, and initializers run in declaration order, so vdoListener must stay declared
   * above this property.
   */
  private val vdoAdapter: BrochureAdapter = BrochureAdapter(
      activity = this,
      isManageContent = true,
      onItemSelect = vdoListener
  )
  private val repository: BrochureRepository by lazy { BrochureRepository(context = this) }
  /**
   * Assigned in onCreate before the lists are wired; the listeners use it only on user actions,
   * which come after that.
   */
  private lateinit var fileManager: FileManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_manage_content)

    val toolbar = findViewById<Toolbar>(GoldenFarmResourceIds.ViewIds.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(R.string.manage_content)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    fileManager = FileManager(this)
    setupLists()
    loadContent()
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    return when (item?.itemId) {
      android.R.id.home -> {
        finishWithResult()
        true
      }
      else              -> super.onOptionsItemSelected(item)
    }
  }

  private fun setupLists() {
    findViewById<RecyclerView>(GoldenFarmResourceIds.ViewIds.eBrochureList).run {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = pdfAdapter
    }

    findViewById<RecyclerView>(GoldenFarmResourceIds.ViewIds.vdoList).run {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = vdoAdapter
    }
  }

  /**
   * For example, a stored locale of "en" gives "EN", while "th", any other value or null gives
   * "MY".
   */
  private fun detectLanguage(): String {
    // get current language
    val currentLanguage = UserPreferences(this).locale
    return if (currentLanguage == "en") {
      "EN"
    } else {
      "MY"
    }
  }

  private fun loadContent() {
    showLoading()

    // The first lambda receives the fetched data, and replacing both list fields here makes later
    // deletions act on the filtered lists. On failure the lists keep their earlier contents, which
    // are empty on first load, so the no-content message appears.
    repository.fetchNews({
      val data = repository.filterByLanguage(it, detectLanguage())
      pdfItems = data.pdfList
      vdoItems = data.vdoList
      pdfAdapter.setItem(pdfItems)
      vdoAdapter.setItem(vdoItems)
      updateEmptyState()
    }, failure = {
      AppUtils.showMessageDialog(
          this,
          getString(R.string.network_unstable)
      )
      updateEmptyState()
    })
  }

  /**
   * This only hides views. With 0 PDFs and 3 videos, the PDF group goes and the videos stay; the
   * no-content message shows only when both counts are 0. Nothing here makes a hidden group
   * visible again.
   */
  private fun updateEmptyState() {
    hideLoading()
    if (pdfItems.size == 0) {
      findViewById<Group>(GoldenFarmResourceIds.ViewIds.pdfGroup).visibility = View.GONE
    }
    if (vdoItems.size == 0) {
      findViewById<Group>(GoldenFarmResourceIds.ViewIds.vdoGroup).visibility = View.GONE
    }
    if (pdfItems.size == 0 && vdoItems.size == 0) {
      findViewById<TextView>(GoldenFarmResourceIds.ViewIds.noDownloadedContent).visibility = View.VISIBLE
    }
  }

  private fun finishWithResult() {
    // The result carries no extras; the caller receives RESULT_OK whether the user left by the up
    // arrow or the back key.
    setResult(Activity.RESULT_OK, Intent())
    finish()
  }

  private fun showLoading() {
    findViewById<ProgressBar>(GoldenFarmResourceIds.ViewIds.loadingView).visibility = View.VISIBLE
    findViewById<NestedScrollView>(GoldenFarmResourceIds.ViewIds.content).visibility = View.GONE
  }

  private fun hideLoading() {
    findViewById<ProgressBar>(GoldenFarmResourceIds.ViewIds.loadingView).visibility = View.GONE
    findViewById<NestedScrollView>(GoldenFarmResourceIds.ViewIds.content).visibility = View.VISIBLE
  }

  override fun onBackPressed() {
    finishWithResult()
  }
}
