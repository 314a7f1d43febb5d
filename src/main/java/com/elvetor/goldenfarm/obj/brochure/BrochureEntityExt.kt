/*
 * Chooses the _en or _mm half of a BrochureEntity's paired fields by the locale from
 * UserPreferences. @file:JvmName makes Java see these as static methods of BrochureEntityKt.
 */
@file:JvmName("BrochureEntityKt")

package com.elvetor.goldenfarm.obj.brochure

import android.content.Context

import com.elvetor.goldenfarm.utility.UserPreferences

/**
 * Only an exact "en" selects nameEn, and every other locale value falls back to nameMm. Each call
 * builds a new UserPreferences.
 */
fun BrochureEntity.name(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") nameEn else nameMm
}

fun BrochureEntity.subtitle(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") subtitleEn else subtitleMm
}

fun BrochureEntity.detail(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") detailEn else detailMm
}

fun BrochureEntity.category(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") categoryEn else categoryMm
}

fun BrochureEntity.image(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") imageEn else imageMm
}

fun BrochureEntity.url(context: Context?): String? {
    return if (UserPreferences(context).getLocale() == "en") urlEn else urlMm
}
