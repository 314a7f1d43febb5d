package com.elvetor.goldenfarm.storage

import android.annotation.SuppressLint
import android.content.Context
import android.os.StatFs

import com.elvetor.goldenfarm.main.brochure.adapter.PdfItem
import com.elvetor.goldenfarm.main.brochure.adapter.VdoItem

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Resolves brochure paths relative to the app's internal files directory and keeps
 * FileStorageManager's records in step with the files.
 */
class FileManager (private val context: Context) {

	companion object {
		@SuppressLint("StaticFieldLeak")
		private var instance: FileManager? = null

		/**
		 * The first context passed in is kept; contexts passed on later calls are ignored.
		 */
		fun getInstance(context: Context): FileManager {
			if (instance == null) {
				instance = FileManager(context)
			}
			return instance as FileManager
		}

	}

	/**
	 * Delete the files under [path] named "[id]_..." and remove their [type] (PDF or VDO) entries.
	 */
	private fun deleteMatchingFiles(path: String, id: Int, type: String) {
		// walk() visits the directory itself and every nested file.
		File(path).walk().forEach {
			// File names are "<id>_<time>", so this catches earlier versions of the same item and
			// not other items whose id starts with the same digits. Each match also removes one record.
			if (it.name.startsWith("${id}_", true)) {
				it.delete()
				FileStorageManager.getInstance(context).removeBrochure(id, type)
			}
		}
	}

	/**
	 * Return the base directory where all the files will be stored
     * @return String of the Base directory.
	 */
	private fun getBaseDirectory(): String {
		return "${context.filesDir}/"
	}

	/**
	 * Get the available bytes in the storage.
	 * @return Long of the available bytes.
	 */
	fun getAvailableBytes(): Long {
		val stat = StatFs(getBaseDirectory())
		// Free bytes are available blocks times block size; for example, 1,000 blocks of 4096
		// bytes give 4,096,000.
		return stat.availableBlocksLong * stat.blockSizeLong
	}

	/**
	 * Create a temp file with the specific [extension] in the temp path.
	 */
	fun createTempFile(extension: String): File {
		val path = "${getBaseDirectory()}/brochure/temp/"
		File(path).mkdirs()
		// The name depends only on [extension], which should include the dot. A later call with
		// the same extension reuses the same file.
		return File("${path}temp${extension}")
	}

	/**
	 * Register a brochure PDF [item] at a specific path [path] and file name [name] with the [language],
	 * and return its File.
	 */
	fun saveBrochurePdf(path: String, name: String, language: String, item: PdfItem): File {
		// [path] is relative to the base and must end with "/" because [name] is appended
		// directly.
		val folderPath = "${getBaseDirectory()}${path}"
		File(folderPath).mkdirs()
		// Earlier files and records for this id are cleared before the new record is added.
		deleteMatchingFiles(folderPath, item.entity!!.id, "PDF")
		// The key stays relative to the base directory, because getBrochureList checks it through
		// fileExists.
		item.key = "${path}${name}"
		item.entity.language = language
		FileStorageManager.getInstance(context).addBrochure(item)
		// Nothing is written here; the caller fills the returned file.
		return File("${folderPath}${name}")
	}

	/**
	 * Register a brochure Video [item] at a specific path [path] and file name [name] with the [language],
	 * and return its File.
	 */
	fun saveBrochureVideo(path: String, name: String, language: String, item: VdoItem): File {
		val folderPath = "${getBaseDirectory()}${path}"
		File(folderPath).mkdirs()
		deleteMatchingFiles(folderPath, item.entity!!.id, "VDO")
		item.key = "${path}${name}"
		item.entity.language = language
		FileStorageManager.getInstance(context).addBrochure(item)
		return File("${folderPath}${name}")
	}

	/**
	 * Copy a File from a path [source] to another path [dest].
	 */
	fun copyFile(source: File, dest: File) {
		// Uses Kotlin's IO Extensions
		FileInputStream(source).use { input ->
			FileOutputStream(dest).use { input.copyTo(it) }
		}
	}

	/**
	 * Delete a File from a path [path] at the [type] (PDF or VDO) which has specific [id].
	 */
	fun deleteBrochureFile(path: String?, id: Int, type: String) {
		val folderPath = "${getBaseDirectory()}${path}"
		// The record is removed only when something exists at the path.
		if (File(folderPath).exists()) {
			FileStorageManager.getInstance(context).removeBrochure(id, type)
			File(folderPath).delete()
		}
	}

	/**
	 * Return a File at a path [path] if it exists, null otherwise.
	 */
	fun getExistingFile(path: String): File? {
		val file = File("${getBaseDirectory()}${path}")
		return if (file.exists() && !file.isDirectory) file else null
	}

	/**
	 *  Check if a file at a path [path] exists.
	 */
	fun fileExists(path: String): Boolean {
		val file = File("${getBaseDirectory()}${path}")
		return file.exists() && !file.isDirectory
	}

	/**
	 * Check if the url [url] is media url or not.
     * @return Boolean of the result.
	 */
	fun isSupportedMediaUrl(url: String): Boolean {
		// The extension is everything from the last '.', so "http://host.tld/a.pdf" gives ".pdf";
		// a url without a '.' is compared whole.
		val extension = url.substring(url.lastIndexOf(".").coerceAtLeast(0))
		return extension == ".pdf" || extension == ".mp4"
	}

}
