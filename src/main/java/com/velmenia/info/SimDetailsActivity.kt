/*
 * Validates a typed phone number, sends it to a remote lookup endpoint and shows the returned
 * record in a dialog. The click listener checks the digits, then starts searchPhoneNumber from an
 * interstitial callback; the async response is sorted by its first character into
 * parseAndShowJsonArray, parseAndShowJsonObject or showRawResponse, and every failure goes to
 * handleNoData. The search button's loading state and the tvNoData panel are shared by all these
 * paths. The panel's visibility also tells searchPhoneNumber whether a result was shown. The
 * "app_prefs" search counter links requestAppReview with showCustomReviewDialog, and the banner ad
 * is managed across the lifecycle under the key "sim_details".
 */
package com.velmenia.info

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The lateinit views are bound at the start of onCreate, before any listener or network callback
 * can read them, so that binding has to stay ahead of every setup call.
 */
class SimDetailsActivity : AppCompatActivity() {

    private lateinit var etMobileNumber: TextInputEditText
    private lateinit var btnSearchData: MaterialButton
    /**
     * A panel that contains tvInfoMessage; it shows progress and errors, and when it is GONE after
     * parsing, a result was displayed.
     */
    private lateinit var tvNoData: LinearLayout
    private lateinit var adView: com.google.android.gms.ads.AdView
    // The search in flight, cancelled on destroy so its answer never reaches a finished screen
    private var searchCall: Call<String>? = null
    private val TAG = "SimDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sim_details)

        etMobileNumber = findViewById(R.id.etMobileNumber)
        btnSearchData = findViewById(R.id.btnSearchData)
        tvNoData = findViewById(R.id.tvNoData)

        setupToolbar()
        setupQuickActions()
        loadBannerAd()
        AdManager.loadInterstitialAd(this)

        // A caller can fill the field through the "phone_number" extra; this only fills it, and
        // the search still waits for the button.
        val phoneFromIntent = intent.getStringExtra("phone_number")
        if (!phoneFromIntent.isNullOrEmpty()) {
            etMobileNumber.setText(phoneFromIntent)
        }

