/*
 * Shows the detail screen for one brochure that is either a PDF or a video, and opens its file for
 * the current app language, downloading it first when no copy is stored. The brochure JSON from
 * the arguments is parsed in setUpViews into pdfItem or vdoItem, and the button click then uses
 * that item together with fileManager, so setUpViews must run before any click. A download reads
 * the body on an IO thread, sends progress to a DownloadDialogFragment on the main thread, copies
 * the temp file to its language-specific destination, and then opens a viewer activity.
 */
package com.elvetor.goldenfarm.main.brochure.detail

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.date.reformatDateString
import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.main.brochure.vdodisplay.VdoDisplayActivity
import com.elvetor.goldenfarm.obj.brochure.BrochureEntity
import com.elvetor.goldenfarm.obj.brochure.detail
import com.elvetor.goldenfarm.obj.brochure.image
import com.elvetor.goldenfarm.obj.brochure.name
import com.elvetor.goldenfarm.obj.brochure.subtitle
import com.elvetor.goldenfarm.obj.brochure.url
import com.elvetor.goldenfarm.storage.FileManager
import com.elvetor.goldenfarm.storage.pdfDirectory
import com.elvetor.goldenfarm.storage.pdfFileName
import com.elvetor.goldenfarm.storage.pdfPathForLanguage
import com.elvetor.goldenfarm.storage.videoDirectory
import com.elvetor.goldenfarm.storage.videoFileName
import com.elvetor.goldenfarm.storage.videoPathForLanguage
import com.elvetor.goldenfarm.utility.GsonModelUtils
import com.elvetor.goldenfarm.utility.UserPreferences
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_brochure_detail.*
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

class BrochureDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Read lazily because the context exists only once the fragment is attached; getLanguageCode
     * maps this value to a path code.
     */
    private val currentLanguage by lazy { UserPreferences(context).getLocale() }
    private lateinit var pdfItem  : PdfItem
    private lateinit var vdoItem  : VdoItem
    private lateinit var brochureType : String
    /**
     * Replaced at the start of each download and used by the IO thread, the main-thread callbacks
     * and the cancel listener, so all of them act on the same file.
     */
    private lateinit var tempFile : File
    private lateinit var fileManager : FileManager
    private lateinit var downloadDialogFragment : DownloadDialogFragment
    private lateinit var listener : BrochureDetailAction
    /**
     * Holds the running download so that the cancel listener and onDestroyView can stop it;
     * callers outside can read it but not replace it.
     */
    var disposable: Disposable? = null
        private set

    companion object Factory {
        /**
         * BROCHURE is the item as JSON, parsed in setUpViews as a PdfItem or VdoItem depending on
         * BROCHURE_TYPE ("PDF" or "VDO").
         */
        fun newInstance(brochureId: String,
                        brochure : String, brochureType : String): BrochureDetailFragment {
            // Values go into the arguments bundle rather than fields, so setUpViews can still read
            // them after the fragment is recreated.
            val fragment = BrochureDetailFragment()
            val args = Bundle()
            args.putString("BROCHURE_ID", brochureId)
            args.putString("BROCHURE", brochure)
            args.putString("BROCHURE_TYPE", brochureType)
            fragment.arguments = args
            return fragment
        }
    }

    // Bind entity image, title, subtitle, update date and detail text to the views
    private fun bindEntity(entity: BrochureEntity) {
        // Name, detail and subtitle fall back to empty strings so the views and spans below always
        // get non-null text.
        val imageUrl = entity.image(context)
        val title = entity.name(context) ?: ""
        val detailDesc = entity.detail(context) ?: ""
        val subTitle = entity.subtitle(context) ?: ""
        val date = " - ${entity.updatedAt?.reformatDateString()}"

        // Targets the same header view as loadThumbnail; setUpViews calls this afterwards, so in
        // Glide this request replaces the thumbnail request and uses full disk caching.
        Glide.with(activity!!)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(brochureDetailImageViewHeader)

        brochureDetailTextViewTitle.text = title

        // The subtitle and date share one TextView, so each gets its own colour span: black for
        // the subtitle, the sub-text colour for the appended " - date" part.
        val spannableSubTitle = SpannableString(subTitle)
        spannableSubTitle.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!,R.color.colorBlack))
            ,0,subTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        brochureDetailTextViewDesc.text = spannableSubTitle

        val spannableDate = SpannableString(date)
        spannableDate.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!,R.color.colorSubText))
            ,0,date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        brochureDetailTextViewDesc.append(spannableDate)

        // API 24 and later take an explicit compact mode; older versions only have the deprecated
        // one-argument form.
        brochureDetailDetailTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(detailDesc, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(detailDesc)
        }
    }

    // Open PDF
    private fun openPdf(filePath : String){
        // The activity receives the local file path under the key "path", not a URL.
        val intent = Intent(context, BrochurePDFActivity::class.java)
        intent.putExtra("path", filePath)
        context?.startActivity(intent)
    }

    // Load the header image with a placeholder that depends on the brochure type
    private fun loadThumbnail(url: String, type : String) {

        // The placeholder shape follows the type, square for video and portrait for PDF. Both skip
        // disk caching and centre-crop. Any other type loads nothing.
        when (type) {
            "VDO" -> Glide.with(activity!!)
                .load(url)
                .placeholder(R.drawable.images_placeholder_square)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.images_placeholder_square)
                        .centerCrop()
                )
                .into(brochureDetailImageViewHeader)

            "PDF" -> Glide.with(activity!!)
                .load(url)
                .placeholder(R.drawable.images_placeholder_portrait)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.images_placeholder_portrait)
                        .centerCrop()
                )
                .into(brochureDetailImageViewHeader)
        }
    }

    /**
     * Runs a synchronous call with a new client on each request, wrapped so Firebase Performance
     * records it; it blocks, so it is only called inside the IO-scheduled observable.
     */
    private fun executeRequest(urlString : String) : Response {
        val httpClient = OkHttpClient()
        val request = Request.Builder().url(urlString).build()
        val call = httpClient.newCall(request)
        return FirebasePerfOkHttpClient.execute(call)
    }

    /**
     * The url must be non-null and throws at url!! otherwise. The listener is passed to the dialog
     * before it is shown, so the dialog can cancel the download through it.
     */
    private fun startDownload(url: String?, extension: String) {

        downloadDialogFragment = DownloadDialogFragment.newInstance()
        downloadDialogFragment.setListener(listener)
        showDownloadDialog()
        downloadFile(url!!, extension)
    }

    private fun downloadFile(url: String, extension: String) {

        var downloadedFileSize: Long = 0
        var fileSize : Long = 0
        // Bytes go to a temp file first, so a failed or partial download never occupies the final
        // language path.
        tempFile = fileManager.createTempFile(extension)

        // Anything thrown in this block, such as a network failure in executeRequest, is routed by
        // RxJava to the onError callback below.
        val downloadObservable = Observable.create<String> { emitter ->
            val response = executeRequest(url)

            // Only a 200 response with a body is written; any other status becomes an error
            // carrying the response message.
            if (response?.body() != null && response.code() == 200) {
                response.body()!!.apply {
                    // contentLength is -1 when the server sends no length, and such a value always
                    // passes the free-space check below.
                    fileSize = this.contentLength()

                    if (fileManager.getAvailableBytes() > fileSize) {

                        if (fileManager.isSupportedMediaUrl(url)) {
                            val inputStream = BufferedInputStream(this.byteStream())
                            val fileOutputStream = FileOutputStream(tempFile)
                            val data = ByteArray(1024)
                            var count :Int

                            do {
                                count = inputStream.read(data)
                                if (count != -1) {
                                    downloadedFileSize += count
                                    // Percent of the known length; for example, 1024 bytes read of
                                    // 2048 gives 1024 × 100 / 2048 = 50, sent as the string "50".
                                    val progress = (downloadedFileSize.toFloat() * 100 / fileSize).toInt()
                                    emitter.onNext("${progress}")
                                    // Writes only count bytes, because the last read can fill less
                                    // than the 1024-byte buffer.
                                    fileOutputStream.write(data, 0, count)
                                }
                            } while (count != -1)

                            fileOutputStream.flush()
                            fileOutputStream.close()
                            inputStream.close()
                            // An unknown length (-1) is what the stream gave until it ended.
                            if (fileSize < 0) fileSize = downloadedFileSize
                            // Runs on the download thread before onComplete, so the file is
                            // already at its language-specific path when the main thread opens it.
                            // A file short of its length is not kept.
                            if (downloadedFileSize == fileSize) finalizeDownload(extension)
                            emitter.onComplete()
                        } else {
                            // URLs that fileManager does not accept as media are rejected before
                            // any bytes are read.
                            emitter.onError(Throwable(getString(R.string.brochure_detail_dialog_title_incorrect_type)))
                        }
                    } else {
                        emitter.onError(Throwable(getString(R.string.brochure_detail_dialog_title_space_error)))
                    }
                }
            } else {
                emitter.onError(Throwable(response?.message()))
            }
        }

        // Reading runs on the IO scheduler, while the three callbacks below run on the main
        // thread, where the dialog and views may be touched.
        disposable = downloadObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Each emitted string is a whole percentage from the loop above.
                    downloadDialogFragment.setProgress(it.toInt())
                },
                {
                    // On any error the partial temp file is removed before the failure alert is
                    // shown.
                    downloadDialogFragment.dismiss()
                    tempFile.delete()
                    showDownloadFailedDialog()
                },
                {
                    downloadDialogFragment.dismiss()
                    // Uses the same comparison as the IO thread, so a viewer opens only when
                    // finalizeDownload has moved the file to the path built here.
                    if (downloadedFileSize == fileSize) {
                        when (extension) {
                            ".mp4" -> openVideoActivity(filePath = vdoItem.videoPathForLanguage(getLanguageCode()))
                            ".pdf" -> openPdf(pdfItem.pdfPathForLanguage(getLanguageCode()))
                            else -> { }
                        }
                    } else {
                        tempFile.delete()
                    }

                    downloadedFileSize = 0
                    fileSize = 0
                }
            )
    }

    private fun showDownloadDialog() {
        // Shown through the host activity's fragment manager under a fixed tag.
        downloadDialogFragment.show(activity?.supportFragmentManager, "DownloadDialogFragment")
    }

    private fun openVideoActivity(filePath : String){
        val intent = Intent(activity,VdoDisplayActivity::class.java)
        // The video screen takes its path under "PATH", unlike the PDF screen's "path".
        intent.putExtra("PATH",filePath)
        startActivity(intent)
    }

    private fun getLanguageCode(): String {
        // Only "en" maps to "EN"; every other locale, including null, maps to "MY", so the app
        // keeps two file sets per brochure.
        return if (currentLanguage == "en") "EN" else "MY"
    }

    /**
     * Installed as the process-wide RxJava error handler in onCreate, so it catches errors that
     * arrive after a subscription has been disposed.
     */
    private object IgnoreErrorConsumer: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Undeliverable Rx errors are ignored
        }
    }

    private fun showDownloadFailedDialog() {
        // Not cancelable, so only the OK button closes the alert.
        val dialog = AlertDialog.Builder(activity!!).create()
        dialog.setCancelable(false)
        dialog.setMessage(getString(R.string.downloading_fail))
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.txt_btn_ok), DismissOnClickListener)
        dialog.show()
    }

    /**
     * A single stateless instance serves every failure dialog.
     */
    private object DismissOnClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Runs on the download thread. fileManager supplies the destination for the directory, file
     * name, language code and item, the temp bytes are copied there, and the temp file is then
     * removed in both cases.
     */
    private fun finalizeDownload(extension: String) {
        when (extension) {
            ".mp4" -> {
                val videoDir = vdoItem.videoDirectory(getLanguageCode())
                val videoFileName = vdoItem.videoFileName()
                val languageCode = getLanguageCode()
                val destinationFile = fileManager.saveBrochureVideo(videoDir, videoFileName,languageCode, vdoItem)
                fileManager.copyFile(tempFile, destinationFile)
            }
            ".pdf" -> {
                val pdfDir = pdfItem.pdfDirectory(getLanguageCode())
                val pdfFileName = pdfItem.pdfFileName()
                val languageCode = getLanguageCode()
                val destinationFile = fileManager.saveBrochurePdf(pdfDir, pdfFileName, languageCode,pdfItem)
                fileManager.copyFile(tempFile, destinationFile)
            }
        }

        tempFile.delete()
    }

    /**
     * A file already stored at the language path opens at once; otherwise the URL and extension
     * are chosen by type and passed on for download.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.brochureDetailViewButton) {
            var url : String? = null
            var extension = ""

            // Any type other than "PDF" takes the video branch and uses vdoItem.
            when(brochureType) {
                "PDF" -> {
                    if (fileManager.getExistingFile(pdfItem.pdfPathForLanguage(getLanguageCode())) != null) {
                        openPdf(pdfItem.pdfPathForLanguage(getLanguageCode()))
                        return
                    }

                    // The URL comes from the entity for the current context and may be null when
                    // the entity or its URL is missing.
                    url = pdfItem.entity?.url(context)
                    extension = ".pdf"
                }

                else -> {
                    if (fileManager.getExistingFile(vdoItem.videoPathForLanguage(getLanguageCode())) != null) {
                        openVideoActivity(vdoItem.videoPathForLanguage(getLanguageCode()))
                        return
                    }

                    url = vdoItem.entity?.url(context)
                    extension = ".mp4"
                }
            }

            startDownload(url, extension)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The handler is global, not scoped to this fragment, and stays installed after the
        // fragment is gone.
        RxJavaPlugins.setErrorHandler(IgnoreErrorConsumer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_brochure_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A download still running when the screen goes has no screen to report to.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    // Set up the detail view from the brochure arguments
    private fun setUpViews() {
        // fileManager and brochureType are set here because onClick and the download code depend
        // on both.
        fileManager = FileManager(context!!)
        brochureType = arguments?.getString("BROCHURE_TYPE") ?: ""

        when (brochureType) {
            "PDF" -> {
                val brochureJson = arguments?.getString("BROCHURE") ?: ""
                // Only the item matching the type is initialised; the other lateinit item stays
                // unset.
                pdfItem = GsonModelUtils.toModel(brochureJson, PdfItem::class.java)

                // The thumbnail loads only when the entity and its image URL are both present.
                pdfItem.entity?.image(context)?.let { url ->
                    loadThumbnail(url, "PDF")
                }

                pdfItem.entity?.let { entity ->
                    bindEntity(entity)
                }
            }
            "VDO" -> {
                val brochureJson = arguments?.getString("BROCHURE") ?: ""
                vdoItem = GsonModelUtils.toModel(brochureJson, VdoItem::class.java)

                vdoItem.entity?.image(context)?.let { url ->
                    loadThumbnail(url, "VDO")
                }

                vdoItem.entity?.let { entity ->
                    bindEntity(entity)
                }
            }
        }

        // Clearing the transformation method turns off the button's default all-caps style, so its
        // label shows as written.
        brochureDetailViewButton.transformationMethod = null
        brochureDetailViewButton.setOnClickListener(this)

        // Cancelling stops the running download and deletes its temp file; because the file may
        // not be created yet, this listener is meant for use once startDownload has begun.
        listener = object : BrochureDetailAction{
            override fun execute() {
                disposable?.dispose()
                tempFile.delete()
            }
        }

    }

}
