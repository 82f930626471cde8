/*
 * Holds one looked-up phone number with its timestamp and an optional name.
 */
package com.velmenia.info

data class SearchHistoryItem(
    val phoneNumber: String,
    val timestamp: Long,
    val name: String? = null
)
