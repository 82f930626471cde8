/*
 * Tests the dialog fragment that shows one lookup record. show builds the fragment with
 * newInstance, shows it on an AboutActivity host and idles the looper, so requireDialog returns a
 * dialog that is already created. The record's fields appear in the dialog's views, with a
 * trailing literal backslash-r removed from the address. A null field shows N/A and hides the maps
 * button, and the close button removes the fragment from the host.
 */
package com.velmenia.info

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SimDataDialogFragmentTest {
    /**
     * The host activity is built once per test instance and owns the fragment manager used for
     * showing.
     */
    private val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun show(data: SimDataResponse) = SimDataDialogFragment.newInstance(data).also {
        it.show(host.supportFragmentManager, "sim")
        ShadowLooper.idleMainLooper()
    }.requireDialog()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheRecordOpensItsAddressInMapsAndCloses() {
        remoteConfig("ads_enabled" to "false")
        val dialog = show(SimDataResponse("03001234567", "Ali Khan", "3520212345671", "House 1, Lahore\\r"))
        val view = dialog.window!!.decorView
        assertEquals("03001234567", view.text(R.id.tvPhoneNumber))
        assertEquals("Ali Khan", view.text(R.id.nmbrname))
        assertEquals("3520212345671", view.text(R.id.tvCnic))
        assertEquals("House 1, Lahore", view.text(R.id.tvLocation))
        assertEquals("Open in Maps", view.text(R.id.btnFind))

        view.findViewById<View>(R.id.btnFind).performClick()
        val maps = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The address is URL-encoded into the geo query: spaces become %20 and the comma becomes
        // %2C.
        assertEquals("geo:0,0?q=House%201%2C%20Lahore", maps.dataString)

        view.findViewById<View>(R.id.btnClosed).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Close must dismiss the dialog and also remove the fragment, so looking up its tag
        // returns null.
        assertNull(host.supportFragmentManager.findFragmentByTag("sim"))
    }

    @Test
    fun hidesOpenInMapsWithoutAnAddress() {
        // Only the number is given; every other field is null.
        val view = show(SimDataResponse("03001234567", null, null, null)).window!!.decorView
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnFind).visibility)
        assertEquals("N/A", view.text(R.id.tvLocation))
    }
}
