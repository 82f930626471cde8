/*
 * Wraps the Mobile Ads SDK for one interstitial ad shared by the whole app and for banner views
 * stored per caller-chosen key. Ad unit IDs and the on/off switch are read from
 * RemoteConfigManager each time they are used, so a changed remote value affects the next load or
 * show. The interstitial goes from loadInterstitialAd through performInterstitialLoad into
 * interstitialAd, is used up by showInterstitialAd and is reloaded after dismissal. Failed loads
 * retry after calculateBackoffDelay. Banners are created, stored and loaded by createBannerAd, and
 * screens must pass the same key to pause, resume and destroy them.
 */
package com.velmenia.info

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.TimeUnit

object AdManager {
    
    private const val TAG = "AdManager"
    /**
     * The interstitial and each banner key get up to 3 retries after failed loads, waiting 2, 4
     * and 8 seconds from calculateBackoffDelay.
     */
    private const val MAX_RETRY_ATTEMPTS = 3
    /**
     * With 0 ms, the cooldown check in showInterstitialAd does not skip and
     * getTimeUntilNextInterstitial returns 0 as long as the clock has not moved backwards.
     */
    private const val INTERSTITIAL_COOLDOWN_MS = 0L // 0 seconds - instant
    
    // Get interstitial ad unit ID from RemoteConfigManager
    private val INTERSTITIAL_AD_UNIT_ID: String
        get() = RemoteConfigManager.getInterstitialAdId()
    
    // Get banner ad unit ID from RemoteConfigManager
    private val BANNER_AD_UNIT_ID: String
        get() = RemoteConfigManager.getBannerAdId()
    
    // Check if ads should be shown
    private fun shouldShowAds(context: Context): Boolean {
        // The result depends only on RemoteConfigManager's flag, read fresh on each call, so every
        // entry point re-checks it at call time.
        return RemoteConfigManager.isAdsEnabled()
    }
    
    // Interstitial ad state
    internal var interstitialAd: InterstitialAd? = null
    /**
     * True from the start of a load until it succeeds or uses up its retries, including while a
     * delayed retry waits; loadInterstitialAd will not start a load while it is set.
     */
    internal var isLoadingInterstitial = false
    /**
     * Counts retries in the current load cycle; set to 0 on a new cycle, on a successful load, and
     * when the limit is reached.
     */
    internal var interstitialRetryCount = 0
    /**
     * Runs delayed interstitial retries on the main thread.
     */
    private val interstitialRetryHandler = Handler(Looper.getMainLooper())
    
    // Banner ad views keyed by container id
    private val bannerAdViews = mutableMapOf<String, AdView>()
    /**
     * Retry counts per banner key; a missing key counts as 0.
     */
    internal val bannerRetryCounts = mutableMapOf<String, Int>()
    /**
     * One main-thread handler per key, created on that key's first delayed retry so
     * destroyBannerAd can cancel that key's pending loads.
     */
    private val bannerRetryHandlers = mutableMapOf<String, Handler>()
    
    // Cooldown tracking
    internal var lastInterstitialShownTime: Long = 0L
    
    fun initialize(context: Context) {
        // The completion callback only logs adapter states; nothing in this object waits for it
        // before loading.
        MobileAds.initialize(context) { initializationStatus ->
            val statusMap = initializationStatus.adapterStatusMap
            Log.d(TAG, "AdMob initialized with ${statusMap.size} adapters")
            
            for ((adapterClass, status) in statusMap) {
                Log.d(TAG, "Adapter: $adapterClass - State: ${status.initializationState} - Description: ${status.description}")
            }
        }
        
        // Set test ad request configuration for debug builds
        val requestConfiguration = RequestConfiguration.Builder().apply {
            // FLAG_DEBUGGABLE is set only in debuggable builds, so other builds set a
            // configuration with no test device IDs.
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            if (isDebug) {
                setTestDeviceIds(listOf("B3EEABB8EE11C2BE770B684D95219ECB"))
                Log.d(TAG, "Debug mode: Test device enabled")
            }
        }.build()
        // Applies to ad requests made after this call.
        MobileAds.setRequestConfiguration(requestConfiguration)
    }
    
    // ============ INTERSTITIAL AD METHODS ============
    
