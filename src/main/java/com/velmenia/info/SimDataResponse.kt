/*
 * Gson-mapped result of four nullable strings read from the JSON keys nbr, nam, cni and adr.
 */
package com.velmenia.info

import com.google.gson.annotations.SerializedName

data class SimDataResponse(
    @SerializedName("nbr") val phoneNumber: String?,
    @SerializedName("nam") val name: String?,
    @SerializedName("cni") val cnic: String?,
    @SerializedName("adr") val address: String?
)
