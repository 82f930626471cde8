/*
 * Fixed table of four operators; each one carries a display name, a balance check code, a customer
 * care number and an app package.
 */
package com.velmenia.info

enum class NetworkOperator(
    val networkName: String,
    val balanceCheckCode: String,
    val customerCare: String,
    val appPackage: String
) {
    JAZZ("Jazz", "*111#", "111", "com.jazz.jazzworld"),
    ZONG("Zong", "*222#", "310", "com.zong.customercare"),
    TELENOR("Telenor", "*444#", "345", "com.telenor.pakistan.mytelenor"),
    UFONE("Ufone", "*124#", "333", "com.ufone.selfcare")
}
