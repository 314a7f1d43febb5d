package com.elvetor.goldenfarm.utility

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The server's date-time text "yyyy-MM-dd HH:mm:ss" as milliseconds since the epoch; 0 when it is
 * missing or does not match.
 */
fun String?.toTimestamp(): Long {
	if (this == null) return 0L
	return try {
		SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this).time
	} catch (e: ParseException) {
		0L
	}
}
