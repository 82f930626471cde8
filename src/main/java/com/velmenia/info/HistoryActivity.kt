/*
 * Reads a JSON array of search records from private shared preferences, sorts it newest first and
 * shows it in a RecyclerView, or shows only the empty message when nothing parses. Each row shows
 * the number, the name or "Unknown", and a relative time. Tapping a row runs AdManager's
 * interstitial step and then opens SimDetailsActivity with that number under "phone_number". The
 * banner calls in onCreate, onPause, onResume and onDestroy all use the key "history", so they
 * must stay in step or they will drive different banners.
 */
package com.velmenia.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson

/**
 * Lists the searches SimDetailsActivity saved under "history" in "search_history", newest first.
 */
class HistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // The safe call means a layout without adContainer just gets no banner. The interstitial
        // load starts here so an ad has time to arrive before the first row tap.
        findViewById<LinearLayout>(R.id.adContainer)?.addView(AdManager.createBannerAd(this, "history"))
        AdManager.loadInterstitialAd(this)
        showHistory()
    }

    private fun showHistory() {
        // The missing-key default and the null fallback are both "[]", which parses to an empty
        // array and so leads to the empty state.
        val json = getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", "[]") ?: "[]"
        // Any parse failure, such as malformed JSON, is caught and shown as no history instead of
        // crashing the screen.
        val items = try {
            // Larger timestamps come first, so 3000 lists above 1000. The sort is stable, so equal
            // timestamps keep their stored order.
            Gson().fromJson(json, Array<SearchHistoryItem>::class.java).sortedByDescending { it.timestamp }
        } catch (e: Exception) {
            emptyList()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewHistory)
        // The two visibility lines are set from the same isEmpty check, so exactly one of the
        // empty message and the list is visible.
        findViewById<View>(R.id.tvEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = HistoryAdapter(items)
    }

    /**
     * It is an inner class so it can use this@HistoryActivity as the context for the ad and the
     * next screen. It only reads the list it was given.
     */
    private inner class HistoryAdapter(private val items: List<SearchHistoryItem>) :
        RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvPhoneNumber: TextView = view.findViewById(R.id.tvPhoneNumber)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvTime: TextView = view.findViewById(R.id.tvTime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.tvPhoneNumber.text = item.phoneNumber
            // A null name and an empty name both show "Unknown": ifEmpty turns "" into null, and
            // the elvis operator then supplies the text.
            holder.tvName.text = item.name?.ifEmpty { null } ?: "Unknown"
            // The time is measured against now, so an entry from five minutes ago reads as a
            // relative span rather than a clock time.
            holder.tvTime.text = DateUtils.getRelativeTimeSpanString(item.timestamp)
            holder.itemView.setOnClickListener {
                // The intent is started only inside the callback handed to showInterstitialAd, so
                // navigation waits until the ad step ends.
                AdManager.showInterstitialAd(this@HistoryActivity) {
                    startActivity(Intent(this@HistoryActivity, SimDetailsActivity::class.java)
                        .putExtra("phone_number", item.phoneNumber))
                }
            }
        }

        override fun getItemCount() = items.size
    }

    override fun onPause() {
        super.onPause()
        AdManager.pauseBannerAd("history")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("history")
    }

    override fun onDestroy() {
        // The "history" banner is released before the activity itself is torn down.
        AdManager.destroyBannerAd("history")
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up in the action bar closes this screen instead of navigating to a declared parent.
        finish()
        return true
    }
}
