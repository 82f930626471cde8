/*
 * Runs the launch sequence: staggered intro animations and rotating loading text, then, three
 * seconds in, a terms check that either shows a one-time agreement dialog or continues at once.
 * After the terms step, an ad is offered through MyApplication.showAdIfAvailable, and the
 * force-update check runs from its completion callback, using remote config values. If config has
 * not arrived, the waitingForConfig flag parks the flow until onConfigFetched resumes it. The flow
 * ends either in a blocking update dialog or in MainActivity with this activity finished.
 * onDestroy unregisters the listener and clears the dialogs, the delayed terms check and the
 * endless circle animators.
 */
package com.velmenia.info

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import android.app.Dialog

/**
 * Implements the listener so RemoteConfigManager can call onConfigFetched, which restarts a paused
 * update check.
 */
class SplashActivity : AppCompatActivity(), RemoteConfigManager.OnConfigFetchedListener {
    
    private lateinit var logoCard: View
    private lateinit var tvAppName: TextView
    private lateinit var tvTagline: View
    private lateinit var loadingContainer: View
    private lateinit var tvLoadingText: TextView
    private lateinit var circle1: View
    private lateinit var circle2: View
    
    private lateinit var sharedPreferences: SharedPreferences
    
    /**
     * Holds the terms flag. A missing key reads as false, so a first launch always shows the terms
     * dialog.
     */
    private val PREFS_NAME = "SimInfoPrefs"
    private val KEY_TERMS_ACCEPTED = "terms_accepted"
    /**
     * Delay from onCreate to checkTermsAcceptance. The staggered intro ends at 1600 ms, while the
     * fourth loading text is scheduled at 3100 ms, just after this fires.
     */
    private val SPLASH_DELAY = 3000L // 3 seconds
    
    // Force update dialog
    private var isForceUpdateShown = false
    /**
     * Both dialogs are kept so onDestroy can dismiss them; a dialog still showing when its
     * activity is destroyed leaks its window.
     */
    private var forceUpdateDialog: Dialog? = null
    private var termsDialog: Dialog? = null
    // Runs the delayed terms check; cleared on destroy so it never reaches a finished splash.
    private val navigationHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the two endless circle rotations so onDestroy can cancel them; an infinite animator
     * otherwise never ends on its own.
     */
    private val circleAnimators = mutableListOf<ObjectAnimator>()
    /**
     * Set when the update check finds config not ready. onConfigFetched acts only while it is true
     * and clears it first, so one fetch resumes the flow once.
     */
    private var waitingForConfig = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        
        // Preload ads
        AdManager.initialize(this)
        // Loading starts before the three-second wait, so the interstitial has the splash time to
        // load.
        AdManager.loadInterstitialAd(this)
        
        // Initialize views
        logoCard = findViewById(R.id.logoCard)
        tvAppName = findViewById(R.id.tvAppName)
        tvTagline = findViewById(R.id.tvTagline)
        loadingContainer = findViewById(R.id.loadingContainer)
        tvLoadingText = findViewById(R.id.tvLoadingText)
        circle1 = findViewById(R.id.circle1)
        circle2 = findViewById(R.id.circle2)
        
        // Initialize SharedPreferences
        sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        
        // Start animations
        startAnimations()
        
        // Start loading text animation
        animateLoadingText()
        
        // Navigate to appropriate screen after delay
        navigationHandler.postDelayed({
            checkTermsAcceptance()
        }, SPLASH_DELAY)