    fun loadInterstitialAd(context: Context) {
        // Check if ads are enabled
        if (!shouldShowAds(context)) {
            Log.d(TAG, "Ads disabled by user preference")
            return
        }
        
        // Only one interstitial is held or loading at a time; a call while one is pending or ready
        // does nothing.
        if (isLoadingInterstitial || interstitialAd != null) {
            Log.d(TAG, "Interstitial ad already loading or loaded")
            return
        }
        
        isLoadingInterstitial = true
        // Each new cycle starts with its full 3 retries.
        interstitialRetryCount = 0
        
        // The load callbacks and retries outlive the calling screen, so they keep only the
        // application context.
        loadInterstitialAdInternal(context.applicationContext)
    }
    
    internal fun loadInterstitialAdInternal(context: Context, retryDelay: Long = 0) {
        // A delay of 0 loads at once; retries pass the backoff delay so the request runs later on
        // the main looper.
        if (retryDelay > 0) {
            interstitialRetryHandler.postDelayed({
                performInterstitialLoad(context)
            }, retryDelay)
        } else {
            performInterstitialLoad(context)
        }
    }
    
    private fun performInterstitialLoad(context: Context) {
        val adRequest = AdRequest.Builder()
            .setRequestAgent("android-optimized")
            .build()
        
        // The ad unit ID is read again on every load, including retries.
        InterstitialAd.load(
            context,
            INTERSTITIAL_AD_UNIT_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(loadedAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial ad loaded successfully")
                    interstitialAd = loadedAd
                    // Clearing the flag here lets the next loadInterstitialAd call, after this ad
                    // is used, start a new load.
                    isLoadingInterstitial = false
                    interstitialRetryCount = 0 // Reset retry count
                    
                    // This callback is replaced by the one showInterstitialAd installs before
                    // calling show, so on that path its handlers do not run.
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Interstitial ad dismissed")
                            interstitialAd = null
                            // The dismissal time feeds the cooldown check in showInterstitialAd.
                            lastInterstitialShownTime = System.currentTimeMillis()
                            // Preload next ad
                            loadInterstitialAd(context)
                        }
                        
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.e(TAG, "Interstitial ad failed to show: ${adError.code} - ${adError.message}")
                            interstitialAd = null
                            isLoadingInterstitial = false
                            
                            // Retry loading the ad
                            if (interstitialRetryCount < MAX_RETRY_ATTEMPTS) {
                                // The successful load set the count to 0, so the first retry here
                                // becomes attempt 1 and waits 2000 ms.
                                interstitialRetryCount++
                                val retryDelay = calculateBackoffDelay(interstitialRetryCount)
                                Log.d(TAG, "Retrying interstitial load in ${retryDelay}ms (attempt $interstitialRetryCount)")
                                loadInterstitialAdInternal(context, retryDelay)
                            }
                        }
                        
                        override fun onAdShowedFullScreenContent() {
                            Log.d(TAG, "Interstitial ad showed fullscreen content")
                        }
                        
                        override fun onAdClicked() {
                            Log.d(TAG, "Interstitial ad clicked")
                        }
                        
                        override fun onAdImpression() {
                            Log.d(TAG, "Interstitial ad impression recorded")
                        }
                    }
                }
                
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(TAG, "Interstitial ad failed to load: ${loadAdError.code} - ${loadAdError.message}")
                    // After 3 failed retries the count is reset and no more loads are scheduled
                    // until loadInterstitialAd is called again. While a retry is pending the load
                    // still counts as running, so loadInterstitialAd does not start a second one.
                    interstitialAd = null
                    
                    // Retry with exponential backoff
                    if (interstitialRetryCount < MAX_RETRY_ATTEMPTS) {
                        // Trace: the first failure moves 0 to 1 and retries after 2000 ms, then
                        // 4000 ms, then 8000 ms; the fourth failure finds the count at 3 and takes
                        // the else branch.
                        interstitialRetryCount++
                        val retryDelay = calculateBackoffDelay(interstitialRetryCount)
                        Log.d(TAG, "Retrying interstitial load in ${retryDelay}ms (attempt $interstitialRetryCount)")
                        loadInterstitialAdInternal(context, retryDelay)
                    } else {
                        Log.e(TAG, "Max retry attempts reached for interstitial ad")
                        isLoadingInterstitial = false
                        interstitialRetryCount = 0 // Reset for next attempt
                    }
                }
            }
        )
    }
    
    /**
     * Each path that does not show the ad calls onAdClosed directly; a shown ad calls it from the
     * dismiss or show-failure callback below.
     */
    fun showInterstitialAd(activity: Activity, onAdClosed: () -> Unit) {
        // Check if ads are enabled
        if (!shouldShowAds(activity)) {
            Log.d(TAG, "Ads disabled, executing callback immediately")
            onAdClosed()
            return
        }
        
        // Check cooldown
        val timeSinceLastAd = System.currentTimeMillis() - lastInterstitialShownTime
        // Example: shown at t=1000 and checked at t=1500 gives 500, which is not below 0, so the
        // ad goes ahead.
        if (timeSinceLastAd < INTERSTITIAL_COOLDOWN_MS) {
            Log.d(TAG, "Interstitial ad cooldown active (${(INTERSTITIAL_COOLDOWN_MS - timeSinceLastAd)/1000}s remaining), skipping")
            onAdClosed()
            return
        }
        
        if (interstitialAd != null) {
            // Ensure activity is still valid
            if (activity.isFinishing) {
                Log.w(TAG, "Activity is finishing, cannot show ad")
                onAdClosed()
                return
            }
            
            Log.d(TAG, "Showing interstitial ad")
            
            // Installed on every call so the dismiss handler runs this caller's onAdClosed; it
            // replaces the callback set at load time.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Interstitial ad dismissed")
                    interstitialAd = null
                    lastInterstitialShownTime = System.currentTimeMillis()
                    // The reload is requested before onAdClosed, so the next ad starts loading
                    // while the caller moves on; loadInterstitialAd keeps only the application
                    // context.
                    loadInterstitialAd(activity) // Preload next ad
                    onAdClosed()
                }
                
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e(TAG, "Interstitial ad failed to show: ${adError.code} - ${adError.message}")
                    interstitialAd = null
                    // A failed show drops the ad and clears the flag but starts no reload; a later
                    // showInterstitialAd or loadInterstitialAd call loads again.
                    isLoadingInterstitial = false
                    onAdClosed()
                }
                
                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Interstitial ad showed fullscreen")
                }
                
                override fun onAdClicked() {
                    Log.d(TAG, "Interstitial ad clicked")
                }
                
                override fun onAdImpression() {
                    Log.d(TAG, "Interstitial ad impression recorded")
                }
            }
            
            try {
                interstitialAd?.show(activity)
            } catch (e: Exception) {
                Log.e(TAG, "Error showing interstitial ad: ${e.message}", e)
                interstitialAd = null
                isLoadingInterstitial = false
                onAdClosed()
            }
        } else {
            Log.d(TAG, "Interstitial ad not ready, executing callback immediately")
            // The caller does not wait for this load; it only prepares an ad for a later call.
            loadInterstitialAd(activity) // Try to load for next time
            onAdClosed()
        }
    }
    
    // ============ BANNER AD METHODS ============
    
    fun createBannerAd(context: Context, containerId: String = "default"): AdView {
        // The view is returned even when ads are off, hidden with GONE, so callers can add it to a
        // layout either way; a second call with the same key replaces the stored view.
        val adView = AdView(context)
        // Unit ID and size are set before the first loadAd below.
        adView.adUnitId = BANNER_AD_UNIT_ID
        
        adView.adSize = getBannerAdSize(context)
        
        // Store ad view for lifecycle management
        bannerAdViews[containerId] = adView
        
        // Check if ads are enabled
        if (shouldShowAds(context)) {
            loadBannerAd(adView, containerId)
        } else {
            adView.visibility = View.GONE
            Log.d(TAG, "Banner ads disabled by user preference")
        }
        
        return adView
    }
    
    private fun getBannerAdSize(context: Context): AdSize {
        // Always the standard banner size
        return AdSize.BANNER
    }
    
    internal fun loadBannerAd(adView: AdView, containerId: String, retryDelay: Long = 0) {
        if (retryDelay > 0) {
            // getOrPut reuses the key's handler across retries, so destroyBannerAd can cancel all
            // of that key's pending loads with one call.
            val handler = bannerRetryHandlers.getOrPut(containerId) { Handler(Looper.getMainLooper()) }
            handler.postDelayed({
                // The delayed load holds this adView; if the key is destroyed first,
                // removeCallbacksAndMessages drops it.
                performBannerLoad(adView, containerId)
            }, retryDelay)
        } else {
            performBannerLoad(adView, containerId)
        }
    }
    
    private fun performBannerLoad(adView: AdView, containerId: String) {
        val adRequest = AdRequest.Builder()
            .setRequestAgent("android-optimized")
            .build()
        
        // Each load replaces the listener, but the retry count lives in bannerRetryCounts, not in
        // the listener, so it carries across attempts.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(TAG, "Banner ad loaded successfully for container: $containerId")
                // A view hidden after its retries ran out becomes visible again when a later load
                // succeeds.
                adView.visibility = View.VISIBLE
                bannerRetryCounts[containerId] = 0
            }
            
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(TAG, "Banner ad failed to load for container $containerId: ${loadAdError.code} - ${loadAdError.message}")
                
                // Try again with exponential backoff
                val currentRetryCount = bannerRetryCounts[containerId] ?: 0
                // Trace: counts 0, 1 and 2 schedule retries after 2000, 4000 and 8000 ms; at 3 the
                // view is hidden and the count reset, so a later refresh starts fresh.
                if (currentRetryCount < MAX_RETRY_ATTEMPTS) {
                    bannerRetryCounts[containerId] = currentRetryCount + 1
                    val retryDelay = calculateBackoffDelay(currentRetryCount + 1)
                    Log.d(TAG, "Retrying banner load for $containerId in ${retryDelay}ms (attempt ${currentRetryCount + 1})")
                    loadBannerAd(adView, containerId, retryDelay)
                } else {
                    Log.e(TAG, "Max retry attempts reached for banner ad: $containerId")
                    adView.visibility = View.GONE
                    bannerRetryCounts[containerId] = 0
                }
            }
            
            override fun onAdClicked() {
                Log.d(TAG, "Banner ad clicked: $containerId")
            }
            
            override fun onAdImpression() {
                Log.d(TAG, "Banner ad impression recorded: $containerId")
            }
            
            override fun onAdOpened() {
                Log.d(TAG, "Banner ad opened: $containerId")
            }
            
            // Reloads with the same request straight on the view, without a delay or a reset of
            // the retry count.
            override fun onAdClosed() {
                Log.d(TAG, "Banner ad closed: $containerId")
                // Reload after ad closes
                adView.loadAd(adRequest)
            }
        }
        
        adView.loadAd(adRequest)
    }
    
    /**
     * Starts over with a zero retry count and loads at once; when ads are off it does nothing and
     * leaves visibility unchanged.
     */
    fun refreshBannerAd(adView: AdView, containerId: String) {
        // Check if ads are enabled
        if (shouldShowAds(adView.context)) {
            bannerRetryCounts[containerId] = 0
            loadBannerAd(adView, containerId)
        }
    }
    
    fun pauseBannerAd(containerId: String) {
        // Keys with no stored view are ignored, here and in resumeBannerAd.
        bannerAdViews[containerId]?.pause()
    }
    
    fun resumeBannerAd(containerId: String) {
        bannerAdViews[containerId]?.resume()
    }
    
    fun destroyBannerAd(containerId: String) {
        // The view is destroyed and removed first, then pending retries are cancelled so none runs
        // on the destroyed view, then the count is cleared so a new view under this key starts at
        // 0.
        bannerAdViews[containerId]?.destroy()
        bannerAdViews.remove(containerId)
        bannerRetryHandlers[containerId]?.removeCallbacksAndMessages(null)
        bannerRetryHandlers.remove(containerId)
        bannerRetryCounts.remove(containerId)
        Log.d(TAG, "Banner ad destroyed for container: $containerId")
    }
    
    // ============ UTILITY METHODS ============
    
    internal fun calculateBackoffDelay(attempt: Int): Long {
        // 1 shl attempt is 2^attempt: attempt 1 gives 2 s, 2 gives 4 s, 3 gives 8 s; the 30 s cap
        // first applies at attempt 5 (32 becomes 30).
        val delaySeconds = minOf(1L shl attempt, 30L) // 2^attempt seconds, max 30 seconds
        return TimeUnit.SECONDS.toMillis(delaySeconds)
    }
    
    /**
     * True only for a loaded ad that has not yet been dismissed or dropped after a failed show.
     */
    fun isInterstitialReady(): Boolean = interstitialAd != null
    
    fun getTimeUntilNextInterstitial(): Long {
        // Example: with the 0 ms cooldown, a gap of 500 ms gives 0 - 500 = -500, which maxOf
        // raises to 0.
        val timeSinceLast = System.currentTimeMillis() - lastInterstitialShownTime
        return maxOf(0L, INTERSTITIAL_COOLDOWN_MS - timeSinceLast)
    }
}
