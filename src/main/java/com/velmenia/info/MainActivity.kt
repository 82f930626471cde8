/*
 * Builds the home screen: a toolbar with a drawer toggle, four cards and a navigation drawer. Each
 * card opens its screen only after AdManager's interstitial step, and nav_source is the one drawer
 * item that starts a screen. The interstitial load starts in onCreate so an ad can be ready before
 * the first card tap. Back closes an open drawer before it leaves the screen.
 */
package com.velmenia.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView

/**
 * Home screen: one card per tool, each opened behind an interstitial, and a navigation drawer.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onBackPressed reads it to decide whether back closes the drawer or
     * leaves the screen.
     */
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawerLayout)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(toggle)
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState()

        AdManager.loadInterstitialAd(this)

        openOnClick(R.id.cardCheckNumber, SimDetailsActivity::class.java)
        openOnClick(R.id.cardCheckNetwork, NetworkVerificationActivity::class.java)
        openOnClick(R.id.cardSimInfo, SimInfoActivity::class.java)
        openOnClick(R.id.cardDeviceInfo, DeviceInfoActivity::class.java)

        // Every drawer item closes the drawer and returns true, so every item counts as handled,
        // but only nav_source starts a screen.
        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener { item ->
            drawerLayout.closeDrawer(GravityCompat.START)
            if (item.itemId == R.id.nav_source) {
                startActivity(Intent(this, SourceOfInformationActivity::class.java))
            }
            true
        }
    }

    /**
     * Binds one card to one screen. The Intent is built inside the ad callback, so no screen
     * starts until the interstitial step finishes.
     */
    private fun openOnClick(cardId: Int, screen: Class<*>) {
        findViewById<View>(cardId).setOnClickListener {
            AdManager.showInterstitialAd(this) {
                startActivity(Intent(this, screen))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
