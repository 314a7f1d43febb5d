/*
 * Shows a brochure screen with two horizontal lists, PDF items and video items, which a category
 * spinner can filter. onViewCreated gets the FileManager, asks the repository for spinner
 * categories and starts an unfiltered fetch. Each fetch shows the progress bar, stores the
 * returned lists in pdfItems and vdoItems and rebinds both adapters through bindViews, which also
 * hides empty groups. Those two lists are shared state read by bindViews, updateGroupVisibility
 * and openShowAllScreen. Item taps and the "more" buttons start detail or show-all activities
 * through MainActivity with request code 120.
 */
package com.elvetor.goldenfarm.main.brochure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.main.MainActivity
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureAdapter
import com.elvetor.goldenfarm.main.brochure.adapter.CategorySpinnerAdapter
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.main.brochure.detail.BrochureDetailActivity
import com.elvetor.goldenfarm.main.brochure.showall.BrochureShowAllActivity
import com.elvetor.goldenfarm.obj.brochure.CategoryRecord
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.utility.AppUtils
import com.elvetor.goldenfarm.utility.UserPreferences
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_brochure.*
import org.parceler.Parcels

class BrochureFragment : Fragment() {

    private lateinit var fileManager: FileManager
    /**
     * Lazy with context!!, so its first use must happen while the fragment is attached;
     * fetchBrochures from onViewCreated is normally that first use.
     */
    private val repository by lazy { BrochureRepository(context!!) }
    private var pdfItems: ArrayList<PdfItem> = arrayListOf()
    private var vdoItems: ArrayList<VdoItem> = arrayListOf()

    /**
     * Both adapters cast the context to MainActivity, so hosting this fragment in any other
     * activity throws ClassCastException on the first bind.
     */
    private val pdfAdapter by lazy { BrochureAdapter(context as MainActivity, false, pdfClickListener) }
    private val vdoAdapter by lazy { BrochureAdapter(context as MainActivity, false, vdoClickListener) }

    /**
     * Compared against "en" to choose English category names and the "category_en" filter field;
     * any other locale uses categoryMm and "category_mm".
     */
    private val currentLanguage by lazy { UserPreferences(context).getLocale() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_brochure, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fileManager = FileManager.getInstance(context!!)

        setupViews()
        fetchBrochures()
    }

    /** Resets the category filter to its hint entry and reloads all brochures. */
    fun resetFilter() {
        // hintAdapter is lateinit and set only once categories load, so calling this earlier
        // throws UninitializedPropertyAccessException; the programmatic selection does not trigger
        // a fetch because no touch preceded it.
        selectCategory.setSelection(hintAdapter.count)
        fetchBrochures()
    }

    /**
     * Empty defaults request every brochure; the spinner passes the filter field name as category
     * and the chosen name as subCategory.
     */
    private fun fetchBrochures(category: String = "", subCategory: String = "") {
        brochureProgressBar.visibility = View.VISIBLE
        // Success and failure both end in bindViews so the progress bar is hidden; on failure the
        // previous lists are shown again.
        repository.fetchNews({ list ->
            pdfItems = list.pdfList
            vdoItems = list.vdoList
            bindViews()
        }, {
            AppUtils.showMessageDialog(context, getString(R.string.network_unstable))
            bindViews()
        }, category, subCategory)
    }

    private fun bindViews() {
        // The "more" links appear only above ten items, e.g. 11 PDFs shows viewPdfMore while
        // exactly 10 hides it.
        viewPdfMore.visibility = if (pdfItems.size > 10) View.VISIBLE else View.GONE
        viewVdoMore.visibility = if (vdoItems.size > 10) View.VISIBLE else View.GONE

        // Set up horizontal recycler view
        eBrochureList.layoutManager = LinearLayoutManager(eBrochureList.context, LinearLayoutManager.HORIZONTAL, false)
        pdfAdapter.setItem(pdfItems)
        eBrochureList.adapter = pdfAdapter

        vdoList.layoutManager = LinearLayoutManager(vdoList.context, LinearLayoutManager.HORIZONTAL, false)
        vdoAdapter.setItem(vdoItems)
        vdoList.adapter = vdoAdapter

        updateGroupVisibility()
        brochureProgressBar.visibility = View.GONE
    }

    private fun setupViews() {
        context?.let { loadCategories(it) }
        setupListeners()
    }

