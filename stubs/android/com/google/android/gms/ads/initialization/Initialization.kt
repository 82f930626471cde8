// Stand-in for the AdMob SDK's initialization types (see ../Ads.kt): no mediation adapters.
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

/**
 * Unlike the SDK's AdapterStatus, has no latency.
 */
class AdapterStatus(val initializationState: State, val description: String) {
    enum class State { NOT_READY, READY }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
