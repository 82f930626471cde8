/*
 * Tests the history, saved-numbers, settings, about and source screens against SharedPreferences
 * that are seeded directly with JSON. open runs each activity through setup. list forces a
 * RecyclerView through measure and layout so its rows exist as children, and text reads a field
 * from one of those rows. Persistence is shown by opening a new instance of a screen, which must
 * read its state back from preferences. Every click that starts a screen is read back with opened,
 * which takes the next started intent.
 */
package com.velmenia.info

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * JUnit creates a new test instance for each method, so this field is read per test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun adsOff() = remoteConfig("ads_enabled" to "false")

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /**
     * Without measure and layout, a RecyclerView under Robolectric has no child rows to read. The
     * 1000 by 2000 bounds leave room for all the seeded rows.
     */
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id).also {
        it.measure(0, 0)
        it.layout(0, 0, 1000, 2000)
    }

    /**
     * Reads a laid-out child, so the row index equals the adapter position only while every row
     * fits the layout bounds.
     */
    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    private fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The return type is non-null, so if nothing was started, Kotlin's null check throws and the
     * test fails.
     */
    private fun Activity.opened(): Intent = shadowOf(this).nextStartedActivity

    /**
     * The add button opens an AlertDialog with name and phone fields. The positive button submits
     * it, and idling lets any posted list update run.
     */
    private fun addSaved(screen: SavedNumbersActivity, name: String, phone: String) {
        screen.findViewById<View>(R.id.fabAdd).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.etName)!!.text = name
        dialog.findViewById<TextView>(R.id.etPhone)!!.text = phone
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun seedHistoryAndSaved() {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the activities opened next
        // read these values. History is stored with the 1000 entry before the 2000 one.
        app.getSharedPreferences("search_history", 0).edit().putString("history",
            """[{"phoneNumber":"03001111111","timestamp":1000,"name":"Old"},
                {"phoneNumber":"03002222222","timestamp":2000,"name":"New"}]""").commit()
        app.getSharedPreferences("saved_numbers", 0).edit()
            .putString("saved", """[{"name":"Ali","phoneNumber":"03003333333"}]""").commit()
    }

    @Test
    fun historyListsNewestFirstAndTapLooksUp() {
        seedHistoryAndSaved()
        val history = open(HistoryActivity::class.java)
        val list = history.list(R.id.recyclerViewHistory)
        assertFalse(history.shows(R.id.tvEmpty))
        // The screen lists newest first, so the timestamp-2000 number comes above the
        // timestamp-1000 one, reversing the stored order.
        assertEquals(listOf("03002222222", "03001111111"), (0..1).map { list.text(it, R.id.tvPhoneNumber) })

        // Tapping a row must start SimDetailsActivity with the number in the phone_number extra.
        list.getChildAt(0).performClick()
        val lookup = history.opened()
        assertEquals(SimDetailsActivity::class.java.name, lookup.component?.className)
        assertEquals("03002222222", lookup.getStringExtra("phone_number"))
    }

    @Test
    fun savedNumbersAddNeedsBothFieldsPersistsAndLooksUp() {
        val screen = open(SavedNumbersActivity::class.java)
        // An empty name must be rejected, so after this submit the list is still empty.
        addSaved(screen, "", "03001234567")
        assertTrue(screen.shows(R.id.tvEmpty))
        addSaved(screen, "Sara", "03001234567")

        // A new instance has only the preferences to read, so this row proves the save was
        // written.
        val restarted = open(SavedNumbersActivity::class.java)
        val list = restarted.list(R.id.recyclerViewSaved)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Sara", list.text(0, R.id.tvName))
        assertEquals("03001234567", list.text(0, R.id.tvPhoneNumber))
        list.getChildAt(0).performClick()
        val lookup = restarted.opened()
        assertEquals(SimDetailsActivity::class.java.name, lookup.component?.className)
        assertEquals("03001234567", lookup.getStringExtra("phone_number"))
    }

    @Test
    fun savedNumberIsDeletedOnlyAfterConfirming() {
        seedHistoryAndSaved()
        val screen = open(SavedNumbersActivity::class.java)
        // The list is measured and laid out again on every call, because deleting changes its
        // rows.
        val delete = { screen.list(R.id.recyclerViewSaved).getChildAt(0).findViewById<View>(R.id.btnDelete).performClick() }
        delete()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.list(R.id.recyclerViewSaved).adapter!!.itemCount)

        delete()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.shows(R.id.tvEmpty))
        // A freshly opened screen with nothing saved must not show the list, which proves the
        // deletion was stored.
        assertFalse(open(SavedNumbersActivity::class.java).shows(R.id.recyclerViewSaved))
    }

    @Test
    fun settingsClearListsAndOpenAboutAndPrivacy() {
        seedHistoryAndSaved()
        val settings = open(SettingsActivity::class.java)
        // Both clears act straight from the click, with no confirmation, as the screens opened
        // next are already empty.
        settings.findViewById<View>(R.id.cardClearHistory).performClick()
        settings.findViewById<View>(R.id.cardClearSaved).performClick()
        assertTrue(open(HistoryActivity::class.java).shows(R.id.tvEmpty))
        assertTrue(open(SavedNumbersActivity::class.java).shows(R.id.tvEmpty))

        settings.findViewById<View>(R.id.cardAbout).performClick()
        assertEquals(AboutActivity::class.java.name, settings.opened().component?.className)
        settings.findViewById<View>(R.id.cardPrivacy).performClick()
        assertEquals(app.getString(R.string.privacy_policy_url), settings.opened().dataString)
    }

    @Test
    fun aboutLinksAndSourceTexts() {
        val about = open(AboutActivity::class.java)
        // The privacy and terms buttons are both expected to open the same privacy-policy URL
        // resource with ACTION_VIEW.
        for (button in listOf(R.id.btnPrivacyPolicy, R.id.btnTerms)) {
            about.findViewById<View>(button).performClick()
            val link = about.opened()
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(app.getString(R.string.privacy_policy_url), link.dataString)
        }

        val texts = mutableListOf<String>()
        // Walks the whole view tree and collects the text of every TextView, buttons included.
        // This lets the test check that strings appear anywhere on the screen without knowing view
        // ids.
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(open(SourceOfInformationActivity::class.java).window.decorView)
        for (id in listOf(R.string.source_intro, R.string.source_pta_desc, R.string.source_privacy_note_text)) {
            assertTrue(app.getString(id) in texts)
        }
    }
}
