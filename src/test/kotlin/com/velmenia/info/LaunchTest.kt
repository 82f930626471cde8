/*
 * Walks a cold start from the launcher intent. It checks the application class and that values set
 * through remoteConfig are readable. It then starts SplashActivity and advances the main looper
 * three seconds so the terms dialog appears. After it agrees, it expects the splash to start
 * MainActivity and finish.
 */
package com.velmenia.info

import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun startsFromLauncherThroughTermsToMain() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        remoteConfig("api_url" to "http://127.0.0.1:9/lookup", "ads_enabled" to "false")
        assertTrue(RemoteConfigManager.isConfigReady())
        assertEquals("http://127.0.0.1:9/lookup", RemoteConfigManager.getApiUrl())

        // The launch intent is resolved from the manifest's launcher entry; the !! fails the test
        // if the package has none.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // Runs every main-looper task due within three seconds of virtual time, so a delayed
        // dialog is already showing afterwards.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val terms = ShadowDialog.getLatestDialog()
        assertTrue(terms.isShowing)
        terms.findViewById<android.view.View>(R.id.btnAgree).performClick()
        ShadowLooper.idleMainLooper()

        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // Building MainActivity from the exact intent the splash started checks that the next
        // screen can be created from it.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }
}
