/*
 * Hosts one brochure list screen: it needs a BROCHURE_TYPE extra, unwraps the PDF and video lists
 * from the intent, and passes all three to a single BrochureShowAllFragment. The fragment starts
 * the detail screen through this activity with request code 120, so that result lands in
 * onActivityResult here, which asks the fragment to refresh.
 */
package com.elvetor.goldenfarm.main.brochure.showall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.utility.BaseActivity
import kotlinx.android.synthetic.main.activity_show_all.*
import org.parceler.Parcels

class BrochureShowAllActivity : BaseActivity() {

    /**
     * Holds the live fragment, whether restored or newly built, so refresh requests reach the one
     * on screen.
     */
    private var brochureFragment: BrochureShowAllFragment? = null

    private fun setupFragment() {
        setSupportActionBar(toolbar)

        // Without a type the fragment cannot choose a list, so the screen closes; the return also
        // skips adding a fragment.
        if (intent.hasExtra("BROCHURE_TYPE").not()) {
            finish()
            return
        }

        val brochureType = intent?.extras?.getString("BROCHURE_TYPE") ?: ""
        val pdfList = getPdfList()
        val vdoList = getVdoList()

        // A recreated activity (after a rotation) gets its fragment back; a second one would stack on it.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as BrochureShowAllFragment?
        brochureFragment = restored ?: BrochureShowAllFragment.Factory.newInstance(brochureType, pdfList, vdoList)

        supportActionBar?.title = getString(R.string.product_brochure)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (restored != null) return
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, brochureFragment!!)
                .commit()
    }

    /**
     * A missing list extra yields an empty list instead of null, so the fragment factory always
     * gets a list.
     */
    private fun getPdfList(): ArrayList<PdfItem> = if (intent.getParcelableExtra<Parcelable>("PDF_LIST") != null) {
        Parcels.unwrap<ArrayList<PdfItem>>(intent.getParcelableExtra("PDF_LIST"))
    } else {
        ArrayList<PdfItem>()
    }

    private fun getVdoList(): ArrayList<VdoItem> = if (intent.getParcelableExtra<Parcelable>("VDO_LIST") != null) {
        Parcels.unwrap<ArrayList<VdoItem>>(intent.getParcelableExtra("VDO_LIST"))
    } else {
        ArrayList<VdoItem>()
    }

    /**
     * Back and the toolbar home arrow both end here, so the caller always sees RESULT_OK with an
     * empty intent.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the detail screen, started with code 120, triggers a
        // refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            brochureFragment?.refreshAdapters()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_all)
        setupFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        finishWithResult()
    }
}
