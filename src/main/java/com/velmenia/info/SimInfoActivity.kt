/*
 * Shows one card per active SIM subscription with its carrier, number, country, ICCID and SIM
 * state, and offers shortcuts into system network screens. onCreate sets up the toolbar and ads
 * and fetches the telephony and subscription services. It then either builds the cards through
 * loadSimInfo or asks for phone permissions, and onRequestPermissionsResult calls loadSimInfo once
 * all of them are granted. Each card comes from addSimCardView; tapping a card opens a detail
 * dialog whose extra network summary comes from getDetailedNetworkInfo, and its apply button
 * passes the chosen mode label to applyNetworkSettings, which tries a chain of settings screens.
 * Every user action goes through AdManager.showInterstitialAd with the real work in its callback,
 * and the banner keyed "sim_info" follows the activity's pause, resume and destroy.
 */
package com.velmenia.info

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Holds the SIM list container and the two telephony services, which onCreate sets and which
 * loadSimInfo and every card listener need.
 */
class SimInfoActivity : AppCompatActivity() {

    /**
     * Parent of every SIM card view and of the no-SIM message; loadSimInfo clears it first, so a
     * reload after a permission grant does not stack duplicate cards.
     */
    private lateinit var layoutSimCards: LinearLayout
    /**
     * Base telephony service; per-card queries derive a subscription-bound copy from it with
     * createForSubscriptionId.
     */
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var subscriptionManager: SubscriptionManager
    /**
     * Set only in loadBannerAd; if creating the banner throws, it stays unassigned, and nothing
     * else in this class reads it.
     */
    private lateinit var adView: AdView

    /**
     * Matched in onRequestPermissionsResult; results with any other request code are passed to
     * super and otherwise ignored.
     */
    private val PERMISSION_REQUEST_CODE = 100
    private val TAG = "SimInfoActivity"

    /**
     * Order matters: layoutSimCards and both managers are assigned before loadSimInfo runs, while
     * the card listeners use them only later, on click.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sim_info)

        // Setup toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The up arrow is handled by onSupportNavigateUp, which finishes the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Load AdMob banner
        loadBannerAd()

        // Load interstitial ad
        AdManager.loadInterstitialAd(this)

        layoutSimCards = findViewById(R.id.layoutSimCards)
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        subscriptionManager = getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        // Setup quick action buttons with interstitial ads
        findViewById<MaterialCardView>(R.id.cardNetworkSettings)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                openNetworkSettings()
            }
        }

        findViewById<MaterialCardView>(R.id.cardDataSettings)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                openDataSettings()
            }
        }

        findViewById<MaterialCardView>(R.id.cardSimManager)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                openSimManager()
            }
        }

        // When permissions are missing, the list stays empty until the grant result arrives in
        // onRequestPermissionsResult.
        if (checkPermissions()) {
            loadSimInfo()
        } else {
            requestPermissions()
        }
    }

    /**
     * Any exception while finding the container or creating or adding the banner is printed and
     * swallowed, so the screen still opens without an ad.
     */
    private fun loadBannerAd() {
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)

