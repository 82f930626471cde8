/*
 * Checks a typed phone number, maps its first four digits to a NetworkOperator and shows that
 * operator's name, balance code and customer care number. A valid tap on the detect button goes
 * through AdManager.showInterstitialAd, and detectNetwork runs from its callback. currentNetwork
 * links detection to the three action handlers: they do nothing until a number has been matched,
 * and a failed match sets it back to null. The banner ad is created, paused, resumed and destroyed
 * under the one key "network_verification", and onResume also loads an interstitial ad.
 */
package com.velmenia.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.google.android.gms.ads.AdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar

class NetworkVerificationActivity : AppCompatActivity() {
    
    private lateinit var etPhoneNumber: EditText
    private lateinit var btnDetectNetwork: MaterialButton
    private lateinit var cardSuccess: MaterialCardView
    private lateinit var cardNetworkResult: MaterialCardView
    private lateinit var tvNetworkName: TextView
    private lateinit var tvCountry: TextView
    private lateinit var tvBalanceCode: TextView
    private lateinit var tvCustomerCare: TextView
    private lateinit var btnOpenApp: MaterialButton
    private lateinit var layoutBalanceCheck: MaterialCardView
    private lateinit var layoutCustomerCare: MaterialCardView
    private lateinit var adView: AdView
    
