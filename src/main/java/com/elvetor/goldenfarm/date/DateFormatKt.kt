package com.elvetor.goldenfarm.date

import android.annotation.SuppressLint

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Convert a date String [this] with a [pattern] to String with a [formatDate]
 */
@SuppressLint("SimpleDateFormat")
fun String.reformatDateString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
	// Parses with [pattern] in US locale, then re-formats with formatDate's default "dd MMM yyyy".
	// A string that does not match [pattern] gives an empty string.
	return try {
		val formattedDate = SimpleDateFormat(pattern, Locale.US).parse(this)
		formattedDate.formatDate()
	} catch (e: ParseException) {
		""
	}
}

/**
 * Format a date object [this] to a specific [pattern]
 */
@SuppressLint("SimpleDateFormat")
fun Date.formatDate(pattern: String = "dd MMM yyyy"): String {
	return try {
		// Locale.US keeps month abbreviations in English whatever the device locale is.
		SimpleDateFormat(pattern, Locale.US).format(this)
	} catch (e: ParseException) {
		SimpleDateFormat(pattern).format(0L.dateFromMillis())
	}
}

/**
 * Convert a millisecond Long [this] to a Date object
 */
fun Long.dateFromMillis(): Date {
	return Date(this)
}