        btnSearchData.setOnClickListener {
            // Trimming first means a field of only spaces fails the empty check instead of
            // reaching the digit checks.
            val phoneNumber = etMobileNumber.text.toString().trim()
            if (phoneNumber.isEmpty()) {
                etMobileNumber.error = "Please enter a mobile number"
                etMobileNumber.requestFocus()
                showErrorSnackbar("Mobile number is required")
                return@setOnClickListener
            }


            // Every non-digit is dropped before the length checks, e.g. "+92 300-1234567" becomes
            // "923001234567", which has 12 digits.
            val cleanNumber = phoneNumber.replace(Regex("[^0-9]"), "")

            // The 10 to 15 range is counted on the stripped digits, so "0300-1234567" gives 11
            // digits and passes.
            if (cleanNumber.length < 10) {
                etMobileNumber.error = "Mobile number must be at least 10 digits"
                etMobileNumber.requestFocus()
                showErrorSnackbar("Please enter a valid mobile number (at least 10 digits)")
                return@setOnClickListener
            }

            if (cleanNumber.length > 15) {
                etMobileNumber.error = "Mobile number is too long"
                etMobileNumber.requestFocus()
                showErrorSnackbar("Mobile number cannot exceed 15 digits")
                return@setOnClickListener
            }


            // The prefix is tested on the stripped digits, so a leading "+" before 92 is fine,
            // while "3001234567" without its leading 0 is rejected.
            if (!cleanNumber.startsWith("03") && !cleanNumber.startsWith("92")) {
                etMobileNumber.error = "Invalid format. Use 03XX or 92XXXXXXXXX"
                etMobileNumber.requestFocus()
                showErrorSnackbar("Please enter a valid Pakistan mobile number")
                return@setOnClickListener
            }

            // CALL for search
            AdManager.showInterstitialAd(this) {
                // Only the cleaned digits are searched, and only from the callback passed to
                // showInterstitialAd, so the search depends on AdManager calling that block.
                searchPhoneNumber(cleanNumber)
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        // setSupportActionBar must run first, because supportActionBar is null until a toolbar is
        // installed; the up arrow is then handled by onSupportNavigateUp.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val collapsingToolbar = findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsingToolbar)
        // The title is set on the collapsing layout, which draws it over the toolbar, rather than
        // on the action bar.
        collapsingToolbar.title = "SIM Details"

        // The nullable lookup with ?. means a layout without ivHistory simply gets no listener
        // instead of a crash.
        findViewById<ImageView?>(R.id.ivHistory)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                startActivity(Intent(this, HistoryActivity::class.java))
            }
        }
    }

    private fun setupQuickActions() {
        // Each quick-action card is optional in the layout, and each one starts its activity only
        // from the interstitial callback.
        findViewById<MaterialCardView?>(R.id.cardRecentSearches)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                startActivity(Intent(this, HistoryActivity::class.java))
            }
        }

        findViewById<MaterialCardView?>(R.id.cardSavedNumbers)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                startActivity(Intent(this, SavedNumbersActivity::class.java))
            }
        }

        findViewById<MaterialCardView?>(R.id.cardSettings)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
        }
    }

    private fun loadBannerAd() {
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)
            // The "sim_details" key must match the keys used in onPause, onResume and onDestroy,
            // or those calls will address a different banner.
            adView = AdManager.createBannerAd(this, "sim_details")
            adContainer.addView(adView)
            Log.d(TAG, "Banner ad container initialized")
        } catch (e: Exception) {
            // Any failure here is only logged, so a missing container or a failed ad leaves the
            // rest of the screen working without a banner.
            Log.e(TAG, "Error loading banner ad: ${e.message}")
        }
    }

    /**
     * Expects the already validated digits-only number; it does no checks of its own.
     */
    private fun searchPhoneNumber(phoneNumber: String) {
        // Disable button and show loading state
        btnSearchData.isEnabled = false
        // This loading state is undone by onResponse, by onFailure (unless the call was cancelled)
        // or by handleNoData.
        btnSearchData.text = "Searching..."
        // The no-data panel is reused as the progress message while the request runs.
        tvNoData.visibility = View.VISIBLE
        tvNoData.findViewById<TextView>(R.id.tvInfoMessage)?.text = "Searching data..."

        val apiService = RetrofitClient.apiService
        // The endpoint is read from RemoteConfigManager on every search, so a changed URL applies
        // on the next tap without a new build.
        val apiUrl = RemoteConfigManager.getApiUrl()

        // The call is kept in searchCall so onDestroy can cancel it; the button stays disabled
        // while it runs, which keeps a second search from replacing it.
        searchCall = apiService.searchNumber(apiUrl, phoneNumber)
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why both
        // methods touch views directly.
        searchCall?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The button is restored before any branching, so every outcome of a completed
                // response leaves it usable.
                btnSearchData.isEnabled = true
                btnSearchData.text = "Search Data"

                if (response.isSuccessful) {
                    // Declared var because the optional prefix below may be removed from it.
                    var responseString = response.body()
                    Log.d(TAG, "Original Server Response: $responseString")

                    // Handle null or empty response
                    if (responseString.isNullOrBlank()) {
                        handleNoData("Empty response from server")
                        return
                    }

                    // Handle "Mobile response:" prefix if present
                    if (responseString.contains("Mobile response:")) {
                        // Everything after the first occurrence is kept, e.g. "Mobile response:
                        // [{...}]" becomes "[{...}]"; only this branch trims, so a body with
                        // leading spaces and no prefix goes to the raw display.
                        responseString = responseString.substringAfter("Mobile response:").trim()
                        Log.d(TAG, "Cleaned Response: $responseString")
                    }

                    // The shape is chosen from the first character alone: "[" goes to the array
                    // parser, "{" to the object parser, and anything else is shown as text.
                    try {
                        // Check if response is valid JSON
                        if (responseString.startsWith("[")) {
                            Log.d(TAG, "Parsing as JSON Array")
                            parseAndShowJsonArray(phoneNumber, responseString)
                        } else if (responseString.startsWith("{")) {
                            Log.d(TAG, "Parsing as JSON Object")
                            parseAndShowJsonObject(phoneNumber, responseString)
                        } else {
                            // Not JSON - show raw response
                            Log.d(TAG, "Not valid JSON, showing raw response")
                            showRawResponse(phoneNumber, responseString)
                        }
                        // Only a shown result hides tvNoData; a failed parse leaves its message
                        if (tvNoData.visibility == View.GONE) requestAppReview()
                    } catch (e: Exception) {
                        // Both JSON parsers catch their own errors, so this catch sees only
                        // exceptions from elsewhere in the block, such as the raw dialog or
                        // requestAppReview.
                        Log.e(TAG, "JSON parsing error", e)
                        handleNoData("Invalid data format from server: ${e.message}")
                    }

                } else {
                    // Handle different HTTP error codes
                    val errorMessage = when (response.code()) {
                        // Known HTTP codes get fixed texts, and any other code is shown by number;
                        // the text then goes through handleNoData's keyword matching.
                        400 -> "Invalid request. Please check the number format."
                        401 -> "Authentication failed. Please try again later."
                        403 -> "Access denied. Please try again later."
                        404 -> "Service not found. Please try again later."
                        500 -> "Server error occurred. Please try again later."
                        503 -> "Service temporarily unavailable. Please try again later."
                        else -> "Error occurred (Code: ${response.code()}). Please try again."
                    }
                    handleNoData(errorMessage)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // onDestroy's cancel also ends up here, and returning early keeps this code from
                // touching views of a destroyed screen.
                if (call.isCanceled) return
                btnSearchData.isEnabled = true
                btnSearchData.text = "Search Data"

                Log.e(TAG, "API Failure: ${t.message}", t)

                // User-friendly error message based on exception type
                val errorMessage = when {
                    // The exception text is matched in order and the first match wins, e.g. a
                    // message containing "Unable to resolve host" is treated as no internet.
                    t.message?.contains("Unable to resolve host", ignoreCase = true) == true ->
                        "No internet connection. Please check your network settings."
                    t.message?.contains("timeout", ignoreCase = true) == true ->
                        "Request timed out. Please check your connection and try again."
                    t.message?.contains("Connection refused", ignoreCase = true) == true ->
                        "Unable to connect to server. Please try again later."
                    else ->
                        "Network error: ${t.message ?: "Unknown error"}. Please check your connection."
                }

                handleNoData(errorMessage)
            }
        })
    }

    /**
     * Request in-app review after successful searches
     */
    private fun requestAppReview() {
        // "app_prefs" is also read by showCustomReviewDialog, which uses the same
        // successful_searches counter.
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // The counter grows on every displayed result, whether or not a review is requested; the
        // first success stores 1.
        val successfulSearches = prefs.getInt("successful_searches", 0) + 1
        prefs.edit().putInt("successful_searches", successfulSearches).apply()

        // Get last review request time
        val lastReviewRequest = prefs.getLong("last_review_request", 0)
        // When last_review_request has never been written it reads as 0, so the days since then
        // come out huge and the seven-day gate passes the first time.
        val hasReviewed = prefs.getBoolean("has_reviewed", false)

        // Calculate days since last request
        val daysSinceLastRequest = (System.currentTimeMillis() - lastReviewRequest) / (1000 * 60 * 60 * 24)

        // Show if not reviewed yet, at least 3 searches and 7+ days since the last request
        if (!hasReviewed && successfulSearches >= 3 && daysSinceLastRequest >= 7) {
            // Example: on the third success, with no earlier request, the flow is requested; the
            // divisor is 86,400,000 ms and integer division truncates, so 6.9 days counts as 6.
            val reviewManager = ReviewManagerFactory.create(this)
            // The review flow is asynchronous, and launchReviewFlow needs the ReviewInfo in
            // task.result, so it is launched only when that task succeeds.
            val request = reviewManager.requestReviewFlow()

            request.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    // The completion listener gets no outcome from the flow, so finishing it is
                    // enough to set has_reviewed, and that stops every later request.
                    reviewManager.launchReviewFlow(this, task.result).addOnCompleteListener {

                        // Save that we requested review
                        prefs.edit()
                            .putLong("last_review_request", System.currentTimeMillis())
                            .putBoolean("has_reviewed", true)
                            .apply()

                        Log.d(TAG, "Review flow completed")
                    }

                } else {
                    // A failed request writes nothing, so the next qualifying success tries again.
                    Log.e(TAG, "Review flow request failed: ${task.exception?.message}")
                }
            }
        }
    }

    /**
     * Detect mobile operator based on phone number prefix
     */
    private fun detectOperator(phoneNumber: String): String {
        // Remove all non-digit characters
        val cleanNumber = phoneNumber.replace(Regex("[^0-9]"), "")

        // Remove 92 or 0 prefix and get local number
        val localNumber = when {
            // "92" is tested before "0", so "923001234567" and "03001234567" both reduce to
            // "3001234567".
            cleanNumber.startsWith("92") -> cleanNumber.substring(2)
            // A number that starts with neither prefix is used as it is, so a bare "3001234567"
            // still resolves.
            cleanNumber.startsWith("0") -> cleanNumber.substring(1)
            else -> cleanNumber
        }

        // Get first 3-4 digits for operator detection
        if (localNumber.length < 3) return "Unknown"

        // The length guard above ensures this substring cannot go out of bounds.
        val prefix3 = localNumber.substring(0, 3)

        // The three-digit prefix picks a label string that is only shown in the dialog; it does
        // not affect the lookup.
        return when (prefix3) {
            // Jazz - 0300-0309, 0320-0324
            "300", "301", "302", "303", "304", "305", "306", "307", "308", "309",
            "320", "321", "322", "323", "324" -> "Jazz"

            // Telenor - 0340-0347
            "340", "341", "342", "343", "344", "345", "346", "347" -> "Telenor"

            // Zong - 0311-0318
            "311", "312", "313", "314", "315", "316", "317", "318" -> "Zong"

            // Ufone - 0330-0337
            "330", "331", "332", "333", "334", "335", "336", "337" -> "Ufone"

            // SCOM - 0355
            "355" -> "SCOM"

            else -> {
                // Check for Zong 03700-03704
                if (localNumber.length >= 4) {
                    // The four-digit check runs only for prefixes outside the three-digit list,
                    // e.g. "3701234567" gives "370", which is not listed, and then "3701", which
                    // matches the 3700 to 3704 group.
                    val prefix4 = localNumber.substring(0, 4)
                    when (prefix4) {
                        "3700", "3701", "3702", "3703", "3704" -> "Zong"
                        else -> "Unknown"
                    }
                } else {
                    "Unknown"
                }
            }
        }
    }

    private fun parseAndShowJsonArray(phoneNumber: String, responseString: String) {
        try {
            // The constructor throws on malformed text, which the catch below turns into a
            // handleNoData message.
            val jsonArray = JSONArray(responseString)
            Log.d(TAG, "JSON Array length: ${jsonArray.length()}")

            if (jsonArray.length() > 0) {
                // Only the first element is used and the rest are ignored; an element that is not
                // an object throws and is handled by the catch.
                val jsonObject = jsonArray.getJSONObject(0)
                Log.d(TAG, "First JSON Object: $jsonObject")

                // Short keys first, falling back to the full names
                val name = jsonObject.optString("nam", jsonObject.optString("name", "N/A"))
                // The inner optString runs first and becomes the default, so the short key wins,
                // then the full name, then "N/A".
                val cnic = jsonObject.optString("cni", jsonObject.optString("cnic", "N/A"))
                val address = jsonObject.optString("adr", jsonObject.optString("address", "N/A"))
                // If neither key is present, the number falls back to the one searched; this
                // value, not the typed text, decides the operator label.
                val number = jsonObject.optString("nbr", jsonObject.optString("number", phoneNumber))

                Log.d(TAG, "Parsed Data - Name: $name, CNIC: $cnic, Address: $address, Number: $number")

                // Detect operator
                val operator = detectOperator(number)
                Log.d(TAG, "Detected Operator: $operator")

                // Create data model
                val simData = SimDataResponse(
                    number,
                    name,
                    cnic,
                    address
                )

                // Save to history
                saveToHistory(phoneNumber, simData.name)

                // Show data dialog with operator
                showResultDialog(simData, operator)
                // Hiding the panel after the dialog is shown is the signal searchPhoneNumber
                // checks before calling requestAppReview.
                tvNoData.visibility = View.GONE
            } else {
                // An empty array counts as no data; the message contains "No data found", which
                // handleNoData turns into its verify-the-number text.
                handleNoData("No data found in response")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing JSON array: ${e.message}", e)
            // This message has no matching keyword, so handleNoData prefixes it and cuts it to 50
            // characters when longer.
            handleNoData("Error parsing response: ${e.message}")
        }
    }

    private fun saveToHistory(phoneNumber: String, name: String?) {
        // History is kept in its own preferences file, as a JSON array string under "history".
        val prefs = getSharedPreferences("search_history", MODE_PRIVATE)
        // The "[]" default, repeated for a null result, means the first save starts from an empty
        // list.
        val historyJson = prefs.getString("history", "[]") ?: "[]"

        // Stored text that fails to parse becomes an empty list, which this save then overwrites.
        val historyList = parseHistoryJson(historyJson).toMutableList()

        // Remove duplicate if exists
        historyList.removeAll { it.phoneNumber == phoneNumber }

        // Add new entry
        val newItem = SearchHistoryItem(
            phoneNumber = phoneNumber,
            timestamp = System.currentTimeMillis(),
            name = name
        )
        // An earlier entry for the same number is removed and the new one appended, so the list
        // runs oldest to newest and a repeated search moves to the end.
        historyList.add(newItem)

        // Keep only last 50 items
        if (historyList.size > 50) {
            // Each save adds exactly one entry, so dropping the oldest once keeps the list at 50:
            // 50 stored plus 1 new makes 51, then 50.
            historyList.removeAt(0)
        }

        // Save back to SharedPreferences
        prefs.edit().putString("history", serializeHistoryToJson(historyList)).apply()
    }

    /**
     * Entries that are not objects are skipped, and missing fields default to "" and 0, so one bad
     * entry does not discard the whole history.
     */
    private fun parseHistoryJson(json: String): List<SearchHistoryItem> {
        return try {
            val jsonArray = JSONArray(json)
            val list = mutableListOf<SearchHistoryItem>()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i) ?: continue
                // An empty name reads back as null, which mirrors serializeHistoryToJson writing
                // "" for a null name, so the value survives a save and reload.
                list.add(SearchHistoryItem(
                    phoneNumber = obj.optString("phoneNumber", ""),
                    timestamp = obj.optLong("timestamp", 0),
                    name = obj.optString("name", "").ifEmpty { null }
                ))
            }
            list
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse history JSON", e)
            emptyList()
        }
    }

    /**
     * The keys written here must match the ones parseHistoryJson reads, or saved entries come back
     * empty.
     */
    private fun serializeHistoryToJson(items: List<SearchHistoryItem>): String {
        val jsonArray = JSONArray()
        items.forEach { item ->
            jsonArray.put(JSONObject().apply {
                put("phoneNumber", item.phoneNumber)
                put("timestamp", item.timestamp)
                put("name", item.name ?: "")
            })
        }
        return jsonArray.toString()
    }

    private fun parseAndShowJsonObject(phoneNumber: String, responseString: String) {
        try {
            // Unlike the array path, the whole body is the record, with the same key fallbacks.
            val jsonObject = JSONObject(responseString)
            Log.d(TAG, "JSON Object: $jsonObject")

            // Short keys first, falling back to the full names
            val name = jsonObject.optString("nam", jsonObject.optString("name", "N/A"))
            val cnic = jsonObject.optString("cni", jsonObject.optString("cnic", "N/A"))
            val address = jsonObject.optString("adr", jsonObject.optString("address", "N/A"))
            val number = jsonObject.optString("nbr", jsonObject.optString("number", phoneNumber))

            Log.d(TAG, "Parsed Data - Name: $name, CNIC: $cnic, Address: $address, Number: $number")

            // Detect operator
            val operator = detectOperator(number)
            Log.d(TAG, "Detected Operator: $operator")

            val simData = SimDataResponse(
                number,
                name,
                cnic,
                address
            )

            // Save to history
            saveToHistory(phoneNumber, name)

            // The order matches the array path: save history, show the dialog, then hide the panel
            // that marks success.
            showResultDialog(simData, operator)
            tvNoData.visibility = View.GONE
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing JSON object: ${e.message}", e)
            handleNoData("Error parsing response: ${e.message}")
        }
    }

    /**
     * The raw path saves no history and puts the whole body text into the name field.
     */
    private fun showRawResponse(phoneNumber: String, responseString: String) {
        Log.d(TAG, "Showing raw response")

        // No number could be parsed here, so the operator label comes from the searched digits.
        val operator = detectOperator(phoneNumber)

        val dialog = Dialog(this)
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.result)
        dialog.setCancelable(true)

        dialog.findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber
        dialog.findViewById<TextView>(R.id.nmbrname).text = responseString
        dialog.findViewById<TextView>(R.id.tvLocation).text = "N/A"
        dialog.findViewById<TextView>(R.id.tvCnic).text = "N/A"
        dialog.findViewById<TextView>(R.id.tvOperator).text = operator

        // Closing waits for the interstitial callback, so the dialog stays open until AdManager
        // calls it.
        dialog.findViewById<Button>(R.id.btnClosed)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                dialog.dismiss()
            }
        }

        // Hide map links for raw response
        dialog.findViewById<Button>(R.id.btnFind)?.visibility = View.GONE
        // The map and call-to-action controls are hidden because there is no address to open.
        dialog.findViewById<MaterialCardView>(R.id.cardSearchAddress)?.visibility = View.GONE
        dialog.findViewById<MaterialCardView>(R.id.cardCta)?.visibility = View.GONE

        dialog.show()
        // The width is set after show to 90% of the screen, e.g. a 1080 px wide display gives 972
        // px; the height wraps the content.
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Hiding the panel means a raw display also counts as a success for requestAppReview.
        tvNoData.visibility = View.GONE
    }

    private fun openMapsWithAddress(address: String) {
        // The same "N/A" and blank guard that decides whether showResultDialog shows the button.
        if (address.isBlank() || address == "N/A") return

        try {

            // A geo URI with 0,0 and a q= query asks for a map search of the address text;
            // Uri.encode escapes spaces and symbols.
            val gmmIntentUri = "geo:0,0?q=${Uri.encode(address)}"
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(gmmIntentUri))
            // Limiting the intent to the maps package makes startActivity throw when that app is
            // missing, which sends control to the web fallback below.
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        } catch (e: Exception) {

            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(address)}")
            )

            startActivity(webIntent)
        }
    }

    /**
     * The single sink for every failure: it restores the button, shows the panel and replaces the
     * raw message using keyword checks, where the first match wins.
     */
    private fun handleNoData(message: String) {
        btnSearchData.isEnabled = true
        btnSearchData.text = "Search Data"

        tvNoData.visibility = View.VISIBLE

        val infoText = tvNoData.findViewById<TextView>(R.id.tvInfoMessage)

        // filter out technical details
        val userFriendlyMessage = when {
            // Example: onFailure's fallback text "Network error: ..." matches here and becomes the
            // no-internet message.
            message.contains("Network error", ignoreCase = true) ||
                    message.contains("Unable to resolve host", ignoreCase = true) ||
                    message.contains("timeout", ignoreCase = true) ->
                "No internet connection. Please check your network and try again."

            // "Empty response from server" from onResponse lands here.
            message.contains("Empty response", ignoreCase = true) ->
                "No data found for this number. The number may not be registered or unavailable."

            message.contains("Error: 404", ignoreCase = true) ->
                "Service not found. Please try again later."

            message.contains("Error: 500", ignoreCase = true) ->
                "Server error occurred. Please try again later."

            message.contains("Error: 503", ignoreCase = true) ->
                "Service temporarily unavailable. Please try again later."

            // Matches the "Invalid data format from server" text built in searchPhoneNumber's
            // catch.
            message.contains("Invalid data format", ignoreCase = true) ->
                "Unable to process the response. Please try again."

            // Matches "No data found in response" from the empty-array case.
            message.contains("No data found", ignoreCase = true) ->
                "No information found for this number. Please verify the number and try again."

            else -> {
                // For any other error, show a generic message with the original for context
                val shortMessage = if (message.length > 50) {
                    // Example: a 60-character message keeps its first 50 characters followed by
                    // "...".
                    message.substring(0, 50) + "..."
                } else {
                    message
                }
                "Unable to fetch data. $shortMessage"
            }
        }

        // The message view is looked up as optional, so a layout without it still gets the
        // snackbar.
        infoText?.text = userFriendlyMessage

        // Also show a snackbar
        showErrorSnackbar(userFriendlyMessage)
    }

        /**
         * The snackbar is anchored to appBarLayout, so that view must exist in the layout.
         */
        private fun showErrorSnackbar(message: String) {
        val snackbar = com.google.android.material.snackbar.Snackbar.make(
            findViewById(R.id.appBarLayout),
            message,
            com.google.android.material.snackbar.Snackbar.LENGTH_LONG
        )
        // OK only dismisses early; otherwise the snackbar lasts LENGTH_LONG.
        snackbar.setAction("OK") {
            snackbar.dismiss()
        }
        snackbar.setBackgroundTint(getColor(android.R.color.holo_red_dark))
        snackbar.show()
    }

    /**
     * Callers that pass no operator get "Unknown" in the operator field.
     */
    private fun showResultDialog(simData: SimDataResponse, operator: String = "Unknown") {
        Log.d(TAG, "Showing result dialog with data: $simData, Operator: $operator")

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.result)
        dialog.setCancelable(true)

        // Set data to views with null safety
        val phoneNumber = simData.phoneNumber ?: "N/A"
        // Every missing field is shown as "N/A", the same marker the address checks test for.
        val name = simData.name ?: "N/A"
        // Unescape literal \r and \n sequences in the address
        val address = simData.address
            ?.replace("\\r", "")           // Remove \r
            ?.replace("\\n", "\n")          // Replace \n with actual newline
            ?.trim() ?: "N/A"

        // The address replacements turn a literal backslash-n into a real line break and drop a
        // literal backslash-r, e.g. "Block A\\r\\nStreet 2" becomes two lines.
        val cnic = simData.cnic ?: "N/A"

        Log.d(TAG, "Setting TextView values - Phone: $phoneNumber, Name: $name, Address: $address, CNIC: $cnic, Operator: $operator")

        dialog.findViewById<TextView>(R.id.tvPhoneNumber)?.text = phoneNumber
        dialog.findViewById<TextView>(R.id.nmbrname)?.text = name
        dialog.findViewById<TextView>(R.id.tvLocation)?.text = address
        dialog.findViewById<TextView>(R.id.tvCnic)?.text = cnic
        dialog.findViewById<TextView>(R.id.tvOperator)?.text = operator

        // Hide map links card
        dialog.findViewById<MaterialCardView>(R.id.cardSearchAddress)?.visibility = View.GONE
        // Both cards are hidden in every result dialog; only btnFind depends on the address.
        dialog.findViewById<MaterialCardView>(R.id.cardCta)?.visibility = View.GONE

        // Actions
        val btnFind = dialog.findViewById<Button>(R.id.btnFind)

        // Only show Find button if we have a valid address
        if (address != "N/A" && address.isNotBlank()) {
            // The button is relabelled and shown only when a real address exists, and it is hidden
            // otherwise.
            btnFind?.text = "Open in Maps"
            btnFind?.visibility = View.VISIBLE
            btnFind?.setOnClickListener {
                AdManager.showInterstitialAd(this) {
                    // The captured address is the unescaped, trimmed text, so the maps query
                    // matches what the dialog shows.
                    openMapsWithAddress(address)
                }
            }
        } else {
            btnFind?.visibility = View.GONE
        }

        // After the interstitial callback, closing offers the custom review prompt before
        // dismissing the result.
        dialog.findViewById<Button>(R.id.btnClosed)?.setOnClickListener {
            AdManager.showInterstitialAd(this) {
                // Offer the custom review dialog when closing
                showCustomReviewDialog()
                dialog.dismiss()
            }
        }

        dialog.show()

        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow finishes this screen instead of navigating to a parent.
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume use the same key as creation, so they act on this screen's banner.
        AdManager.pauseBannerAd("sim_details")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("sim_details")
        // An interstitial is requested on every resume as well as in onCreate.
        AdManager.loadInterstitialAd(this)
    }

    override fun onDestroy() {
        // The call is cancelled before super; its onFailure then sees isCanceled and returns
        // without touching views.
        searchCall?.cancel()
        AdManager.destroyBannerAd("sim_details")
        super.onDestroy()
    }

    /**
     * This prompt uses its own has_custom_reviewed flag, separate from has_reviewed, and reads the
     * counter without raising it.
     */
    private fun showCustomReviewDialog() {
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val successfulSearches = prefs.getInt("successful_searches", 0)
        val hasReviewedCustom = prefs.getBoolean("has_custom_reviewed", false)

        // Show if 3+ searches and the user hasn't chosen "Rate Now" or "No Thanks" yet
        if (!hasReviewedCustom && successfulSearches >= 3) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                .setTitle("Enjoying Sim Info?")
                .setMessage("Would you like to rate us on Google Play? Your feedback helps us improve!")
                .setPositiveButton("Rate Now") { dialog, _ ->
                    openPlayStoreForReview()
                    // Both Rate Now and No Thanks set the flag, which stops the prompt for good.
                    prefs.edit().putBoolean("has_custom_reviewed", true).apply()
                    dialog.dismiss()
                }
                .setNegativeButton("Maybe Later") { dialog, _ ->
                    // Just close, may show again later
                }
                .setNeutralButton("No Thanks") { dialog, _ ->
                    prefs.edit().putBoolean("has_custom_reviewed", true).apply()
                    // Maybe Later writes nothing, so the prompt returns on a later close while the
                    // counter is still 3 or more.
                    dialog.dismiss()
                }
                .setCancelable(true)
                .show()
        }
    }

    private fun openPlayStoreForReview() {
        try {
            // Try to open in Play Store app
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // If Play Store not installed, open in browser
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            startActivity(intent)
        }
    }

}