    /**
     * Operator from the most recent detection, or null if none has run or the last one found no
     * match; the balance, customer care and app handlers read it.
     */
    private var currentNetwork: NetworkOperator? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_verification)
        
        etPhoneNumber = findViewById(R.id.etPhoneNumber)
        btnDetectNetwork = findViewById(R.id.btnDetectNetwork)
        cardSuccess = findViewById(R.id.cardSuccess)
        cardNetworkResult = findViewById(R.id.cardNetworkResult)
        tvNetworkName = findViewById(R.id.tvNetworkName)
        tvCountry = findViewById(R.id.tvCountry)
        tvBalanceCode = findViewById(R.id.tvBalanceCode)
        tvCustomerCare = findViewById(R.id.tvCustomerCare)
        btnOpenApp = findViewById(R.id.btnOpenApp)
        layoutBalanceCheck = findViewById(R.id.layoutBalanceCheck)
        layoutCustomerCare = findViewById(R.id.layoutCustomerCare)
        
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        
        // Load banner ad
        loadBannerAd()
        
        btnDetectNetwork.setOnClickListener {
            val phoneNumber = etPhoneNumber.text.toString().trim()
            
            // Comprehensive validation
            if (phoneNumber.isEmpty()) {
                etPhoneNumber.error = "Please enter a phone number"
                etPhoneNumber.requestFocus()
                showErrorSnackbar("Phone number is required")
                return@setOnClickListener
            }
            
            // Remove any non-digit characters for validation
            val cleanNumber = phoneNumber.replace(Regex("[^0-9]"), "")
            
            // Validate minimum length
            if (cleanNumber.length < 10) {
                etPhoneNumber.error = "Phone number must be at least 10 digits"
                etPhoneNumber.requestFocus()
                showErrorSnackbar("Please enter a valid phone number (at least 10 digits)")
                return@setOnClickListener
            }
            
            // Validate maximum length
            if (cleanNumber.length > 15) {
                etPhoneNumber.error = "Phone number is too long"
                etPhoneNumber.requestFocus()
                showErrorSnackbar("Phone number cannot exceed 15 digits")
                return@setOnClickListener
            }
            
            // Show interstitial ad before network detection
            AdManager.showInterstitialAd(this) {
                // Detection gets the digits-only string, not the raw text, so prefixes are matched
                // without spaces or dashes.
                detectNetwork(cleanNumber)
            }
        }
        
        layoutBalanceCheck.setOnClickListener {
            currentNetwork?.let { network ->
                dialUSSDCode(network.balanceCheckCode)
            }
        }
        
        layoutCustomerCare.setOnClickListener {
            currentNetwork?.let { network ->
                callCustomerCare(network.customerCare)
            }
        }
        
        btnOpenApp.setOnClickListener {
            currentNetwork?.let { network ->
                openOfficialApp(network.appPackage)
            }
        }
    }
    
    private fun loadBannerAd() {
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val screenKey = "network_verification"
        adView = AdManager.createBannerAd(this, screenKey)
        adContainer.addView(adView)
    }
    
    private fun detectNetwork(phoneNumber: String) {
        // Pakistani mobile number prefixes
        val prefix = if (phoneNumber.length >= 4) {
            phoneNumber.substring(0, 4)
        } else {
            phoneNumber
        }
        
        val network = when {
            prefix.startsWith("03") -> {
                // Examples: "03451234567" gives "0345" and maps to TELENOR, and "03111234567"
                // gives "0311" and maps to ZONG. Unlisted codes such as "0319" or "0338" map to
                // null. The "923001234567" example from above gives "9230", which fails the "03"
                // test and also yields null.
                when (prefix.substring(0, 4)) {
                    "0300", "0301", "0302", "0303", "0304", "0305", "0306", "0307", "0308", "0309" -> NetworkOperator.JAZZ
                    "0310", "0311", "0312", "0313", "0314", "0315", "0316", "0317", "0318" -> NetworkOperator.ZONG
                    "0320", "0321", "0322", "0323", "0324", "0325" -> NetworkOperator.JAZZ
                    "0330", "0331", "0332", "0333", "0334", "0335", "0336", "0337" -> NetworkOperator.UFONE
                    "0340", "0341", "0342", "0343", "0344", "0345", "0346", "0347" -> NetworkOperator.TELENOR
                    else -> null
                }
            }
            else -> null
        }
        
        // This is set before the branch, so after a failed match the action handlers stop using
        // the previous operator.
        currentNetwork = network
        
        if (network != null) {
            showNetworkResult(network)
        } else {
            // Show error message if network cannot be detected
            etPhoneNumber.error = "Unable to detect network"
            showErrorSnackbar("Unable to detect network provider. Please check if the number is a valid Pakistan mobile number (starting with 03XX).")
        }
    }
    
    private fun showErrorSnackbar(message: String) {
        // The snackbar is attached through cardSuccess, which lets it be built before any result
        // is visible. The OK action closes it before LENGTH_LONG runs out.
        Snackbar.make(findViewById(R.id.cardSuccess), message, Snackbar.LENGTH_LONG).apply {
            setAction("OK") { dismiss() }
            setBackgroundTint(getColor(android.R.color.holo_red_dark))
            show()
        }
    }
    
    private fun showNetworkResult(network: NetworkOperator) {
        cardSuccess.visibility = View.VISIBLE
        cardNetworkResult.visibility = View.VISIBLE
        
        tvNetworkName.text = network.networkName
        // The country is fixed because only "03" prefixes can reach this point.
        tvCountry.text = "Pakistan (+92)"
        tvBalanceCode.text = network.balanceCheckCode
        tvCustomerCare.text = network.customerCare
        btnOpenApp.text = "Open ${network.networkName} App"
        
        // Scroll to show results
        findViewById<NestedScrollView>(R.id.nestedScrollView)?.post {
            findViewById<NestedScrollView>(R.id.nestedScrollView)?.smoothScrollTo(
                0,
                cardSuccess.top
            )
        }
    }
    
    private fun dialUSSDCode(code: String) {
        try {
            // ACTION_DIAL opens the dialer with the code filled in but does not place a call, so
            // no call permission is used. If no app handles it, startActivity throws and the catch
            // shows the snackbar.
            val intent = Intent(Intent.ACTION_DIAL)
            // URL encode the code so special characters like # become %23 in the tel: URI
            intent.data = Uri.parse("tel:${Uri.encode(code)}")
            startActivity(intent)
        } catch (e: Exception) {
            showErrorSnackbar("Unable to open dialer. Please check if a phone app is installed.")
        }
    }
    
    private fun callCustomerCare(number: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // The customer care number is put into the URI as is, unlike the balance code above.
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        } catch (e: Exception) {
            showErrorSnackbar("Unable to open dialer. Please check if a phone app is installed.")
        }
    }
    
    private fun openOfficialApp(packageName: String) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. That null leads to the Play Store page for the same package id.
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                startActivity(intent)
            } else {
                // App not installed, try opening Play Store
                try {
                    val playStoreIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                    startActivity(playStoreIntent)
                } catch (e: Exception) {
                    showErrorSnackbar("Unable to open Play Store. Please install the app manually.")
                }
            }
        } catch (e: Exception) {
            showErrorSnackbar("Unable to open app. Please check if the app is installed or try opening Play Store manually.")
        }
    }
    
    override fun onSupportNavigateUp(): Boolean {
        // finish closes the screen for the toolbar's up arrow, and returning true marks the
        // navigation as handled.
        finish()
        return true
    }
    
    override fun onPause() {
        super.onPause()
        // The key must be the same string given to createBannerAd in loadBannerAd, so the call
        // reaches the banner created for this screen.
        AdManager.pauseBannerAd("network_verification")
    }
    
    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("network_verification")
        // Loading here makes an interstitial available for the next detect tap, including after
        // the user comes back from the dialer or another app.
        AdManager.loadInterstitialAd(this)
    }
    
    override fun onDestroy() {
        // The banner is released under the same key before the activity itself is torn down.
        AdManager.destroyBannerAd("network_verification")
        super.onDestroy()
    }
}
