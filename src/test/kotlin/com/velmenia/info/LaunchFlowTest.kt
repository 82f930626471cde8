/*
 * Walks the launch path from SplashActivity. Idling 3 s covers the splash delay, and a terms
 * dialog shows until "terms_accepted" is stored in SimInfoPrefs. A force-update dialog, driven by
 * the remote config, may block the way, and otherwise the flow ends at MainActivity. The file also
 * checks that the home cards and the drawer open their screens. Tests set the config first and may
 * preset acceptance with acceptTerms. They read started activities one at a time, because
 * nextStartedActivity consumes each intent.
 */
package com.velmenia.info

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the prefs file and key the splash flow writes, so tests can preset or inspect
     * acceptance.
     */
    private val prefs = app.getSharedPreferences("SimInfoPrefs", 0)

    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Three seconds of virtual time let the splash delay pass; the tests expect the terms or
        // update dialog to be up afterwards.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return splash
    }

    /**
     * Each call removes the intent it returns, so the next call sees the next start or null.
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity

    /**
     * commit writes synchronously, so the flag is stored before launch reads it.
     */
    private fun acceptTerms() = prefs.edit().putBoolean("terms_accepted", true).commit()

    @Test
    fun disagreeClosesTheAppWithoutAccepting() {
        remoteConfig("ads_enabled" to "false")
        val splash = launch()
        val terms = ShadowDialog.getLatestDialog()
        // Disagree must dismiss the dialog, finish the splash and start nothing, leaving
        // acceptance unset.
        terms.findViewById<View>(R.id.btnDisagree).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(terms.isShowing)
        assertTrue(splash.isFinishing)
        assertNull(started(splash))
        assertFalse(prefs.getBoolean("terms_accepted", false))
    }

    @Test
    fun secondLaunchSkipsTermsAndPassesTheAppOpenAd() {
        remoteConfig()
        val first = launch()
        // With ads on, accepting still reaches MainActivity once the looper runs past the app-open
        // ad step.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgree).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, started(first).component?.className)

        // Reset so that a null latest dialog proves the second launch showed no terms dialog.
        ShadowDialog.reset()
        val second = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, started(second).component?.className)
    }

    @Test
    fun forceUpdateDialogBlocksTheApp() {
        // Force update on with version 2.0 shows the blocking dialog, and the configured
        // play_store_url becomes the update button's link.
        remoteConfig("ads_enabled" to "false", "force_update_enabled" to "true",
            "force_update_version" to "2.0", "play_store_url" to "https://example.com/store")
        acceptTerms()
        val splash = launch()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        val store = started(splash)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://example.com/store", store.dataString)

        // Close only shows a toast, and back is absorbed: after a full key down and up, the dialog
        // still shows, the splash is not finishing and nothing has started.
        dialog.findViewById<View>(R.id.btnClose).performClick()
        assertEquals(app.getString(R.string.toast_must_update), ShadowToast.getTextOfLatestToast())
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)
        assertFalse(splash.isFinishing)
        assertNull(started(splash))
    }

    @Test
    fun updateCheckFallsBackAndSkipsBlankCurrentOrOlderVersion() {
        acceptTerms()
        remoteConfig("ads_enabled" to "false", "force_update_enabled" to "true", "force_update_version" to "1.13")
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals("market://details?id=${app.packageName}", started(splash).dataString)

        // A blank version, 1.12, 1.11 and 1.9.5 must all go straight to MainActivity. For 1.9.5 to
        // pass, the versions must compare part by part as numbers (9 < 13), not as text.
        for (version in listOf("", "1.12", "1.11", "1.9.5")) {
            remoteConfig("ads_enabled" to "false", "force_update_enabled" to "true", "force_update_version" to version)
            assertEquals(MainActivity::class.java.name, started(launch()).component?.className)
        }
    }

    @Test
    fun backDuringTheSplashDelayStopsTheFlow() {
        remoteConfig("ads_enabled" to "false")
        // Finishing and destroying the splash during the delay must cancel the pending step: after
        // 3 s there is no dialog and no start.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create()
        controller.get().finish()
        controller.destroy()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(started(controller.get()))
    }

    @Test
    fun updateCheckWaitsForTheConfigFetch() {
        remoteConfig("ads_enabled" to "false")
        val splash = launch()
        // Re-initializing marks the config not ready. Agree then stores acceptance but the flow
        // waits, moving on to MainActivity only once the fetch completes on the looper.
        RemoteConfigManager.initialize(app)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAgree).performClick()
        assertTrue(prefs.getBoolean("terms_accepted", false))
        assertNull(started(splash))

        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, started(splash).component?.className)
    }

    @Test
    fun mainScreenCardsAndDrawerOpenTheirScreens() {
        remoteConfig()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling first lets the interstitial load complete, so each card tap goes through a ready
        // ad.
        ShadowLooper.idleMainLooper()
        mapOf(
            R.id.cardCheckNumber to SimDetailsActivity::class.java,
            R.id.cardCheckNetwork to NetworkVerificationActivity::class.java,
            R.id.cardSimInfo to SimInfoActivity::class.java,
            R.id.cardDeviceInfo to DeviceInfoActivity::class.java
        ).forEach { (card, screen) ->
            main.findViewById<View>(card).performClick()
            // Each tap opens its screen only after the looper runs the ad step.
            ShadowLooper.idleMainLooper()
            assertEquals(screen.name, started(main).component?.className)
        }

        // The drawer item is triggered through the menu; its screen starts with no ad step in
        // between.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_source, 0)
        assertEquals(SourceOfInformationActivity::class.java.name, started(main).component?.className)
    }
}
