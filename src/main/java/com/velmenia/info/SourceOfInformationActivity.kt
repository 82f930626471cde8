/*
 * Displays a screen with a toolbar whose back arrow closes it and a banner ad that AdManager
 * creates under the key "source_info". The same key goes to AdManager on pause, resume and
 * destroy, so those lifecycle calls reach the banner created here.
 */
package com.velmenia.info

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar

class SourceOfInformationActivity : AppCompatActivity() {
    
    private lateinit var adView: AdView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_source_of_information)
        
        // Set up toolbar
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        
        // Initialize banner ad
        loadBannerAd()
    }
    
    private fun loadBannerAd() {
        try {
            val container = findViewById<LinearLayout>(R.id.adContainer)
            // If the layout has no adContainer, no banner is created. Any exception is printed and
            // swallowed, so the screen still opens without an ad.
            if (container != null) {
                adView = AdManager.createBannerAd(this, "source_info")
                container.addView(adView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun onPause() {
        super.onPause()
        AdManager.pauseBannerAd("source_info")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("source_info")
    }

    override fun onDestroy() {
        // The banner is released before super.onDestroy() tears down the activity.
        AdManager.destroyBannerAd("source_info")
        super.onDestroy()
    }
    
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