            // Use AdManager to create the banner
            adView = AdManager.createBannerAd(this, "sim_info")
            adContainer.addView(adView)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only when READ_PHONE_STATE is granted and, from API 26 on, READ_PHONE_NUMBERS too;
     * below API 26 the second check counts as passed. Example: on API 30 with only phone state
     * granted it returns false, and onCreate requests both.
     */
    private fun checkPermissions(): Boolean {
        val phoneStatePermission = ActivityCompat.checkSelfPermission(
            this, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED

        val phoneNumbersPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_NUMBERS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        return phoneStatePermission && phoneNumbersPermission
    }

    /**
     * Requests exactly the set that checkPermissions tests: two permissions on API 26 and later,
     * one below.
     */
    private fun requestPermissions() {
        val permissions = mutableListOf(Manifest.permission.READ_PHONE_STATE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions.add(Manifest.permission.READ_PHONE_NUMBERS)
        }

        ActivityCompat.requestPermissions(
            this,
            permissions.toTypedArray(),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * An empty grantResults array counts as denied because of the isNotEmpty check. A partial
     * grant also counts as denied, so loadSimInfo is not called even if READ_PHONE_STATE alone was
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            val allGranted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }

            if (allGranted) {
                loadSimInfo()
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(
                    this,
                    "Phone permission is needed to show SIM details",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Rebuilds the list from scratch: it clears old views, re-checks READ_PHONE_STATE, then adds
     * one card per active subscription or the no-SIM message.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun loadSimInfo() {
        layoutSimCards.removeAllViews()

        // Without phone state the method returns, leaving the list empty, instead of querying the
        // subscription list, which needs this permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val activeSubscriptions = subscriptionManager.activeSubscriptionInfoList

        // Covers both a null list and a list with zero subscriptions.
        if (activeSubscriptions.isNullOrEmpty()) {
            showNoSimMessage()
            return
        }

        // index is the list position, not the physical slot: cards are labelled SIM 1, SIM 2 in
        // list order, while the state lookup uses simSlotIndex.
        activeSubscriptions.forEachIndexed { index, subscriptionInfo ->
            addSimCardView(subscriptionInfo, index)
        }
    }

    /**
     * Inflates without attaching (false), so the view is added once at the end, after all fields
     * and listeners are set.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun addSimCardView(subscriptionInfo: SubscriptionInfo, index: Int) {
        val inflater = LayoutInflater.from(this)
        val simCardView = inflater.inflate(R.layout.sim_card_item, layoutSimCards, false)

        // Set SIM slot number
        simCardView.findViewById<TextView>(R.id.tvSimSlot).text = "SIM ${index + 1}"

        // Set SIM state
        val tvSimState = simCardView.findViewById<TextView>(R.id.tvSimState)
        // The state comes from the subscription's physical slot; getSimState covers releases
        // before API 26.
        val simState = getSimState(subscriptionInfo.simSlotIndex)
        tvSimState.text = simState.first
        tvSimState.setTextColor(simState.second)

        // Set active badge
        val tvSimBadge = simCardView.findViewById<MaterialCardView>(R.id.tvSimBadge)
        // Active here means the default data subscription; every other SIM is shown as Standby.
        // Example: with data on the second SIM, the first card gets the orange Standby badge.
        val isActive = subscriptionInfo.subscriptionId == SubscriptionManager.getDefaultDataSubscriptionId()
        tvSimBadge.setCardBackgroundColor(
            if (isActive) getColor(android.R.color.holo_green_dark)
            else getColor(android.R.color.holo_orange_light)
        )
        // The badge label is found by the platform id text1 inside the badge card; if there is no
        // such child, the safe call leaves the text unset.
        val badgeText = tvSimBadge.findViewById<TextView>(android.R.id.text1)
        badgeText?.text = if (isActive) "Active" else "Standby"

        // Set carrier name
        simCardView.findViewById<TextView>(R.id.tvCarrierName).text =
            subscriptionInfo.carrierName?.toString() ?: "Unknown"

        // Set phone number
        val phoneNumber = subscriptionInfo.number
        // Both a null and an empty number show Not available.
        simCardView.findViewById<TextView>(R.id.tvPhoneNumber).text =
            if (phoneNumber.isNullOrEmpty()) "Not available" else phoneNumber

        // Set country
        val country = subscriptionInfo.countryIso?.uppercase()
        // countryIso is uppercased, so countryIso "de" with mcc 262 shows as "DE (MCC: 262)".
        simCardView.findViewById<TextView>(R.id.tvCountry).text =
            "${country} (MCC: ${subscriptionInfo.mcc})"

        // Set serial/ICCID
        simCardView.findViewById<TextView>(R.id.tvSerial).text =
            subscriptionInfo.iccId ?: "Unknown"

        // Network type buttons
        val rgNetworkType = simCardView.findViewById<RadioGroup>(R.id.rgNetworkType)
        val btnApplyNetwork = simCardView.findViewById<MaterialButton>(R.id.btnApplyNetwork)

        btnApplyNetwork.setOnClickListener {
            // The radio group is read at click time, so the currently checked button decides the
            // label; with none checked, or an unlisted id, Automatic is used.
            val selectedNetworkMode = when (rgNetworkType.checkedRadioButtonId) {
                R.id.rbAuto -> "Automatic"
                R.id.rbLteOnly -> "4G LTE Only"
                R.id.rb5gOnly -> "5G Only"
                R.id.rbLte5g -> "4G/5G Preferred"
                R.id.rb3gOnly -> "3G Only (WCDMA)"
                else -> "Automatic"
            }

            // Show interstitial before applying settings
            AdManager.showInterstitialAd(this) {
                // subscriptionInfo is captured from this card, so each card's button passes its
                // own subscription id.
                applyNetworkSettings(selectedNetworkMode, subscriptionInfo.subscriptionId)
            }
        }

        // Click to open SIM details dialog
        simCardView.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                // index is passed along so the dialog's Slot line matches this card's SIM label.
                showSimDetailsDialog(subscriptionInfo, index)
            }
        }

        layoutSimCards.addView(simCardView)
    }

    /**
     * Builds a title-less, cancelable dialog from R.layout.result and fills it from the
     * subscription; extra network details appear only when btnFind is tapped.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun showSimDetailsDialog(subscriptionInfo: SubscriptionInfo, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.result)
        dialog.setCancelable(true)

        // Unlike the card, an empty but non-null number is shown as it is here; only null becomes
        // Not available.
        val phoneNumber = subscriptionInfo.number ?: "Not available"
        val carrierName = subscriptionInfo.carrierName?.toString() ?: "Unknown"
        // Falls back to the SIM's carrier name when the permission is missing or the operator name
        // is null. The operator is read for this card's subscription, not the default SIM.
        val networkOperator = if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.createForSubscriptionId(subscriptionInfo.subscriptionId).networkOperatorName ?: carrierName
        } else carrierName

        val country = subscriptionInfo.countryIso?.uppercase() ?: "N/A"
        val mcc = subscriptionInfo.mcc
        val mnc = subscriptionInfo.mnc
        val simState = getSimState(subscriptionInfo.simSlotIndex)
        // trimIndent strips the shared leading indentation, so the four lines start at the left
        // edge.
        val location = """
            Country: $country
            MCC: $mcc | MNC: $mnc
            Slot: SIM ${index + 1}
            Status: ${simState.first}
        """.trimIndent()

        val serial = subscriptionInfo.iccId ?: "N/A"

        // Each lookup is null-safe, so a layout without one of these ids leaves that field out
        // instead of crashing.
        dialog.findViewById<TextView>(R.id.tvPhoneNumber)?.text = phoneNumber
        dialog.findViewById<TextView>(R.id.nmbrname)?.text = carrierName
        dialog.findViewById<TextView>(R.id.tvOperator)?.text = networkOperator
        dialog.findViewById<TextView>(R.id.tvLocation)?.text = location
        dialog.findViewById<TextView>(R.id.tvCnic)?.text = "ICCID: $serial"

        dialog.findViewById<Button>(R.id.btnClosed)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnFind)?.setOnClickListener {
            // Details are computed again on every tap, so repeated taps refresh them before both
            // hidden cards are made visible.
            val cardSearchAddress = dialog.findViewById<MaterialCardView>(R.id.cardSearchAddress)
            val cardCta = dialog.findViewById<MaterialCardView>(R.id.cardCta)
            val searchAddressTextView = dialog.findViewById<TextView>(R.id.searchaddress)
            val networkInfo = getDetailedNetworkInfo(subscriptionInfo)
            searchAddressTextView?.text = networkInfo
            cardSearchAddress?.visibility = View.VISIBLE
            cardCta?.visibility = View.VISIBLE
        }

        dialog.show()

        // Sized after show(): the width is 90% of the screen, so a 1080 px wide display gives a
        // 972 px dialog, and the height wraps its content.
        val displayMetrics = resources.displayMetrics
        val dialogWidth = (displayMetrics.widthPixels * 0.9).toInt()
        dialog.window?.setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns a multi-line summary, or a single permission message when READ_PHONE_STATE is
     * missing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun getDetailedNetworkInfo(subscriptionInfo: SubscriptionInfo): String {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "Permission required to access detailed network information"
        }
        // Everything below describes the tapped subscription, not the default SIM.
        val telephonyManager = this.telephonyManager.createForSubscriptionId(subscriptionInfo.subscriptionId)

        // Any type not listed, including CDMA and EVDO variants, falls to Unknown; the four HSPA
        // variants share one label.
        val networkType = when (telephonyManager.dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_LTE -> "4G LTE"
            TelephonyManager.NETWORK_TYPE_UMTS -> "3G UMTS"
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G HSPA"
            TelephonyManager.NETWORK_TYPE_EDGE -> "2G EDGE"
            TelephonyManager.NETWORK_TYPE_GPRS -> "2G GPRS"
            TelephonyManager.NETWORK_TYPE_GSM -> "2G GSM"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "Unknown"
        }

        val dataState = when (telephonyManager.dataState) {
            TelephonyManager.DATA_CONNECTED -> "Connected"
            TelephonyManager.DATA_CONNECTING -> "Connecting"
            TelephonyManager.DATA_DISCONNECTED -> "Disconnected"
            TelephonyManager.DATA_SUSPENDED -> "Suspended"
            else -> "Unknown"
        }

        // Both are numeric operator codes, MCC followed by MNC, for the SIM and for the registered
        // network.
        val simOperator = telephonyManager.simOperator ?: "N/A"
        val networkOperator = telephonyManager.networkOperator ?: "N/A"
        val isRoaming = telephonyManager.isNetworkRoaming

        // The roaming line is picked inline, and the default-data line is empty unless this
        // subscription is the default data SIM.
        return """
            📶 Network Type: $networkType
            📡 Data State: $dataState
            ${if (isRoaming) "🌍 Roaming: Yes" else "🏠 Roaming: No"}
            🔢 SIM Operator: $simOperator
            🌐 Network Operator: $networkOperator
            📍 Subscription ID: ${subscriptionInfo.subscriptionId}
            🎫 Slot Index: ${subscriptionInfo.simSlotIndex}
            ${if (subscriptionInfo.subscriptionId == SubscriptionManager.getDefaultDataSubscriptionId()) "✓ Default Data SIM" else ""}
        """.trimIndent()
    }

    /**
     * Maps a telephony SIM state to a label and a color. PIN and PUK both show Locked; any
     * unlisted state, and any exception from the query, gives Unknown in gray.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun getSimState(slotIndex: Int): Pair<String, Int> {
        return try {
            // The per-slot query exists from API 26; older releases only report the default SIM.
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyManager.getSimState(slotIndex)
            } else telephonyManager.simState

            when (state) {
                TelephonyManager.SIM_STATE_READY -> Pair("Ready", getColor(android.R.color.holo_green_dark))
                TelephonyManager.SIM_STATE_ABSENT -> Pair("No SIM", getColor(android.R.color.holo_red_dark))
                TelephonyManager.SIM_STATE_PIN_REQUIRED,
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> Pair("Locked", getColor(android.R.color.holo_orange_dark))
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> Pair("Network Locked", getColor(android.R.color.holo_orange_dark))
                else -> Pair("Unknown", getColor(android.R.color.darker_gray))
            }
        } catch (e: Exception) {
            Pair("Unknown", getColor(android.R.color.darker_gray))
        }
    }

    /**
     * Tries up to five screens in order and stops at the first startActivity that does not throw;
     * settingsOpened carries that result from step to step. The mode string is only logged and
     * shown in toasts, and this method sets no radio mode itself.
     */
    private fun applyNetworkSettings(networkMode: String, subscriptionId: Int) {
        Log.d(TAG, "Applying network mode: $networkMode for subscription: $subscriptionId")

        var settingsOpened = false

        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                setClassName("com.android.phone", "com.android.phone.settings.RadioInfo")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // startActivity throws ActivityNotFoundException when no app provides the component,
            // and that sends control to the next step.
            startActivity(intent)
            settingsOpened = true
            Toast.makeText(this, "Opening network settings for $networkMode", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "Method 1 failed: ${e.message}")
        }

        if (!settingsOpened) {
            try {
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    setClassName("com.android.settings", "com.android.settings.TestingSettings")
                }
                startActivity(intent)
                settingsOpened = true
                Toast.makeText(this, "Opening testing menu for $networkMode", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e(TAG, "Method 2 failed: ${e.message}")
            }
        }

        if (!settingsOpened) {
            try {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL only fills the code into the dialer, encoded so the # characters
                    // survive in the URI; the user still has to dial it.
                    data = Uri.parse("tel:" + Uri.encode("*#*#4636#*#*"))
                }
                startActivity(intent)
                settingsOpened = true
                Toast.makeText(this, "Dial *#*#4636#*#* to access network settings\nThen select: $networkMode", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e(TAG, "Method 3 failed: ${e.message}")
            }
        }

        if (!settingsOpened) {
            try {
                // Raw action string for the operator selection screen; if nothing handles it, the
                // next step runs.
                val intent = Intent("android.settings.NETWORK_OPERATOR_SETTINGS")
                startActivity(intent)
                settingsOpened = true
                Toast.makeText(this, "Opening network settings\nManually select: $networkMode", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e(TAG, "Method 4 failed: ${e.message}")
            }
        }

        // This last step does not set settingsOpened because nothing follows it; if it fails, the
        // final error toast is shown.
        if (!settingsOpened) {
            try {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                startActivity(intent)
                Toast.makeText(this, "Please navigate to Mobile Networks and select: $networkMode", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e(TAG, "All methods failed: ${e.message}")
                Toast.makeText(this, "Unable to open network settings on this device.\nNetwork forcing may not be supported by your manufacturer.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Reuses the platform simple_list_item_1 layout, whose root is a TextView, hence the cast; the
     * padding values are raw pixels, not dp.
     */
    private fun showNoSimMessage() {
        val inflater = LayoutInflater.from(this)
        val message = inflater.inflate(android.R.layout.simple_list_item_1, layoutSimCards, false) as TextView
        message.text = "📵 No SIM cards detected\n\nPlease insert a SIM card to view information"
        message.textSize = 16f
        message.gravity = Gravity.CENTER
        message.setTextColor(getColor(R.color.on_surface_variant))
        message.setPadding(32, 64, 32, 64)
        layoutSimCards.addView(message)
    }

    /**
     * Falls back to the wireless settings screen if the operator screen cannot start; a toast
     * appears only if both fail.
     */
    private fun openNetworkSettings() {
        try {
            val intent = Intent("android.settings.NETWORK_OPERATOR_SETTINGS")
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                startActivity(intent)
            } catch (e2: Exception) {
                Toast.makeText(this, "Unable to open network settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Same two-step fallback as openNetworkSettings, starting from the data roaming screen.
     */
    private fun openDataSettings() {
        try {
            val intent = Intent("android.settings.DATA_ROAMING_SETTINGS")
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                startActivity(intent)
            } catch (e2: Exception) {
                Toast.makeText(this, "Unable to open data settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Goes straight to the wireless settings screen, with only a toast if that fails.
     */
    private fun openSimManager() {
        try {
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to open SIM manager", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The "sim_info" key must match the one used in loadBannerAd, so that pause, resume and
     * destroy reach the same banner.
     */
    override fun onPause() {
        super.onPause()
        AdManager.pauseBannerAd("sim_info")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("sim_info")
        // The interstitial is loaded again on every resume, in addition to the load in onCreate.
        AdManager.loadInterstitialAd(this)
    }

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        AdManager.destroyBannerAd("sim_info")
        super.onDestroy()
    }
}