    private fun setupListeners() {
        // Only react to selections made by the user touching the spinner
        val selectInitSpinner = BooleanArray(1) { false }

        // Returning false leaves the touch unconsumed so the spinner still opens its dropdown.
        selectCategory.setOnTouchListener { _, _ ->
            selectInitSpinner[0] = true 
            false
        }

        selectCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (selectInitSpinner[0]) {
                    // Clearing the flag means one touch allows exactly one fetch; selections set
                    // in code, as in setupCategorySpinner, find it false and are ignored.
                    selectInitSpinner[0] = false

                    context?.let { context ->
                        (view?.findViewById<View>(R.id.categoryTitle) as TextView?)?.setTextColor(ContextCompat.getColor(
                            context,
                            if (position == hintAdapter.count) R.color.text_hint else R.color.colorBlack))
                    }

                    // Position 0 is the leading hint entry, so it maps to an empty filter value.
                    val selectedItem: Any = if (position != 0) parent.getItemAtPosition(position) else ""
                    val subCategoryTxt = if(currentLanguage == "en") "category_en" else "category_mm"
                    fetchBrochures(subCategoryTxt, selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // "PDF" and "VDO" become the BROCHURE_TYPE extra telling the show-all screen which list to
        // open on.
        viewPdfMore.setOnClickListener { openShowAllScreen("PDF") }
        viewVdoMore.setOnClickListener { openShowAllScreen("VDO") }
    }

    private fun updateGroupVisibility() {
        pdfGroup.visibility = if (pdfItems.size == 0) View.GONE else View.VISIBLE
        vdoGroup.visibility = if (vdoItems.size == 0) View.GONE else View.VISIBLE
        // The empty-state view appears only when both lists are empty.
        noContent.visibility = if (pdfItems.size == 0 && vdoItems.size == 0) View.VISIBLE else View.GONE
    }

    private lateinit var hintAdapter: CategorySpinnerAdapter
    private fun loadCategories(c: Context) {
        // Categories are framed by the hint string at both ends, e.g. three records give five
        // entries: hint, three names, hint; a null name becomes an empty string.
        val apiRes = { categoryRecord: ArrayList<CategoryRecord> ->
            val categories = arrayListOf<String>().apply {
                add(c.getString(R.string.product_brochure_select_category))
                for(item in categoryRecord) {
                    val categoryName = if (currentLanguage == "en") item.categoryEn else item.categoryMm
                    this.add(categoryName ?: "")
                }
                add(c.getString(R.string.product_brochure_select_category))
            }
            setupCategorySpinner(c, categories)
        }
        // On error the spinner still gets the two hint entries so the hint remains selectable and
        // visible.
        val apiErr = { _ : String ->
            val categories = arrayListOf<String>().apply {
                add(c.getString(R.string.product_brochure_select_category))
                add(c.getString(R.string.product_brochure_select_category))
            }
            setupCategorySpinner(c, categories)
        }

        repository.fetchCategories(apiRes, apiErr)
    }

    private fun setupCategorySpinner(context: Context, list: ArrayList<String>) {
        hintAdapter = CategorySpinnerAdapter(context, list)
        selectCategory.adapter = hintAdapter
        // Starts on the hint position; this selection is programmatic, so it triggers no fetch.
        selectCategory.setSelection(hintAdapter.count)
    }

    private fun openShowAllScreen(type: String) {
        val intent = Intent(activity!!, BrochureShowAllActivity::class.java)
        intent.putExtra("BROCHURE_TYPE", type)
        // Each list is attached only when non-empty, so the show-all screen may receive neither,
        // one or both extras.
        if (pdfItems.size != 0)
            intent.putExtra("PDF_LIST", Parcels.wrap(pdfItems))
        if (vdoItems.size != 0)
            intent.putExtra("VDO_LIST", Parcels.wrap(vdoItems))
        (activity as MainActivity).startActivityForResult(intent, 120)
    }

    /**
     * The tapped item is sent as a Gson JSON string under "BROCHURE"; deletion is ignored here.
     */
    private val pdfClickListener = object: BrochureAdapter.OnItemSelectListener {
        override fun onItemDeleted(item: ViewTypeItem) {}

        override fun onItemSelected(item: ViewTypeItem) {
            val intent = Intent(context, BrochureDetailActivity::class.java)
            val json = Gson().toJson(item)
            intent.putExtra("BROCHURE", json)
            intent.putExtra("BROCHURE_TYPE", "PDF")
            (activity as MainActivity).startActivityForResult(intent, 120)
        }
    }
    /**
     * Same as the PDF listener except the type extra is "VDO".
     */
    private val vdoClickListener = object: BrochureAdapter.OnItemSelectListener {
        override fun onItemDeleted(item: ViewTypeItem) {}

        override fun onItemSelected(item: ViewTypeItem) {
            val intent = Intent(context, BrochureDetailActivity::class.java)
            val json = Gson().toJson(item)
            intent.putExtra("BROCHURE", json)
            intent.putExtra("BROCHURE_TYPE", "VDO")
            (activity as MainActivity).startActivityForResult(intent, 120)
        }
    }

    companion object {
    }
}
