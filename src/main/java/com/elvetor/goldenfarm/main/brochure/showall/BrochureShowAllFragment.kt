/*
 * Shows one brochure list, PDF or video, as a two-column grid. The factory stores the type and
 * both lists in the arguments. Once the view exists, readArguments unwraps only the list matching
 * the type, and setupRecyclerView binds it to the matching adapter. Tapping an item opens the
 * detail screen through the host activity. That activity later calls refreshAdapters.
 */
package com.elvetor.goldenfarm.main.brochure.showall

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureShowAllAdapter
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.main.brochure.detail.BrochureDetailActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_brochure_show_all.*
import org.parceler.Parcels

class BrochureShowAllFragment : Fragment() {

    /**
     * Any value other than "PDF" or "VDO" leaves the grid without an adapter, and refreshAdapters
     * then does nothing.
     */
    private lateinit var brochureType: String
    private var pdfList: ArrayList<PdfItem> = ArrayList()
    private var vdoList: ArrayList<VdoItem> = ArrayList()

    private val pdfListener = object : BrochureShowAllAdapter.OnItemSelectListener {
        override fun onItemSelected(item: ViewTypeItem) {
            openBrochureDetail("PDF", item)
        }

        override fun onItemDelete(item: ViewTypeItem) {

        }
    }

    private val vdoListener = object : BrochureShowAllAdapter.OnItemSelectListener {
        override fun onItemSelected(item: ViewTypeItem) {
            openBrochureDetail("VDO", item)
        }

        override fun onItemDelete(item: ViewTypeItem) {

        }
    }

    /**
     * Built on first use in setupRecyclerView, after the view exists, when activity is attached
     * and not null.
     */
    private val pdfAdapter by lazy { BrochureShowAllAdapter(activity!!, false, pdfListener) }
    private val vdoAdapter by lazy { BrochureShowAllAdapter(activity!!, false, vdoListener) }

    /**
     * The host must be BrochureShowAllActivity. Starting from it with code 120 sends the result to
     * that activity's onActivityResult, not to this fragment. The item travels as Gson JSON.
     */
    private fun openBrochureDetail(brochureType: String, item: ViewTypeItem) {
        val intent = Intent(context, BrochureDetailActivity::class.java)
        intent.putExtra("BROCHURE", Gson().toJson(item))
        intent.putExtra("BROCHURE_TYPE", brochureType)
        (activity as BrochureShowAllActivity).startActivityForResult(intent, 120)
    }

    private fun readArguments() {
        // Arguments survive recreation, so reading them here rebuilds the same list after a
        // rotation. The list for the other type stays empty.
        brochureType = arguments?.getString("BROCHURE_TYPE") ?: ""
        when (brochureType) {
            "PDF" -> pdfList = Parcels.unwrap(arguments?.getParcelable("PDF_LIST"))
            "VDO" -> vdoList = Parcels.unwrap(arguments?.getParcelable("VDO_LIST"))
        }
    }

    private fun setupRecyclerView() {
        when (brochureType) {
            "PDF" -> {
                brochureShowAllRecyclerView.apply {
                    layoutManager = GridLayoutManager(context, 2)
                    pdfAdapter.setItem(pdfList)
                    adapter = pdfAdapter
                }
            }
            "VDO" -> {
                brochureShowAllRecyclerView.apply {
                    layoutManager = GridLayoutManager(context, 2)
                    vdoAdapter.setItem(vdoList)
                    adapter = vdoAdapter
                }
            }
        }
    }

    /**
     * Hands the held list to the active adapter again. The host calls this after the detail screen
     * returns RESULT_OK.
     */
    fun refreshAdapters() {
        when (brochureType) {
            "PDF" -> pdfAdapter.setItem(pdfList)
            "VDO" -> vdoAdapter.setItem(vdoList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_brochure_show_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupRecyclerView()
    }

    companion object Factory {
        /**
         * Both lists are always stored, though the fragment reads only the one named by
         * brochureType.
         */
        fun newInstance(brochureType: String, pdfItems: ArrayList<PdfItem>?, vdoItems: ArrayList<VdoItem>?): BrochureShowAllFragment {
            val fragment = BrochureShowAllFragment()
            val bundle = Bundle()
            bundle.putString("BROCHURE_TYPE", brochureType)
            bundle.putParcelable("PDF_LIST", Parcels.wrap(pdfItems))
            bundle.putParcelable("VDO_LIST", Parcels.wrap(vdoItems))
            fragment.arguments = bundle
            return fragment
        }
    }
}
