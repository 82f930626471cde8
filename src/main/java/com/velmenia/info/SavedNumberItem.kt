/*
 * Plain value holding a name and a phone number; equality compares both fields.
 */
package com.velmenia.info

data class SavedNumberItem(
    val name: String,
    val phoneNumber: String
)
