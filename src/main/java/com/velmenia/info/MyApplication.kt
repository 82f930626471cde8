/*
 * Runs at process start: it begins the remote config fetch, then tries to load one app-open ad for
 * showAdIfAvailable to display later. Three fields hold the state: appOpenAd is the loaded ad,
 * isLoadingAd stops overlapping loads and isShowingAd blocks a second show. Every path that ends a
 * show clears the ad and starts the next load, so at most one ad is held at a time.
 */
package com.velmenia.info

import android.app.Activity
import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Starts the remote config fetch and keeps one app-open ad loaded for SplashActivity.
 */
class MyApplication : Application() {

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    override fun onCreate() {
        super.onCreate()
        RemoteConfigManager.initialize(this)
        loadAd()
    }

    private fun loadAd() {
        // Returns early while a load is running, while an ad is already held, or when the config
        // has ads off; with ads off nothing is ever loaded.
        if (isLoadingAd || appOpenAd != null || !RemoteConfigManager.isAdsEnabled()) return
        // Set before the request, so a second call during the load returns at the check above.
        isLoadingAd = true
        AppOpenAd.load(this, RemoteConfigManager.getAppOpenAdId(), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    this@MyApplication.appOpenAd = appOpenAd
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load only clears the flag. The next attempt comes from a later
                    // showAdIfAvailable call.
                    Log.e(TAG, "App open ad failed to load: ${loadAdError.message}")
                    isLoadingAd = false
                }
            })
    }

    /** Shows the loaded app-open ad, then calls [listener]; without an ad it calls it at once. */
    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        // While an ad is on screen, a second call returns without ever calling its listener.
        if (isShowingAd) return
        val ad = appOpenAd
        // This path also answers at once when ads were switched off after the ad loaded; the held
        // ad then stays unused, because loadAd returns early while it is set.
        if (ad == null || !RemoteConfigManager.isAdsEnabled()) {
            listener.onShowAdComplete()
            loadAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = finish()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish()

            // Dismissal and failure to show both end here, so the listener runs exactly once per
            // shown ad, whichever way the ad ends.
            private fun finish() {
                appOpenAd = null
                isShowingAd = false
                listener.onShowAdComplete()
                loadAd()
            }
        }
        // Set before show, so a call made while the ad is opening is turned away.
        isShowingAd = true
        ad.show(activity)
    }

    private companion object {
        const val TAG = "MyApplication"
    }
}
