/*
 * Exercises SimInfoActivity and DeviceInfoActivity under Robolectric with ads off. Subscriptions,
 * telephony managers, permissions, battery broadcasts, disk stats and the clock are set through
 * shadows before a screen is built. The tests then check the rendered rows, dialogs, toasts and
 * started intents. simScreen is the entry point for SIM tests: it grants the phone permissions and
 * registers the subscriptions before setup. deviceTab opens one DeviceInfoActivity tab and returns
 * its rows as a label-to-value map.
 */
package com.velmenia.info

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun adsOff() = remoteConfig("ads_enabled" to "false")

    /**
     * Each pair is a subscription id and its number, or null for no number. The slot index is id −
     * 1, so id 1 is slot 0 and is shown as "SIM 1".
     */
    private fun simScreen(vararg subs: Pair<Int, String?>): SimInfoActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        // Carrier name, MNC and ICCID are built from the id, so subscription 1 gets "Carrier 1",
        // MNC "01" and ICCID "89921", which the assertions then expect.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(subs.map { (id, number) ->
            SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(id - 1).setCarrierName("Carrier $id")
                .setNumber(number).setCountryIso("pk").setMcc("410").setMnc("0$id").setIccId("8992$id")
                .buildSubscriptionInfo()
        })
        val defaultManager = app.getSystemService(TelephonyManager::class.java)
        // Every subscription id maps to the default TelephonyManager, so per-SIM lookups succeed
        // unless a test maps an id to its own manager.
        subs.forEach { (id, _) -> shadowOf(defaultManager).setTelephonyManagerForSubscriptionId(id, defaultManager) }
        // Everything is set before setup, because the cards are checked straight after it with no
        // further refresh.
        return Robolectric.buildActivity(SimInfoActivity::class.java).setup().get()
    }

    /**
     * Reads a child TextView's text as a String so it can be compared with equals.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun cards(a: SimInfoActivity) = a.findViewById<LinearLayout>(R.id.layoutSimCards)

    @Test
    fun simCardPerSubscriptionWithDefaultDataActive() {
        // Default data is subscription 2, so the first card reads "Standby" and the second reads
        // "Active".
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(2)
        // The second subscription has no number, which must render as "Not available".
        val list = cards(simScreen(1 to "03001234567", 2 to null))
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        // Country is the upper-cased ISO code followed by the MCC, and the serial is the ICCID.
        assertEquals(listOf("SIM 1", "Standby", "Carrier 1", "03001234567", "PK (MCC: 410)", "89921"),
            listOf(R.id.tvSimSlot, android.R.id.text1, R.id.tvCarrierName, R.id.tvPhoneNumber, R.id.tvCountry, R.id.tvSerial)
                .map { first.text(it) })
        val second = list.getChildAt(1)
        assertEquals(listOf("SIM 2", "Active", "Not available"),
            listOf(R.id.tvSimSlot, android.R.id.text1, R.id.tvPhoneNumber).map { second.text(it) })
    }

    @Test
    fun noSimShowsMessage() {
        // With no subscriptions, the list holds one TextView message instead of cards.
        val list = cards(simScreen())
        assertEquals(1, list.childCount)
        assertTrue((list.getChildAt(0) as TextView).text.startsWith("📵 No SIM cards detected"))
    }

    @Test
    fun deniedPermissionToasts() {
        val activity = Robolectric.buildActivity(SimInfoActivity::class.java).setup().get()
        val denied = PackageManager.PERMISSION_DENIED
        // Request code 100 with both permissions denied must show the toast and add no cards.
        activity.onRequestPermissionsResult(100,
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS), intArrayOf(denied, denied))
        assertEquals("Phone permission is needed to show SIM details", ShadowToast.getTextOfLatestToast())
        assertEquals(0, cards(activity).childCount)
    }

    @Test
    fun settingsActionsOpenFirstScreenThatResolves() {
        // First pass: activity resolution is not checked, so each settings card's first action is
        // started as it is.
        val activity = simScreen(1 to null)
        val shadow = shadowOf(activity)
        listOf(R.id.cardNetworkSettings to "android.settings.NETWORK_OPERATOR_SETTINGS",
            R.id.cardDataSettings to "android.settings.DATA_ROAMING_SETTINGS",
            R.id.cardSimManager to Settings.ACTION_WIRELESS_SETTINGS).forEach { (card, action) ->
            activity.findViewById<View>(card).performClick()
            assertEquals(action, shadow.nextStartedActivity.action)
        }

        // checkActivities makes startActivity need a matching activity, so only intents that
        // resolve to what is registered below can start.
        shadowOf(app).checkActivities(true)
        // Only the operator-settings action is registered, with the default category that implicit
        // startActivity matching needs.
        val operatorSettings = ComponentName("com.android.settings", "com.android.settings.Operators")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(operatorSettings)
            addIntentFilterForActivity(operatorSettings, IntentFilter("android.settings.NETWORK_OPERATOR_SETTINGS")
                .apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val card = cards(activity).getChildAt(0)
        // Choosing LTE only and applying must open operator settings once, so the next check is
        // null, and the toast must name the chosen mode.
        card.findViewById<View>(R.id.rbLteOnly).performClick()
        card.findViewById<View>(R.id.btnApplyNetwork).performClick()
        assertEquals("android.settings.NETWORK_OPERATOR_SETTINGS", shadow.nextStartedActivity.action)
        assertNull(shadow.nextStartedActivity)
        assertEquals("Opening network settings\nManually select: 4G LTE Only", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cardTapShowsDetailsAndNetworkInfo() {
        // Default data is subscription 1, so its details include the "✓ Default Data SIM" line.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        val activity = simScreen(1 to "03001234567")
        // This is the manager every subscription maps to, so the LTE and connected states reach
        // subscription 1's details.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).apply {
            setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            setDataState(TelephonyManager.DATA_CONNECTED)
        }
        cards(activity).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("03001234567", dialog.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())
        // The info card stays hidden until btnFind is pressed.
        dialog.findViewById<View>(R.id.btnFind).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cardSearchAddress).visibility)
        val info = dialog.findViewById<TextView>(R.id.searchaddress).text.toString()
        listOf("Network Type: 4G LTE", "Data State: Connected", "Subscription ID: 1", "✓ Default Data SIM")
            .forEach { assertTrue(info, info.contains(it)) }
    }

    @Test
    fun detailsOfTheSecondSimReadItsOwnSubscription() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        val activity = simScreen(1 to null, 2 to null)
        // A separate TelephonyManager for subscription 2 is built through its hidden constructor,
        // so the second card can report values that differ from the default manager's.
        val second = ReflectionHelpers.callConstructor(TelephonyManager::class.java,
            ClassParameter.from(android.content.Context::class.java, app), ClassParameter.from(Int::class.javaPrimitiveType, 2))
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).apply {
            setNetworkOperatorName("Default Net")
            setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            // Subscription 2 is mapped to its own manager. The assertions then show the dialog
            // reads "Second Net" and UMTS from it, not the default manager's "Default Net" and
            // LTE.
            setTelephonyManagerForSubscriptionId(2, second)
        }
        shadowOf(second).apply {
            setNetworkOperatorName("Second Net")
            setDataNetworkType(TelephonyManager.NETWORK_TYPE_UMTS)
        }
        cards(activity).getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Second Net", dialog.findViewById<TextView>(R.id.tvOperator).text.toString())
        dialog.findViewById<View>(R.id.btnFind).performClick()
        val info = dialog.findViewById<TextView>(R.id.searchaddress).text.toString()
        assertTrue(info, info.contains("Network Type: 3G UMTS"))
    }

    @Test
    fun uptimeKeepsWholeDays() {
        // 25 hours of uptime must read "25h 0m": hours are not folded into days.
        SystemClock.setCurrentTimeMillis(25 * 3_600_000L)
        assertEquals("25h 0m", deviceTab(1)["Uptime"])
    }

    /**
     * Tab positions follow the order checked in deviceInfoShowsOneSectionPerTab: 0 device, 1
     * system, 2 hardware, 3 network, 4 battery, 5 storage.
     */
    private fun deviceTab(position: Int): Map<String, String> {
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        val rows = activity.findViewById<LinearLayout>(R.id.dataContainer)
        // Rows are keyed by tvLabel; if two rows share a label, associate keeps the last row's
        // value.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.associate { it.text(R.id.tvLabel) to it.text(R.id.tvValue) }
    }

    @Test
    fun deviceInfoShowsOneSectionPerTab() {
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val content = activity.findViewById<LinearLayout>(R.id.contentLayout)
        val title = { content.getChildAt(0).text(R.id.tvSectionTitle) }
        // Tab 0 is selected at start, so the first section shown is Device Information.
        assertEquals("Device Information", title())
        assertEquals(listOf("System Information", "Hardware Specifications", "Network Information",
            "Battery Information", "Storage Information", "Device Information"),
            listOf(1, 2, 3, 4, 5, 0).map {
                tabs.getTabAt(it)!!.select()
                assertEquals(1, content.childCount)
                assertTrue(activity.findViewById<LinearLayout>(R.id.dataContainer).childCount > 0)
                title()
            })
        assertEquals(6, tabs.tabCount)
    }

    @Test
    fun batteryTabReadsStickyBatteryIntent() {
        // Sent as sticky, so the last battery state is still there when the tab reads it after the
        // screen starts.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312))
        val rows = deviceTab(4)
        // A level of 45 on a scale of 100 shows as "45.0%". 312 tenths of a degree shows as
        // "31.2°C".
        assertEquals(listOf("45.0%", "Charging", "Yes", "USB", "Good", "31.2°C"),
            listOf("Battery Level", "Battery Status", "Charging", "Charge Type", "Health", "Temperature").map { rows[it] })
    }

    @Test
    fun storageTabReadsStatFs() {
        // With the shadow's 4096-byte blocks, total is 1,000,000 × 4096 = 4,096,000,000 bytes,
        // shown as "4.10 GB". Used is total minus the 250,000 available blocks, giving
        // 3,072,000,000 bytes or "3.07 GB". Free is the available blocks, "1.02 GB". So a GB here
        // is 1000³ bytes, and the 300,000 free-block figure does not appear.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 300_000, 250_000)
        val rows = deviceTab(5)
        assertEquals(listOf("4.10 GB", "3.07 GB", "1.02 GB"),
            listOf("Internal Total", "Internal Used", "Internal Free").map { rows[it] })
    }
}
