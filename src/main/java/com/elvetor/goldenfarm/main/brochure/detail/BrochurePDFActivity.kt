/*
 * Shows a stored PDF full screen. onCreate reads a "path" extra, and loadPdf asks FileManager for
 * the file at that path and hands it to the PDFView to render. A close icon replaces the first
 * menu item's icon, and picking the action_profile item finishes the activity.
 */
package com.elvetor.goldenfarm.main.brochure.detail

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.utility.BaseActivity
import com.github.barteksc.pdfviewer.PDFView

class BrochurePDFActivity : BaseActivity() {
  companion object

  private lateinit var path: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_brochure_pdf)
    setSupportActionBar(findViewById(GoldenFarmResourceIds.ViewIds.toolbar))
    supportActionBar?.title = getString(R.string.brochure_detail_title)
    // Without the extra the path is empty, and loadPdf still runs with it.
    path = intent.getStringExtra("path") ?: ""
    loadPdf()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.main_menu, menu)
    // Assumes main_menu inflates at least one item, since getItem(0) throws otherwise.
    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_close))
    return super.onCreateOptionsMenu(menu)
  }

  private fun loadPdf() {
    val file = FileManager.getInstance(this).getExistingFile(path)
    findViewById<PDFView>(GoldenFarmResourceIds.ViewIds.pdfView)
        .fromFile(file)
        .load()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_profile) {
      finish()
    }
    return super.onOptionsItemSelected(item)
  }
}