        // Listen for remote config updates (for force-update flag)
        RemoteConfigManager.addOnConfigFetchedListener(this)
    }
    
    private fun startAnimations() {
        // Initial state
        logoCard.alpha = 0f
        // These starting values match the first keyframe of each animator below, so nothing
        // flashes at full size or opacity before its delayed animation begins.
        logoCard.scaleX = 0.3f
        logoCard.scaleY = 0.3f
        tvAppName.alpha = 0f
        tvAppName.translationY = 50f
        tvTagline.alpha = 0f
        tvTagline.translationY = 50f
        loadingContainer.alpha = 0f
        
        // Logo animation - fade in + scale up
        val logoFadeIn = ObjectAnimator.ofFloat(logoCard, "alpha", 0f, 1f)
        val logoScaleX = ObjectAnimator.ofFloat(logoCard, "scaleX", 0.3f, 1f)
        val logoScaleY = ObjectAnimator.ofFloat(logoCard, "scaleY", 0.3f, 1f)
        
        val logoAnimSet = AnimatorSet().apply {
            playTogether(logoFadeIn, logoScaleX, logoScaleY)
            duration = 800
            interpolator = DecelerateInterpolator()
        }
        logoAnimSet.start()
        
        // App name animation - slide up + fade in
        Handler(Looper.getMainLooper()).postDelayed({
            // Each element has its own window: logo 0–800 ms, name 400–1000 ms, tagline 700–1300
            // ms, loading container 1000–1600 ms. Each one overlaps the tail of the one before.
            val nameFadeIn = ObjectAnimator.ofFloat(tvAppName, "alpha", 0f, 1f)
            val nameSlideUp = ObjectAnimator.ofFloat(tvAppName, "translationY", 50f, 0f)
            
            val nameAnimSet = AnimatorSet().apply {
                playTogether(nameFadeIn, nameSlideUp)
                duration = 600
                interpolator = DecelerateInterpolator()
            }
            nameAnimSet.start()
        }, 400)
        
        // Tagline animation
        Handler(Looper.getMainLooper()).postDelayed({
            val taglineFadeIn = ObjectAnimator.ofFloat(tvTagline, "alpha", 0f, 1f)
            val taglineSlideUp = ObjectAnimator.ofFloat(tvTagline, "translationY", 50f, 0f)
            
            val taglineAnimSet = AnimatorSet().apply {
                playTogether(taglineFadeIn, taglineSlideUp)
                duration = 600
                interpolator = DecelerateInterpolator()
            }
            taglineAnimSet.start()
        }, 700)
        
        // Loading container animation
        Handler(Looper.getMainLooper()).postDelayed({
            val loadingFadeIn = ObjectAnimator.ofFloat(loadingContainer, "alpha", 0f, 1f)
            loadingFadeIn.duration = 600
            loadingFadeIn.interpolator = DecelerateInterpolator()
            loadingFadeIn.start()
        }, 1000)
        
        // Circle rotation animations
        animateCircles()
    }
    
    private fun animateCircles() {
        // Circle 1 - rotate clockwise
        val circle1Rotation = ObjectAnimator.ofFloat(circle1, "rotation", 0f, 360f).apply {
            // A full turn takes 20 s here against 15 s for circle2, in opposite directions.
            // AccelerateDecelerate eases every repeat, so each turn slows near 0° and 360°.
            duration = 20000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
        }
        circle1Rotation.start()
        circleAnimators.add(circle1Rotation)
        
        // Circle 2 - rotate counter-clockwise
        val circle2Rotation = ObjectAnimator.ofFloat(circle2, "rotation", 360f, 0f).apply {
            duration = 15000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
        }
        circle2Rotation.start()
        circleAnimators.add(circle2Rotation)
    }
    
    private fun animateLoadingText() {
        val loadingTexts = arrayOf("Initializing...", "Loading resources...", "Preparing app...", "Almost ready...")
        var currentIndex = 0
        
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                // currentIndex lives in the closure and is shared across runs. Texts appear at
                // 1000, 1700, 2400 and 3100 ms; after the fourth, currentIndex is 4 and the
                // runnable stops reposting itself.
                if (currentIndex < loadingTexts.size) {
                    tvLoadingText.text = loadingTexts[currentIndex]
                    currentIndex++
                    handler.postDelayed(this, 700)
                }
            }
        }
        handler.postDelayed(runnable, 1000)
    }
    
    private fun proceedAfterTerms() {
        // Check if ad is ready to show
        val myApp = application as? MyApplication
        // When the application is MyApplication, the update check waits for the showAdIfAvailable
        // callback; otherwise it runs at once.
        if (myApp != null) {
            myApp.showAdIfAvailable(this, object : MyApplication.OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                    checkForceUpdateThenProceed()
                }
            })
        } else {
            checkForceUpdateThenProceed()
        }
    }

    /**
     * After ads, check whether a forced update is required before entering the app.
     * If config isn't ready yet, wait until it is fetched.
     */
    private fun checkForceUpdateThenProceed() {
        // If remote config hasn't been fetched yet, wait
        if (!RemoteConfigManager.isConfigReady()) {
            // The flow stops here. onConfigFetched calls this method again once a fetch completes.
            waitingForConfig = true
            return
        }

        val forceEnabled = RemoteConfigManager.isForceUpdateEnabled()
        val requiredVersion = RemoteConfigManager.getForceUpdateVersion()
        val currentVersion = BuildConfig.VERSION_NAME

        // Compared part by part as numbers, so only a higher required version ("1.13", "2.0")
        // blocks. A blank required version never blocks, even with the flag on.
        val required = requiredVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val current = currentVersion.split(".").map { it.toInt() }
        // Missing parts count as 0. Example: required "2.0.1" vs current "2.0" gives [2,0,1] vs
        // [2,0,0], differences [0,0,1], first non-zero 1, so an update is needed. Required "1.2"
        // vs current "1.10" gives [0,-8], so the result is −8 and the app does not block.
        val firstDifference = (0 until maxOf(required.size, current.size))
            .map { required.getOrElse(it) { 0 } - current.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
        // Blocks only when the flag is on, a required version is set and it is strictly higher;
        // equal versions give 0 and pass.
        val needsUpdate = forceEnabled && requiredVersion.isNotBlank() && firstDifference > 0

        if (needsUpdate) {
            showForceUpdateDialog()
        } else {
            goToMainActivity()
        }
    }

    /**
     * Show a non-cancelable force-update dialog whose update button opens the
     * Play Store; the close button only reminds the user that the update is required.
     */
    private fun showForceUpdateDialog() {
        // Shows the dialog at most once per activity instance and never on an activity that is
        // already finishing.
        if (isFinishing || isForceUpdateShown) return

        isForceUpdateShown = true
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Inflated through the app theme so theme attributes in the layout resolve as they do
        // elsewhere in the app.
        val themedContext = ContextThemeWrapper(this, R.style.Theme_SimDetails)
        val view = LayoutInflater.from(themedContext)
            .inflate(R.layout.dialog_force_update, null)
        dialog.setContentView(view)

        val btnUpdate = dialog.findViewById<Button>(R.id.btnUpdate)
            val btnClose = dialog.findViewById<ImageView>(R.id.btnClose)
            val ivUpdateIcon = dialog.findViewById<ImageView>(R.id.ivUpdateIcon)
            val tvMessage = dialog.findViewById<TextView>(R.id.tvMessage)
            val tvVersionChip = dialog.findViewById<TextView>(R.id.tvVersionChip)
            val accentBar = dialog.findViewById<View>(R.id.accentBar)
            
            // Start shimmer animation on accent bar
            try {
                // Each decorative animation has its own try, so a failure in one leaves the others
                // and the button handlers in place.
                val shimmerAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.shimmer)
                accentBar.startAnimation(shimmerAnim)
            } catch (e: Exception) {}
            
            // Set version info
            val currentVersion = BuildConfig.VERSION_NAME
            val requiredVersion = RemoteConfigManager.getForceUpdateVersion()
            // The message names only the required version; the chip shows current and required
            // side by side.
            tvMessage.text = getString(R.string.force_update_message, requiredVersion)
            tvVersionChip.text = getString(R.string.version_chip_format, currentVersion, requiredVersion)
            
            // Start icon rotation animation (continuous spin)
            try {
                val rotateAnim = ObjectAnimator.ofFloat(ivUpdateIcon, "rotation", 0f, 360f).apply {
                    duration = 3000
                    repeatCount = ObjectAnimator.INFINITE
                }
                rotateAnim.start()
            } catch (e: Exception) {}
            
            // Apply pulse animation to the update button
            try {
                val pulseAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.pulse)
                btnUpdate.startAnimation(pulseAnim)
            } catch (e: Exception) {}
            
            // The click does not dismiss the dialog, so it is still up if the user comes back
            // without updating.
            btnUpdate.setOnClickListener {
                Toast.makeText(this, getString(R.string.toast_redirecting), Toast.LENGTH_SHORT).show()
                // A blank configured URL becomes null, which selects the market: link built from
                // this app's package name; a non-blank URL is opened as given.
                val configuredUrl = RemoteConfigManager.getPlayStoreUrl().takeIf { it.isNotBlank() }
                val packageName = applicationContext.packageName

                try {
                    val intent = if (configuredUrl.isNullOrEmpty()) {
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    } else {
                        Intent(Intent.ACTION_VIEW, Uri.parse(configuredUrl))
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    // Reached when no app handles the first intent and startActivity throws. The
                    // web store page is tried next, and a second failure is ignored.
                    try {
                        val fallback = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                        startActivity(fallback)
                    } catch (_: Exception) {}
                }
            }

            // Close never dismisses the dialog; it only shakes and shows a toast.
            btnClose.setOnClickListener {
                // Shake animation on close button to indicate update is required
                try {
                    val shakeAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.shake)
                    it.startAnimation(shakeAnim)
                } catch (e: Exception) {}
                Toast.makeText(this, getString(R.string.toast_must_update), Toast.LENGTH_SHORT).show()
            }

        // Returning true consumes the back key and lets other keys through, so back cannot leave
        // the dialog even apart from setCancelable(false).
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        dialog.show()
        forceUpdateDialog = dialog
    }
    
    private fun checkTermsAcceptance() {
        // Only an earlier Agree click, which stores true, skips the dialog.
        val termsAccepted = sharedPreferences.getBoolean(KEY_TERMS_ACCEPTED, false)
        
        if (termsAccepted) {
            proceedAfterTerms()
        } else {
            // Show terms and conditions dialog with privacy policy link
            showTermsDialog()
        }
    }
    
    private fun showTermsDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable: back and outside taps do nothing, so one of the two buttons must be
        // chosen.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val themedContext = ContextThemeWrapper(this, R.style.Theme_SimDetails)
        val view = LayoutInflater.from(themedContext)
            .inflate(R.layout.dialog_terms_disclaimer, null)
        dialog.setContentView(view)

        val btnAgree = dialog.findViewById<View>(R.id.btnAgree)
        val btnDisagree = dialog.findViewById<View>(R.id.btnDisagree)

        btnAgree.setOnClickListener {
            // apply() writes to disk in the background but updates the in-memory value at once, so
            // later reads in this process see true.
            sharedPreferences.edit().putBoolean(KEY_TERMS_ACCEPTED, true).apply()
            dialog.dismiss()
            proceedAfterTerms()
        }

        btnDisagree.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so the app is never entered.
            finishAffinity()
        }

        val tvPrivacy = dialog.findViewById<View>(R.id.tvPrivacyPolicyLink)
        // A safe call, so a layout without the privacy link still works.
        tvPrivacy?.setOnClickListener {
            try {
                val privacyUrl = getString(R.string.privacy_policy_url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
                startActivity(intent)
            } catch (e: Exception) {
                // Ignore if no browser available
            }
        }

        dialog.show()
        termsDialog = dialog
    }
    
    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Called right after startActivity so the fade replaces the default transition. finish
        // then drops the splash, so back from MainActivity does not return here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onConfigFetched() {
        // If we were waiting for config after ads, retry update check now
        if (waitingForConfig) {
            // Cleared before retrying. If config is still not ready, checkForceUpdateThenProceed
            // sets it again and waits for the next fetch.
            waitingForConfig = false
            checkForceUpdateThenProceed()
        }
    }

    override fun onDestroy() {
        // Unregistering first stops a late fetch from restarting the flow on a destroyed activity.
        RemoteConfigManager.removeOnConfigFetchedListener(this)
        forceUpdateDialog?.dismiss()
        termsDialog?.dismiss()
        navigationHandler.removeCallbacksAndMessages(null)
        circleAnimators.forEach { it.cancel() }
        super.onDestroy()
    }
}
