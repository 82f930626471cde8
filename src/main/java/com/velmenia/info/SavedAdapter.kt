/*
 * Shows saved name-and-number pairs in a RecyclerView and hands row taps and delete taps back to
 * the caller through two lambdas. The adapter only reads its list and never changes it, so
 * removing an item is up to the caller.
 */
package com.velmenia.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SavedAdapter(
    private val items: List<SavedNumberItem>,
    private val onItemClick: (SavedNumberItem) -> Unit,
    private val onDeleteClick: (SavedNumberItem) -> Unit
) : RecyclerView.Adapter<SavedAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvPhoneNumber: TextView = view.findViewById(R.id.tvPhoneNumber)
        val btnDelete: View = view.findViewById(R.id.btnDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_saved_number, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.name
        holder.tvPhoneNumber.text = item.phoneNumber
        // Both listeners capture the bound item rather than the position, so a click reports the
        // item this row was bound to.
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.btnDelete.setOnClickListener { onDeleteClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
