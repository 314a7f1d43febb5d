package com.elvetor.goldenfarm.storage

import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem
import com.elvetor.goldenfarm.utility.toTimestamp

/**
 * Format the PDF item file name.
 * @receiver PdfItem item.
 * @return String of the file name.
 */
fun PdfItem.pdfFileName(): String {
	// The name is "<id>_<updatedAt as timestamp>.pdf", so a changed updatedAt gives a new name for
	// the same id. entity must be non-null.
	return "${entity!!.id}_${entity.updatedAt.toTimestamp()}.pdf"
}

/**
 * Format the PDF item file path.
 * @receiver PdfItem item.
 * @return String of the file path.
 */
fun PdfItem.pdfPathForLanguage(language: String): String {
    // Equals pdfDirectory(language) followed by pdfFileName().
    return "brochure/PDF/$language/${entity!!.id}_${entity.updatedAt.toTimestamp()}.pdf"
}

/**
 * Format the Video item file name.
 * @receiver VdoItem item.
 * @return String of the file name.
 */
fun VdoItem.videoFileName(): String {
	return "${entity!!.id}_${entity.updatedAt.toTimestamp()}.mp4"
}

/**
 * Format the video item file path.
 * @receiver VdoItem item.
 * @return String of the file path.
 */
fun VdoItem.videoPathForLanguage(language: String): String {
    // Equals videoDirectory(language) followed by videoFileName().
    return "brochure/VDO/$language/${entity!!.id}_${entity.updatedAt.toTimestamp()}.mp4"
}

/**
 * Format the PDF item file directory.
 * @receiver PdfItem item.
 * @return String of the file directory.
 */
fun PdfItem.pdfDirectory(language: String): String {
    // Depends only on [language]. The trailing slash lets a file name be appended directly.
    return "brochure/PDF/$language/"
}

/**
 * Format the video item file directory.
 * @receiver VdoItem item.
 * @return String of the file directory.
 */
fun VdoItem.videoDirectory(language: String): String {
    return "brochure/VDO/$language/"
}
