/*
 * Tests the offline network-detection screen, which maps a typed number's prefix to an operator.
 * The operator's balance and customer-care codes become dial intents, and its app button opens
 * either the installed app or its store page. detect types a number, clicks the detect button and
 * idles the main looper, so the result is applied before any assertion. tap clicks a view and
 * returns the intent it started, or null when none was started. Ads are switched off before each
 * activity is built.
 */
package com.velmenia.info

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NetworkVerificationTest {

    /**
     * A fresh activity is assigned by start before every test, so no test sees another's detected
     * operator.
     */
    private lateinit var activity: NetworkVerificationActivity

    @Before
    fun start() {
        // Config must be set before setup, because onCreate reads it when the activity is built.
        remoteConfig("ads_enabled" to "false")
        activity = Robolectric.buildActivity(NetworkVerificationActivity::class.java).setup().get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun detect(number: String) {
        activity.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        activity.findViewById<View>(R.id.btnDetectNetwork).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun tap(id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each tap sees only what that click
        // started, or null.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun detectsTelenorAndDialsItsCodes() {
        detect("03451234567")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardSuccess).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardNetworkResult).visibility)
        assertEquals("Telenor", text(R.id.tvNetworkName))
        assertEquals("Open Telenor App", text(R.id.btnOpenApp))

        val balance = tap(R.id.layoutBalanceCheck)!!
        assertEquals(Intent.ACTION_DIAL, balance.action)
        // The balance code ends in "#", which appears as %23 in the tel URI, while the
        // customer-care number passes through unchanged.
        assertEquals("tel:*444%23", balance.data.toString())
        val care = tap(R.id.layoutCustomerCare)!!
        assertEquals(Intent.ACTION_DIAL, care.action)
        assertEquals("tel:345", care.data.toString())
    }

    @Test
    fun eachOperatorByPrefix() {
        // Each number maps to its expected name, balance code and care number. The dashed
        // "0321-1234567" must detect like the plain form, so separators have to be ignored.
        val expected = mapOf(
            "0321-1234567" to listOf("Jazz", "*111#", "111"),
            "03121234567" to listOf("Zong", "*222#", "310"),
            "03341234567" to listOf("Ufone", "*124#", "333"),
            "03401234567" to listOf("Telenor", "*444#", "345")
        )
        expected.forEach { (number, shown) ->
            detect(number)
            // The number is the assertion message, so a failure names the case that broke.
            assertEquals(number, shown,
                listOf(text(R.id.tvNetworkName), text(R.id.tvBalanceCode), text(R.id.tvCustomerCare)))
        }
    }

    @Test
    fun unknownPrefixShowsErrorAndClearsOperator() {
        // A known prefix is detected first so there is an operator to clear; the later unknown
        // prefix must then leave both the balance row and the app button starting nothing.
        detect("03001234567")
        detect("03261234567")
        assertEquals("Unable to detect network", activity.findViewById<EditText>(R.id.etPhoneNumber).error)
        assertNull(tap(R.id.layoutBalanceCheck))
        assertNull(tap(R.id.btnOpenApp))
    }

    @Test
    fun inputChecks() {
        // An empty entry, nine digits and sixteen digits each give their own error. Since none
        // succeeds, the result card must stay hidden.
        mapOf(
            "" to "Please enter a phone number",
            "030012345" to "Phone number must be at least 10 digits",
            "0300123456789012" to "Phone number is too long"
        ).forEach { (number, error) ->
            detect(number)
            assertEquals(error, activity.findViewById<EditText>(R.id.etPhoneNumber).error)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardNetworkResult).visibility)
    }

    @Test
    fun opensOperatorAppWhenInstalledElseStorePage() {
        // Robolectric's package manager starts with no operator app installed, so the button falls
        // back to the store page for that package.
        detect("03001234567")
        assertEquals("https://play.google.com/store/apps/details?id=com.jazz.jazzworld",
            tap(R.id.btnOpenApp)!!.data.toString())

        // Registering a launcher activity for the same package makes it resolvable, so the button
        // must now start that component instead of the store page.
        val main = ComponentName("com.jazz.jazzworld", "com.jazz.jazzworld.Main")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
        assertEquals(main, tap(R.id.btnOpenApp)!!.component)
    }
}
