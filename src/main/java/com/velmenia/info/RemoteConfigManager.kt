/*
 * Wraps the shared FirebaseRemoteConfig instance for the ad switch, ad unit ids, force-update
 * settings and lookup URL. initialize installs the defaults and starts one fetch-and-activate.
 * When that fetch completes, it marks the config ready and notifies the registered listeners.
 * Callers that arrive later can check isConfigReady instead of waiting. The getters read live
 * values, so a result can change once the fetch activates.
 */
package com.velmenia.info

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the remotely configured values (ads, ad unit ids, force update, lookup API). Until the
 * first fetch completes, every getter answers from the defaults.
 */
object RemoteConfigManager {

    private const val TAG = "RemoteConfigManager"
    private const val KEY_ADS_ENABLED = "ads_enabled"
    private const val KEY_BANNER_AD_ID = "banner_ad_id"
    private const val KEY_INTERSTITIAL_AD_ID = "interstitial_ad_id"
    private const val KEY_APP_OPEN_AD_ID = "app_open_ad_id"
    private const val KEY_FORCE_UPDATE_ENABLED = "force_update_enabled"
    private const val KEY_FORCE_UPDATE_VERSION = "force_update_version"
    private const val KEY_PLAY_STORE_URL = "play_store_url"
    private const val KEY_API_URL = "api_url"

    // Google's published sample ad unit ids
    private val DEFAULTS: Map<String, Any> = mapOf(
        KEY_ADS_ENABLED to true,
        KEY_BANNER_AD_ID to "ca-app-pub-3940256099942544/6300978111",
        KEY_INTERSTITIAL_AD_ID to "ca-app-pub-3940256099942544/1033173712",
        KEY_APP_OPEN_AD_ID to "ca-app-pub-3940256099942544/9257395921",
        KEY_FORCE_UPDATE_ENABLED to false,
        KEY_FORCE_UPDATE_VERSION to "",
        KEY_PLAY_STORE_URL to "",
        KEY_API_URL to ""
    )

    interface OnConfigFetchedListener {
        fun onConfigFetched()
    }

    /**
     * This is a getter, so each use asks FirebaseRemoteConfig.getInstance() rather than keeping an
     * instance here.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
    /**
     * Listeners stay registered after being notified, so each one must remove itself when it no
     * longer wants callbacks.
     */
    private val listeners = mutableListOf<OnConfigFetchedListener>()
    private var configReady = false

    /** Sets the defaults and starts the fetch; each listener hears onConfigFetched once it ends. */
    fun initialize(context: Context) {
        // Reset first, so a repeated initialize reports not ready until its own fetch completes.
        configReady = false
        remoteConfig.setDefaultsAsync(DEFAULTS)
        // The completion runs on failure as well as success, so a failed fetch still marks the
        // config ready and listeners then read whatever values are active, at least the defaults
        // set above.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Log.d(TAG, "Remote config fetched: success=${task.isSuccessful}")
            configReady = true
            // Iterates over a copy, so a listener can remove itself during its callback without
            // breaking the loop.
            listeners.toList().forEach { it.onConfigFetched() }
        }
    }

    fun addOnConfigFetchedListener(listener: OnConfigFetchedListener) {
        // Adding the same listener twice keeps one entry, so it is notified once per fetch.
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeOnConfigFetchedListener(listener: OnConfigFetchedListener) {
        listeners.remove(listener)
    }

    fun isConfigReady(): Boolean = configReady

    fun isAdsEnabled(): Boolean = remoteConfig.getBoolean(KEY_ADS_ENABLED)

    fun getBannerAdId(): String = remoteConfig.getString(KEY_BANNER_AD_ID)

    fun getInterstitialAdId(): String = remoteConfig.getString(KEY_INTERSTITIAL_AD_ID)

    fun getAppOpenAdId(): String = remoteConfig.getString(KEY_APP_OPEN_AD_ID)

    fun isForceUpdateEnabled(): Boolean = remoteConfig.getBoolean(KEY_FORCE_UPDATE_ENABLED)

    fun getForceUpdateVersion(): String = remoteConfig.getString(KEY_FORCE_UPDATE_VERSION)

    fun getPlayStoreUrl(): String = remoteConfig.getString(KEY_PLAY_STORE_URL)

    /**
     * Empty by default; lookups get "" until the fetched config supplies a URL.
     */
    fun getApiUrl(): String = remoteConfig.getString(KEY_API_URL)
}
