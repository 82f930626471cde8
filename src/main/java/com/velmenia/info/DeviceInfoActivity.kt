/*
 * Shows a read-only screen of device facts split across six tabs, with a banner ad under the
 * "device_info" key. onCreate binds the views, builds the tabs and their listener, then draws the
 * Device tab. Each tab selection calls one show method, which clears contentLayout, gathers label
 * and value strings into an insertion-ordered map and passes it to addSectionCard, which inflates
 * one card with one row per entry. Values are read again every time a tab is shown, and nothing is
 * cached between tabs. The ad is created, paused, resumed and destroyed through AdManager under
 * that same key as the lifecycle moves.
 */
package com.velmenia.info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.wifi.WifiManager
import android.opengl.GLSurfaceView
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.format.Formatter
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceInfoActivity : AppCompatActivity() {

    /**
     * Tab positions here must match the indexes used in the when block of setupTabs; reordering
     * the tabs without updating it shows the wrong section.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var contentLayout: LinearLayout
    /**
     * Assigned only when the ad container exists, so it can stay uninitialized; reading it without
     * that guarantee throws UninitializedPropertyAccessException.
     */
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Device Information"

        // Both lateinit views must be bound before setupTabs and showDeviceInfo run, since those
        // methods use them immediately.
        tabLayout = findViewById(R.id.tabLayout)
        contentLayout = findViewById(R.id.contentLayout)

        setupTabs()
        // Called directly because the first added tab is selected before the listener is attached,
        // so no onTabSelected call draws the initial content.
        showDeviceInfo()

        loadBannerAd()
    }

    /**
     * The container may be missing from the layout, in which case nothing is added; any exception
     * from ad creation is printed so that a failed banner does not stop the screen from opening.
     */
    private fun loadBannerAd() {
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)
            adContainer?.let {
                adView = AdManager.createBannerAd(this, "device_info")
                it.addView(adView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        AdManager.pauseBannerAd("device_info")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("device_info")
    }

    override fun onDestroy() {
        // The ad is released before super.onDestroy so it is torn down while the activity is still
        // valid.
        AdManager.destroyBannerAd("device_info")
        super.onDestroy()
    }

    private fun setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("Device"))
        tabLayout.addTab(tabLayout.newTab().setText("System"))
        tabLayout.addTab(tabLayout.newTab().setText("Hardware"))
        tabLayout.addTab(tabLayout.newTab().setText("Network"))
        tabLayout.addTab(tabLayout.newTab().setText("Battery"))
        tabLayout.addTab(tabLayout.newTab().setText("Storage"))

        // Only a change of tab redraws; reselecting the current tab does nothing, so its values
        // are not refreshed until another tab is chosen first.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> showDeviceInfo()
                    1 -> showSystemInfo()
                    2 -> showHardwareInfo()
                    3 -> showNetworkInfo()
                    4 -> showBatteryInfo()
                    5 -> showStorageInfo()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showDeviceInfo() {
        // Each show method replaces the previous card; without this call, cards from earlier tabs
        // would stack up in the layout.
        contentLayout.removeAllViews()

        // A linked map keeps insertion order, so rows appear in the order written here;
        // addSectionCard also requires a LinkedHashMap.
        val deviceData = linkedMapOf(
            "Device Name" to getDeviceName(),
            "Brand" to Build.BRAND.capitalize(Locale.ROOT),
            "Manufacturer" to Build.MANUFACTURER.capitalize(Locale.ROOT),
            "Model" to Build.MODEL,
            "Product" to Build.PRODUCT,
            "Device" to Build.DEVICE,
            "Board" to Build.BOARD,
            "Hardware" to Build.HARDWARE,
            "Serial Number" to Build.SERIAL,
            "Android ID" to Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
            "Fingerprint" to Build.FINGERPRINT,
            "Build ID" to Build.ID,
            "Display" to Build.DISPLAY,
            "Tags" to Build.TAGS,
            "Type" to Build.TYPE,
            "User" to Build.USER,
            "Host" to Build.HOST,
            "Time" to getFormattedDate(Build.TIME)
        )

        addSectionCard("Device Information", deviceData, R.drawable.ic_phone)
    }

    private fun showSystemInfo() {
        contentLayout.removeAllViews()

        // Kernel and VM versions fall back to "Unknown" when the system property is absent;
        // refresh rate gets its " Hz" suffix here, not in getRefreshRate.
        val systemData = linkedMapOf(
            "Android Version" to Build.VERSION.RELEASE,
            "SDK Version" to Build.VERSION.SDK_INT.toString(),
            "Codename" to Build.VERSION.CODENAME,
            "Security Patch" to Build.VERSION.SECURITY_PATCH,
            "Bootloader" to Build.BOOTLOADER,
            "Kernel Version" to (System.getProperty("os.version") ?: "Unknown"),
            "Java VM" to (System.getProperty("java.vm.version") ?: "Unknown"),
            "Root Access" to if (isDeviceRooted()) "Yes" else "No",
            "Screen Resolution" to getScreenResolution(),
            "Screen Density" to "${resources.displayMetrics.densityDpi} DPI",
            "Screen Size" to getScreenSize(),
            "Refresh Rate" to "${getRefreshRate()} Hz",
            "Default Language" to java.util.Locale.getDefault().displayLanguage,
            "Timezone" to java.util.TimeZone.getDefault().id,
            "Uptime" to getSystemUptime()
        )

        addSectionCard("System Information", systemData, R.drawable.ic_settings)
    }

    private fun showHardwareInfo() {
        contentLayout.removeAllViews()

        // Both helpers return pairs of display-ready strings, unpacked into two values each.
        val (cpuModel, cpuCores) = getCPUInfo()
        val (totalRAM, availableRAM) = getRAMInfo()

        // CPU Architecture is the first entry of SUPPORTED_ABIS, the device's preferred ABI; the
        // full list follows in Supported ABIS.
        val hardwareData = linkedMapOf(
            "Processor" to cpuModel,
            "CPU Cores" to cpuCores,
            "CPU Architecture" to Build.SUPPORTED_ABIS[0],
            "RAM Total" to totalRAM,
            "RAM Available" to availableRAM,
            "GPU Renderer" to getGPUInfo(),
            "Camera Count" to getCameraCount(),
            "Main Camera" to getMainCameraResolution(),
            "Front Camera" to getFrontCameraResolution(),
            "Has NFC" to if (hasNFC()) "Yes" else "No",
            "Has Bluetooth" to if (hasBluetooth()) "Yes" else "No",
            "Has GPS" to if (hasGPS()) "Yes" else "No",
            "Has Fingerprint" to if (hasFingerprint()) "Yes" else "No",
            "Supported ABIs" to Build.SUPPORTED_ABIS.joinToString(", ")
        )

        addSectionCard("Hardware Specifications", hardwareData, R.drawable.ic_data)
    }

    private fun showNetworkInfo() {
        contentLayout.removeAllViews()

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Wi-Fi manager comes from the application context, so the service is not tied to this
        // activity instance.
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val networkData = linkedMapOf(
            "Network Operator" to (telephonyManager.networkOperatorName ?: "Unknown"),
            "SIM Operator" to (telephonyManager.simOperatorName ?: "Unknown"),
            "Network Type" to getNetworkType(telephonyManager),
            "Phone Type" to getPhoneType(telephonyManager),
            "SIM State" to getSimState(telephonyManager),
            "SIM Country" to (telephonyManager.simCountryIso?.uppercase() ?: "Unknown"),
            "Network Country" to (telephonyManager.networkCountryIso?.uppercase() ?: "Unknown"),
            "Data Roaming" to if (telephonyManager.isNetworkRoaming) "Yes" else "No",
            "WiFi MAC Address" to getWifiMacAddress(),
            "WiFi State" to if (wifiManager.isWifiEnabled) "Enabled" else "Disabled",
            "IP Address" to getIPAddress(wifiManager)
        )

        addSectionCard("Network Information", networkData, R.drawable.ic_operator)
    }

    private fun showBatteryInfo() {
        contentLayout.removeAllViews()

        // Passing a null receiver registers nothing and returns the last sticky battery intent, or
        // null, which is why every read below has a -1 or default fallback.
        val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Float division keeps the fraction, e.g. level 45 and scale 100 give 45.0, shown as
        // "45.0%".
        val batteryPct = level * 100 / scale.toFloat()

        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // A full battery also counts as charging, since it is normally still plugged in.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // EXTRA_PLUGGED is compared for exact equality, so each flag is true only for its one
        // source.
        val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
        val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
        val wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS

        // Temperature arrives in tenths of a degree, e.g. 312 becomes 31.2°C; the charge counter
        // divided by 1000 turns, e.g., 2,500,000 into 2500 mAh.
        val batteryData = linkedMapOf(
            "Battery Level" to "${String.format("%.1f", batteryPct)}%",
            "Battery Status" to getBatteryStatus(status),
            "Charging" to if (isCharging) "Yes" else "No",
            "Charge Type" to when {
                // The first matching source wins, and any other plug value, including the -1
                // fallback, reads as "Not Charging".
                wirelessCharge -> "Wireless"
                acCharge -> "AC Adapter"
                usbCharge -> "USB"
                else -> "Not Charging"
            },
            "Health" to getBatteryHealth(batteryStatus?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) ?: -1),
            "Technology" to (batteryStatus?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "Unknown"),
            "Temperature" to "${(batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)?.div(10.0) ?: 0)}°C",
            "Voltage" to "${batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) ?: 0} mV",
            "Capacity" to "${getBatteryCapacity(batteryManager)} mAh",
            "Charge Counter" to "${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000} mAh"
        )

        addSectionCard("Battery Information", batteryData, R.drawable.ic_data)
    }

    private fun showStorageInfo() {
        contentLayout.removeAllViews()

        val dataDir = Environment.getDataDirectory()
        // Internal figures come from the data partition; the external ones are computed only when
        // external storage is mounted.
        val internalStats = getStorageStats(dataDir)
        val externalStats = getExternalStorageStats()

        // Each Triple is ordered total, used, free, matching the row labels.
        val storageData = linkedMapOf(
            "Internal Total" to internalStats.first,
            "Internal Used" to internalStats.second,
            "Internal Free" to internalStats.third,
            "External Total" to externalStats.first,
            "External Used" to externalStats.second,
            "External Free" to externalStats.third,
            "SD Card Present" to if (isExternalStorageAvailable()) "Yes" else "No",
            "External Writable" to if (isExternalStorageWritable()) "Yes" else "No"
        )

        addSectionCard("Storage Information", storageData, R.drawable.ic_data)
    }

    /**
     * Rows and card are inflated with a parent but not attached, so they get that parent's layout
     * params; the card is added only after all its rows are filled.
     */
    private fun addSectionCard(title: String, data: LinkedHashMap<String, String>, iconRes: Int) {
        val inflater = LayoutInflater.from(this)
        val card = inflater.inflate(R.layout.device_info_card, contentLayout, false)

        val tvTitle = card.findViewById<TextView>(R.id.tvSectionTitle)
        val ivIcon = card.findViewById<AppCompatImageView>(R.id.ivSectionIcon)
        val dataContainer = card.findViewById<LinearLayout>(R.id.dataContainer)

        tvTitle.text = title
        ivIcon.setImageResource(iconRes)

        data.forEach { (label, value) ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.device_info_item, dataContainer, false)
            itemView.findViewById<TextView>(R.id.tvLabel).text = label
            itemView.findViewById<TextView>(R.id.tvValue).text = value
            dataContainer.addView(itemView)
        }

        contentLayout.addView(card)
    }

    // Helper functions
    private fun getDeviceName(): String {
        // Prefix match is case-sensitive: manufacturer "Google" with model "Pixel 7" gives "Google
        // Pixel 7", while model "Google Pixel" stays "Google Pixel". capitalize only uppercases
        // the first character.
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model.capitalize(Locale.ROOT)
        } else {
            "${manufacturer.capitalize(Locale.ROOT)} $model"
        }
    }

    /**
     * Build.TIME is milliseconds since the epoch; the result uses the default locale's month names
     * and the default time zone.
     */
    private fun getFormattedDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * Returns true as soon as any listed path exists; only existence is checked, not whether the
     * file can be run.
     */
    private fun isDeviceRooted(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        return paths.any { File(it).exists() }
    }

    /**
     * Pixel counts come from the resources' display metrics, so width and height swap when
     * orientation changes.
     */
    private fun getScreenResolution(): String {
        val displayMetrics = resources.displayMetrics
        return "${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}"
    }

    private fun getScreenSize(): String {
        val displayMetrics = resources.displayMetrics
        // Pixels divided by physical dots per inch give inches per side, e.g. 1080/420 ≈ 2.57 and
        // 2400/420 ≈ 5.71, whose diagonal is about 6.27 inches.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val diagonalInches = Math.sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
        return String.format("%.2f", diagonalInches) + " inches"
    }

    /**
     * API 30 and later read the activity's display, older versions the window manager's default
     * display. A null display or any exception yields "60", and toInt truncates, so 119.88 becomes
     * "119".
     */
    private fun getRefreshRate(): String {
        return try {
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.display
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay
            }
            display?.refreshRate?.toInt()?.toString() ?: "60"
        } catch (e: Exception) {
            "60"
        }
    }

    private fun getSystemUptime(): String {
        val uptime = SystemClock.elapsedRealtime()
        // Whole hours, days included. For example, 90,000,000 ms (25 h) gives "25h 0m".
        val hours = uptime / (1000 * 60 * 60)
        // Minutes are the remainder within the hour, e.g. 5,400,000 ms is 90 minutes, giving "1h
        // 30m". elapsedRealtime includes time spent in deep sleep.
        val minutes = (uptime / (1000 * 60)) % 60
        return "${hours}h ${minutes}m"
    }

    /**
     * Takes the text after the first colon of the first line starting with "Hardware"; a missing
     * line gives "Unknown", and a line with no colon throws and is caught. The core count comes
     * from the runtime on both paths.
     */
    private fun getCPUInfo(): Pair<String, String> {
        return try {
            val cpuInfo = File("/proc/cpuinfo").readText()
            val model = cpuInfo.lines().firstOrNull { it.startsWith("Hardware") }?.split(":")?.get(1)?.trim() ?: "Unknown"
            val cores = Runtime.getRuntime().availableProcessors().toString()
            Pair(model, cores)
        } catch (e: Exception) {
            Pair("Unknown", Runtime.getRuntime().availableProcessors().toString())
        }
    }

    /**
     * formatFileSize picks the unit itself, so the strings are ready to display.
     */
    private fun getRAMInfo(): Pair<String, String> {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val memoryInfo = android.app.ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val totalRAM = Formatter.formatFileSize(this, memoryInfo.totalMem)
        val availableRAM = Formatter.formatFileSize(this, memoryInfo.availMem)

        return Pair(totalRAM, availableRAM)
    }

    private fun getGPUInfo(): String {
        return try {
            GLSurfaceView(this)
            "Standard GPU"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * Counts every id the camera service reports; any exception from the service becomes
     * "Unknown".
     */
    private fun getCameraCount(): String {
        return try {
            val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
            cameraManager.cameraIdList.size.toString()
        } catch (e: Exception) {
            "Unknown"
        }
    }

    private fun getMainCameraResolution(): String {
        return try {
            val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraId = cameraManager.cameraIdList[0]
            "Available"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    private fun getFrontCameraResolution(): String {
        return try {
            val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
            if (cameraManager.cameraIdList.size > 1) {
                "Available"
            } else {
                "Not Available"
            }
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * These feature checks report what the device declares, not whether the radio or sensor is
     * currently turned on.
     */
    private fun hasNFC(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    private fun hasBluetooth(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
    }

    private fun hasGPS(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
    }

    private fun hasFingerprint(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
    }

    /**
     * Types not listed, such as CDMA variants, map to "Unknown"; the try also turns a thrown
     * exception, such as a missing-permission SecurityException, into "Unknown".
     */
    private fun getNetworkType(telephonyManager: TelephonyManager): String {
        return try {
            when (telephonyManager.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE -> "2G"
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE -> "LTE/4G"
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                else -> "Unknown"
            }
        } catch (e: Exception) {
            "Unknown"
        }
    }

    /**
     * PHONE_TYPE_NONE and any unlisted value both show as "None".
     */
    private fun getPhoneType(telephonyManager: TelephonyManager): String {
        return when (telephonyManager.phoneType) {
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> "None"
        }
    }

    /**
     * States not listed, such as not-ready or permanently disabled, show as "Unknown".
     */
    private fun getSimState(telephonyManager: TelephonyManager): String {
        return when (telephonyManager.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> "No SIM"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN Required"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK Required"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
            TelephonyManager.SIM_STATE_READY -> "Ready"
            else -> "Unknown"
        }
    }

    private fun getWifiMacAddress(): String {
        return "02:00:00:00:00:00"
    }

    private fun getIPAddress(wifiManager: WifiManager): String {
        return try {
            val ipInt = wifiManager.connectionInfo.ipAddress
            val bytes = arrayOf(
                (ipInt and 0xff),
                (ipInt shr 8 and 0xff),
                (ipInt shr 16 and 0xff),
                (ipInt shr 24 and 0xff)
            )
            // The Int array is spread into the format's varargs, one value per %d.
            String.format(Locale.getDefault(), "%d.%d.%d.%d", *bytes)
        } catch (e: Exception) {
            "Not Available"
        }
    }

    private fun getBatteryStatus(status: Int): String {
        return when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
            BatteryManager.BATTERY_STATUS_FULL -> "Full"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not Charging"
            else -> "Unknown"
        }
    }

    /**
     * Unlisted values, including unspecified failure and the -1 fallback, show as "Unknown".
     */
    private fun getBatteryHealth(health: Int): String {
        return when (health) {
            BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
            BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
            BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
            else -> "Unknown"
        }
    }

    /**
     * Estimates full capacity by scaling remaining charge to 100 percent: counter 2,000,000 at
     * level 50 gives 2,000,000 × 100 / 50 / 1000 = 4000 mAh. The 100L keeps the product in Long,
     * so large counters cannot overflow Int. A level of zero or less, or any exception, gives 0.
     */
    private fun getBatteryCapacity(batteryManager: BatteryManager): Long {
        return try {
            val chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            val currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // Charge counter is in microampere-hours; the result is shown in mAh
            if (currentLevel > 0) chargeCounter * 100L / currentLevel / 1000 else 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Long block getters avoid Int overflow on large volumes. With 4096-byte blocks, 1,000,000
     * total and 250,000 available, used is 750,000 × 4096 = 3,072,000,000 bytes. Available blocks
     * are those open to apps, so used also counts any blocks held back for the system.
     */
    private fun getStorageStats(path: File): Triple<String, String, String> {
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        val availableBlocks = stat.availableBlocksLong

        val total = Formatter.formatFileSize(this, totalBlocks * blockSize)
        val available = Formatter.formatFileSize(this, availableBlocks * blockSize)
        val used = Formatter.formatFileSize(this, (totalBlocks - availableBlocks) * blockSize)

        return Triple(total, used, available)
    }

    /**
     * The placeholders keep the same total, used, free order the caller relies on.
     */
    private fun getExternalStorageStats(): Triple<String, String, String> {
        return if (isExternalStorageAvailable()) {
            val path = Environment.getExternalStorageDirectory()
            getStorageStats(path)
        } else {
            Triple("Not Available", "N/A", "N/A")
        }
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or an absent or unmounted volume returns false.
     */
    private fun isExternalStorageAvailable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Uses the same MEDIA_MOUNTED test, so a read-only mount reports not writable.
     */
    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * The Up arrow closes this activity instead of building a parent stack; returning true marks
     * the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
