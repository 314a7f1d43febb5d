/*
 * Modal download-progress dialog whose owner must call setListener before the user can press back
 * or the view button, because listener is lateinit and throws if read unset. setProgress updates
 * the percentage text and the bar while the view exists, and onResume resets the bar to 0. The
 * back key and the view button both call listener.execute; the button also dismisses the dialog.
 */
package com.elvetor.goldenfarm.main.brochure.detail

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R

class DownloadDialogFragment : DialogFragment() {
  private lateinit var listener: BrochureDetailAction

  companion object {
    fun newInstance() = DownloadDialogFragment()
  }

  fun setListener(dialogDownloadListener: BrochureDetailAction) {
    this.listener = dialogDownloadListener
  }

  /**
   * Only valid while the view exists, because view!! throws otherwise. For example, 42 shows
   * "42%" and sets the bar to 42.
   */
  fun setProgress(progress: Int) {
    val progressText = "$progress%"
    view!!.findViewById<TextView>(GoldenFarmResourceIds.ViewIds.dialogDownloadPercentTextView).text = progressText
    view!!.findViewById<ProgressBar>(GoldenFarmResourceIds.ViewIds.dialogDownloadProgressBar).progress = progress
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The empty frame is only a placeholder; DialogFragment puts the view returned by onCreateView
    // into the dialog as its content.
    val frameLayout = FrameLayout(activity)
    frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(frameLayout)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    // A transparent window background leaves only the inflated layout visible; the window spans
    // the full width and wraps its height.
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
      override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acting only on ACTION_UP calls execute once per back press rather than on both down and
        // up. Returning false leaves the key unconsumed, so the dialog's default back handling
        // still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
          listener.execute()
        }
        return false
      }
    })
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_download_file, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Each resume restarts the bar at 0 even if setProgress ran earlier; the percentage text is
    // left as it was.
    view!!.findViewById<ProgressBar>(GoldenFarmResourceIds.ViewIds.dialogDownloadProgressBar).progress = 0
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view!!.findViewById<Button>(GoldenFarmResourceIds.ViewIds.brochureDetailViewButton)
        .run {
          // Clearing the transformation method shows the label as written rather than, for
          // example, in all caps.
          transformationMethod = null
          setOnClickListener {
            listener.execute()
            dismiss()
          }
        }
  }
}
