/*
 * Shows an about screen with a toolbar that closes it, two buttons that open the string resource
 * privacy_policy_url through a view intent, and a banner ad. The banner is created by AdManager
 * under the key "about", and the pause, resume and destroy callbacks pass that same key so
 * AdManager finds the stored view.
 */
package com.velmenia.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

class AboutActivity : AppCompatActivity() {
    
    private lateinit var adView: AdView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This listener and onSupportNavigateUp both end in finish(), so the up arrow closes this
        // screen rather than navigating to a parent.
        toolbar.setNavigationOnClickListener { finish() }

        // Privacy Policy button
        findViewById<MaterialButton>(R.id.btnPrivacyPolicy).setOnClickListener {
            openUrl(getString(R.string.privacy_policy_url))
        }

        // Terms & Conditions button (uses the privacy policy URL)
        findViewById<MaterialButton>(R.id.btnTerms).setOnClickListener {
            openUrl(getString(R.string.privacy_policy_url))
        }
        
        // Load banner ad
        loadBannerAd()
    }
    
    private fun loadBannerAd() {
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)
            // The banner is added only when the layout has this container; otherwise nothing is
            // stored under "about" here, and the lifecycle calls below act on whatever view, if
            // any, that key already holds.
            if (adContainer != null) {
                // Create and configure banner ad
                adView = AdManager.createBannerAd(this, "about")
                adContainer.addView(adView)
            }
        } catch (e: Exception) {
            // Any exception while creating or attaching the banner is printed and swallowed, so
            // the rest of the screen still opens.
            e.printStackTrace()
        }
    }
    
    override fun onPause() {
        super.onPause()
        AdManager.pauseBannerAd("about")
    }
    
    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("about")
    }
    
    override fun onDestroy() {
        // Releases the banner and cancels its pending retries before the superclass teardown runs.
        AdManager.destroyBannerAd("about")
        super.onDestroy()
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
