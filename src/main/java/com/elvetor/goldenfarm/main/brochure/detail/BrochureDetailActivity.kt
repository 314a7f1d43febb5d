/*
 * Hosts the brochure detail screen. It sets up the toolbar with an up arrow, reads three string
 * extras from the launching intent and, on first creation only, adds a BrochureDetailFragment
 * built from them. Leaving by the up arrow or the back key goes through finishWithResult, so the
 * caller gets RESULT_OK either way.
 */
package com.elvetor.goldenfarm.main.brochure.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.utility.BaseActivity

class BrochureDetailActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_brochure_detail)

    val toolbar = findViewById<Toolbar>(GoldenFarmResourceIds.ViewIds.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(R.string.brochure_detail_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // A missing extra becomes an empty string, so the fragment never receives null;
    // ManageContentActivity, for one, sets no BROCHURE_ID.
    val brochureId = intent.getStringExtra("BROCHURE_ID") ?: ""
    val brochure = intent.getStringExtra("BROCHURE") ?: ""
    val brochureType = intent.getStringExtra("BROCHURE_TYPE") ?: ""

    // A recreated activity (after a rotation) gets its fragment back; a second one would stack on it.
    if (savedInstanceState != null) return
    supportFragmentManager
      .beginTransaction()
      .add(
          R.id.fragment_container,
          BrochureDetailFragment.newInstance(brochureId, brochure, brochureType)
      )
      .commit()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        finishWithResult()
        true
      }
      else              -> super.onOptionsItemSelected(item)
    }
  }

  override fun onBackPressed() {
    finishWithResult()
  }

  private fun finishWithResult() {
    // The result carries no extras, so the caller learns only that the screen closed with
    // RESULT_OK.
    setResult(Activity.RESULT_OK, Intent())
    finish()
  }
}
