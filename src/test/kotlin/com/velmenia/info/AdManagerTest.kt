/*
 * Drives AdManager under Robolectric, advancing the main looper's virtual time. It checks the
 * banner lifecycle and retry timing, that card taps wait for the interstitial, that each
 * interstitial action runs exactly once, and that interstitial loads never overlap. The config is
 * switched between steps with remoteConfig, and an emptied ad unit id makes loads fail so the
 * retry paths run. Each test starts from the interstitial state reset in forgetEarlierAds.
 */
package com.velmenia.info

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the main-looper tasks that fall due within the given seconds of virtual time; with 0 it
     * runs only what is due now.
     */
    private fun idle(seconds: Long = 0) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /**
     * AdManager's fields are reached without an instance, so they carry over between tests unless
     * they are cleared here.
     */
    @Before
    fun forgetEarlierAds() {
        AdManager.interstitialAd = null
        AdManager.isLoadingInterstitial = false
        AdManager.lastInterstitialShownTime = 0
    }

    @Test
    fun aboutBannerRetriesFailedLoadsThenHidesAndDiesWithItsScreen() {
        // With an empty banner id every load fails, which drives the retry path for the "about"
        // key.
        remoteConfig("banner_ad_id" to "")
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val banner = screen.get().findViewById<ViewGroup>(R.id.adContainer).getChildAt(0) as AdView
        // Pausing and resuming the screen must reach the banner through the activity's lifecycle
        // hooks.
        screen.pause()
        assertTrue(banner.isPaused)
        screen.resume()
        assertFalse(banner.isPaused)

        // Retry delays double. The count is 2 after 2 s and 3 after 4 more, for 6 s in total. The
        // banner is still visible at 13 s and hidden at 14 s, once the 8 s wait for the last retry
        // (2 + 4 + 8) has passed.
        idle(2)
        assertEquals(2, AdManager.bannerRetryCounts["about"])
        idle(4)
        assertEquals(3, AdManager.bannerRetryCounts["about"])
        idle(7)
        assertEquals(View.VISIBLE, banner.visibility)
        idle(1)
        assertEquals(View.GONE, banner.visibility)

        // A refresh followed by destroying the screen must leave the banner destroyed, and still
        // without an ad listener 30 s later, so no pending retry brings it back.
        AdManager.refreshBannerAd(banner, "about")
        idle()
        screen.pause().stop().destroy()
        assertTrue(banner.isDestroyed)
        idle(30)
        assertNull(banner.adListener)
    }

    @Test
    fun bannersAreOffWithAdsAndRetriedPerScreen() {
        // With ads off, the banner is created hidden and never gets a listener.
        remoteConfig("ads_enabled" to "false")
        val off = AdManager.createBannerAd(app, "off")
        idle()
        assertEquals(View.GONE, off.visibility)
        assertNull(off.adListener)

        remoteConfig("banner_ad_id" to "")
        AdManager.createBannerAd(app, "a")
        val b = AdManager.createBannerAd(app, "b")
        idle()
        // Destroying "a" must not stop "b". b runs its own retries through 14 s and ends hidden,
        // which shows that retries are tracked per key.
        AdManager.destroyBannerAd("a")
        idle(14)
        assertEquals(View.GONE, b.visibility)

        // Giving b the default banner id from RemoteConfigManager and refreshing must make it
        // visible again.
        b.adUnitId = "ca-app-pub-3940256099942544/6300978111"
        AdManager.refreshBannerAd(b, "b")
        idle()
        assertEquals(View.VISIBLE, b.visibility)
    }

    @Test
    fun mainCardShowsTheInterstitialThenOpensItsScreenOnce() {
        remoteConfig()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AdManager.isInterstitialReady())
        // The tap only starts the ad step. Nothing opens until the looper runs, and then exactly
        // one start is recorded.
        main.findViewById<View>(R.id.cardCheckNumber).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        idle()
        assertEquals(SimDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertNull(shadowOf(main).nextStartedActivity)
        // A new interstitial is ready again after the shown one is used.
        assertTrue(AdManager.isInterstitialReady())
    }

    @Test
    fun interstitialActionRunsOnceOnEveryPath() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Each callback appends a label, so a skipped or repeated run shows up in the final list.
        val ran = mutableListOf<String>()
        remoteConfig("ads_enabled" to "false")
        // With ads off, the action runs at once and no ad is loaded.
        AdManager.showInterstitialAd(activity) { ran += "ads off" }
        idle()
        assertFalse(AdManager.isInterstitialReady())
        remoteConfig()
        // With ads on but nothing loaded yet, the action still runs immediately.
        AdManager.showInterstitialAd(activity) { ran += "no ad yet" }
        assertEquals(listOf("ads off", "no ad yet"), ran)
        idle()
        val shown = AdManager.interstitialAd

        // With an ad loaded, the action waits: it has not run straight after the call, only after
        // idle.
        AdManager.showInterstitialAd(activity) { ran += "dismissed" }
        assertEquals(listOf("ads off", "no ad yet"), ran)
        idle()
        // Putting back the ad object that was already shown drives the failed-to-show path. That
        // path must still run the action once and leave nothing ready.
        AdManager.interstitialAd = shown
        AdManager.showInterstitialAd(activity) { ran += "failed to show" }
        idle()
        assertFalse(AdManager.isInterstitialReady())
        AdManager.loadInterstitialAd(activity)
        idle()
        // A finishing activity skips the ad: the action runs and the loaded ad stays ready.
        activity.finish()
        AdManager.showInterstitialAd(activity) { ran += "finishing" }
        assertTrue(AdManager.isInterstitialReady())
        assertEquals(listOf("ads off", "no ad yet", "dismissed", "failed to show", "finishing"), ran)
    }

    @Test
    fun interstitialLoadsOneAtATimeAndRetriesAfter2And4And8Seconds() {
        remoteConfig()
        // Two loads in a row start only one request: one task makes the ad ready, and then the
        // looper is idle.
        AdManager.loadInterstitialAd(app)
        AdManager.loadInterstitialAd(app)
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(AdManager.isInterstitialReady())
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)

        AdManager.interstitialAd = null
        // With the id emptied, every retry fails, and by 14 s all three are spent. Restoring the
        // id and waiting 60 s then loads nothing.
        remoteConfig("interstitial_ad_id" to "")
        AdManager.loadInterstitialAd(app)
        idle(14)
        remoteConfig()
        idle(60)
        assertFalse(AdManager.isInterstitialReady())

        // Restoring the id at 13 s, before the last retry at 14 s, lets that retry succeed.
        remoteConfig("interstitial_ad_id" to "")
        AdManager.loadInterstitialAd(app)
        idle(13)
        remoteConfig()
        assertFalse(AdManager.isInterstitialReady())
        idle(1)
        assertTrue(AdManager.isInterstitialReady())

        // An explicit load while a retry is pending must not start a second request. The pending 2
        // s retry then succeeds.
        AdManager.interstitialAd = null
        remoteConfig("interstitial_ad_id" to "")
        AdManager.loadInterstitialAd(app)
        idle()
        remoteConfig()
        AdManager.loadInterstitialAd(app)
        idle()
        assertFalse("a second load started while the retry was pending", AdManager.isInterstitialReady())
        idle(2)
        assertTrue(AdManager.isInterstitialReady())
    }
}
