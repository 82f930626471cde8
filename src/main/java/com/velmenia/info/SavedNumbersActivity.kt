/*
 * Shows, adds and deletes saved name-and-number pairs, stored as one JSON array under the key
 * "saved" in the private "saved_numbers" preferences file. onCreate loads that array into
 * savedList, the single in-memory copy. Every add or delete edits savedList, writes the whole list
 * back with saveList, then rebuilds the view with setupRecyclerView. Tapping a row opens
 * SimDetailsActivity for that number through AdManager's interstitial call. A banner ad is
 * created, paused, resumed and destroyed under the tag "saved_numbers", and SettingsActivity can
 * clear the same preferences file.
 */
package com.velmenia.info

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONArray
import org.json.JSONObject

class SavedNumbersActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var adView: AdView
    /**
     * The same list object is handed to every SavedAdapter, so loadSaved replaces its contents
     * instead of reassigning it.
     */
    private val savedList = mutableListOf<SavedNumberItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_numbers)

        sharedPreferences = getSharedPreferences("saved_numbers", Context.MODE_PRIVATE)
        recyclerView = findViewById(R.id.recyclerViewSaved)

        setupToolbar()
        setupFab()
        loadBannerAd()
        // loadSaved must run before setupRecyclerView, which chooses between the list and the
        // empty view from savedList's size.
        loadSaved()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupFab() {
        findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
            .setOnClickListener { showAddDialog() }
    }

    private fun loadBannerAd() {
        // The banner is built only when the layout has an adContainer, and any exception while
        // creating or attaching it is printed and ignored.
        try {
            val adContainer = findViewById<LinearLayout>(R.id.adContainer)
            if (adContainer != null) {
                adView = AdManager.createBannerAd(this, "saved_numbers")
                adContainer.addView(adView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadSaved() {
        // A missing key yields "[]", so a first launch parses to an empty list.
        val savedJson = sharedPreferences.getString("saved", "[]") ?: "[]"
        val items = parseSavedJson(savedJson)
        savedList.clear()
        savedList.addAll(items)
    }

    /**
     * Malformed JSON makes the whole result empty, non-object elements are dropped by mapNotNull,
     * and absent fields become empty strings; for example [{"name":"A","phoneNumber":"1"},5] gives
     * one item named A.
     */
    private fun parseSavedJson(json: String): List<SavedNumberItem> {
        return try {
            val arr = JSONArray(json)
            (0 until arr.length()).mapNotNull { i ->
                val obj: JSONObject? = arr.optJSONObject(i)
                obj?.let {
                    SavedNumberItem(
                        name = it.optString("name", ""),
                        phoneNumber = it.optString("phoneNumber", "")
                    )
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Rewrites the entire array on every change, and apply() stores it in the background.
     */
    private fun saveList() {
        val json = serializeSavedToJson(savedList)
        sharedPreferences.edit().putString("saved", json).apply()
    }

    private fun serializeSavedToJson(items: List<SavedNumberItem>): String {
        val arr = JSONArray()
        items.forEach { item ->
            arr.put(JSONObject().apply {
                put("name", item.name)
                put("phoneNumber", item.phoneNumber)
            })
        }
        return arr.toString()
    }

    /**
     * Runs from onCreate and after every add or delete. A non-empty list gets a fresh
     * LinearLayoutManager and SavedAdapter each time, while an empty list only swaps visibilities.
     * tvEmpty is looked up as nullable, so it may be absent from the layout.
     */
    private fun setupRecyclerView() {
        val emptyView: View? = findViewById(R.id.tvEmpty)
        if (savedList.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = SavedAdapter(
                items = savedList,
                onItemClick = { item ->
                    AdManager.showInterstitialAd(this) {
                        // The number reaches SimDetailsActivity as the "phone_number" extra, and
                        // this block is passed to AdManager.showInterstitialAd as its callback.
                        val intent = Intent(this, SimDetailsActivity::class.java)
                        intent.putExtra("phone_number", item.phoneNumber)
                        startActivity(intent)
                    }
                },
                onDeleteClick = { item ->
                    MaterialAlertDialogBuilder(this)
                        .setTitle("Delete Saved Number")
                        .setMessage("Remove ${item.name} (${item.phoneNumber})?")
                        .setPositiveButton("Delete") { _, _ ->
                            savedList.remove(item)
                            // remove drops the first element equal to item. The shortened list is
                            // then persisted and the view rebuilt, which shows the empty view once
                            // the last entry is gone.
                            saveList()
                            setupRecyclerView()
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            )
        }
    }

    private fun showAddDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_add_saved, null)
        val etName = view.findViewById<TextInputEditText>(R.id.etName)
        val etPhone = view.findViewById<TextInputEditText>(R.id.etPhone)
        MaterialAlertDialogBuilder(this)
            .setTitle("Add Saved Number")
            .setView(view)
            .setPositiveButton("Save") { _, _ ->
                val name = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                // Both trimmed fields must be non-empty, or the dialog closes with nothing saved
                // and no message. Duplicates are not checked.
                if (name.isNotEmpty() && phone.isNotEmpty()) {
                    savedList.add(SavedNumberItem(name, phone))
                    saveList()
                    setupRecyclerView()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // This tag must match the one given to createBannerAd in loadBannerAd.
        AdManager.pauseBannerAd("saved_numbers")
    }

    override fun onResume() {
        super.onResume()
        AdManager.resumeBannerAd("saved_numbers")
    }

    override fun onDestroy() {
        AdManager.destroyBannerAd("saved_numbers")
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
