package com.drabenia.android.brarinor.join.telrovex.data.model

/**
 * The chosen country: its name, its key in the country code list, its calling code and the two
 * joined for display.
 */
data class CountryInfo(
    val country: String,
    val countryKey: String,
    val countryCodeNum: String,
    val countryCode: String,
)
