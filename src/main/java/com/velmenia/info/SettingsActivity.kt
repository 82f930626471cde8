/*
 * Settings screen whose cards clear stored data or open other pages. One card empties the whole
 * "search_history" preferences file, and another empties the whole "saved_numbers" file that
 * SavedNumbersActivity reads and writes. The remaining cards open AboutActivity or hand the
 * privacy policy URL from a string resource to an outside viewer. It also shows a banner ad under
 * its own "settings" tag, created in onCreate and paused, resumed and destroyed through AdManager
 * in the matching lifecycle calls.
 */
package com.velmenia.info

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView

class SettingsActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        sharedPreferences = getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        setupToolbar()
        setupSettings()
        loadBannerAd()
    }

    private fun setupToolbar() {
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun loadBannerAd() {
        // Any failure while building or attaching the banner is printed and ignored, so the
        // settings stay usable without an ad.
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)
            if (adContainer != null) {
                adView = AdManager.createBannerAd(this, "settings")
                adContainer.addView(adView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Uses the same "settings" tag as createBannerAd, so pause, resume and destroy all reach
        // that banner.
        AdManager.pauseBannerAd("settings")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("settings")
    }

    override fun onDestroy() {
        // The banner is released before the superclass tears the activity down.
        AdManager.destroyBannerAd("settings")
        super.onDestroy()
    }

    private fun setupSettings() {
        findViewById<MaterialCardView>(R.id.cardClearHistory)
            .setOnClickListener {
                // clear() removes every key in the file, not one entry. apply() writes in the
                // background, so the toast appears before the write completes.
                getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().clear().apply()
                Toast.makeText(this, "History cleared", Toast.LENGTH_SHORT).show()
            }

        findViewById<MaterialCardView>(R.id.cardClearSaved)
            .setOnClickListener {
                // This file holds the "saved" array, and SavedNumbersActivity sees the empty state
                // the next time its onCreate loads it.
                getSharedPreferences("saved_numbers", Context.MODE_PRIVATE).edit().clear().apply()
                Toast.makeText(this, "Saved numbers cleared", Toast.LENGTH_SHORT).show()
            }

        findViewById<MaterialCardView>(R.id.cardAbout)
            .setOnClickListener {
                startActivity(Intent(this, AboutActivity::class.java))
            }

        findViewById<MaterialCardView>(R.id.cardPrivacy)
            .setOnClickListener {
                // The target comes from the privacy_policy_url string resource and goes to
                // whichever app handles ACTION_VIEW for it.
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
                startActivity(i)
            }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
