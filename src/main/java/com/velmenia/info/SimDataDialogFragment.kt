/*
 * Dialog that displays one SimDataResponse. newInstance turns the response into JSON with Gson and
 * stores it in the fragment arguments under "simData", and onViewCreated reads it back, fills the
 * result layout and sets up the buttons. Keeping the data in arguments lets it be rebuilt when the
 * fragment is recreated. When the cleaned address is usable, the find button becomes "Open in
 * Maps" and sends a geo query after AdManager's interstitial call.
 */
package com.velmenia.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson

class SimDataDialogFragment : DialogFragment() {

    private var simData: SimDataResponse? = null

    companion object {
        fun newInstance(simData: SimDataResponse): SimDataDialogFragment {
            val fragment = SimDataDialogFragment()
            val args = Bundle()
            args.putString("simData", Gson().toJson(simData))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the "simData" argument nothing is parsed, simData stays null and the text views
        // keep their layout text, and the maps button is hidden below.
        arguments?.getString("simData")?.let { json ->
            simData = Gson().fromJson(json, SimDataResponse::class.java)
            displayData(simData!!)
        }

        view.findViewById<Button>(R.id.btnClosed)?.setOnClickListener {
            dismiss()
        }

        val btnFind = view.findViewById<Button>(R.id.btnFind)
        // The "\\r" literal is a backslash followed by r, so that two-character text is removed,
        // not carriage returns; displayData cleans the address the same way.
        val address = simData?.address?.replace("\\r", "")?.trim()
        // For example, an address of "  N/A " trims to "N/A" and hides the button, as does an
        // empty or missing address.
        if (!address.isNullOrEmpty() && address != "N/A") {
            btnFind?.text = "Open in Maps"
            btnFind?.visibility = View.VISIBLE
            btnFind?.setOnClickListener {
                AdManager.showInterstitialAd(requireActivity()) {
                    try {
                        // geo:0,0 with a q parameter asks a maps app to search for the encoded
                        // address; if no app accepts it, startActivity throws and a toast is
                        // shown.
                        val mapIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=${Uri.encode(address)}"))
                        startActivity(mapIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(requireContext(),
                            "Maps app not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            btnFind?.visibility = View.GONE
        }
    }

    /**
     * Each null field shows "N/A", and the operator row always shows "N/A" whatever the data
     * holds.
     */
    private fun displayData(simData: SimDataResponse) {
        view?.apply {
            findViewById<TextView>(R.id.tvPhoneNumber)?.text =
                simData.phoneNumber ?: "N/A"
            findViewById<TextView>(R.id.nmbrname)?.text =
                simData.name ?: "N/A"
            findViewById<TextView>(R.id.tvLocation)?.text =
                simData.address?.replace("\\r", "")?.trim() ?: "N/A"
            findViewById<TextView>(R.id.tvCnic)?.text =
                simData.cnic ?: "N/A"
            findViewById<TextView>(R.id.tvOperator)?.text = "N/A"
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen, so 1080 px gives 972 px, and the height wraps its content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
