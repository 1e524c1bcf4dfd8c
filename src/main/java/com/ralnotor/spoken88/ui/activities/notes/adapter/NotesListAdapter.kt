/*
 * Shows note entities as numbered rows in a RecyclerView, each with its title and detail text, and
 * passes taps back to the caller through OnClick. The row container and the menu icon raise
 * different callbacks, so the host can tell a tap on the whole note apart from a tap on its menu.
 */
package com.ralnotor.spoken88.ui.activities.notes.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnotor.spoken88.data.local.NotesEntityClass
import com.ralnotor.spoken88.databinding.NotesListAdapterItemBinding
import com.ralnotor.spoken88.utils.setSafeOnClickListener

class NotesListAdapter(
    var list: List<NotesEntityClass>,
    var onClick: OnClick,
) : RecyclerView.Adapter<NotesListAdapter.MHolder>() {
    class MHolder(var binding: NotesListAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * clickItem also receives the menu icon view that was tapped, while parentClickItem receives
     * only the note.
     */
    interface OnClick {
        fun clickItem(model: NotesEntityClass, view: View)
        fun parentClickItem(model: NotesEntityClass)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(
            NotesListAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val note = list[position]
        holder.binding.apply {
            // Numbering is one-based from the adapter position, so the first row shows 1 and the
            // fifth shows 5, whatever the note's own data holds.
            tvItemNo.text = (position + 1).toString()
            tvNotesTitleText.text = note.notesTitle
            tvNotesDetailText.text = note.notesDetail

            ivNotesMenu.setOnClickListener {
                onClick.clickItem(note,it)
            }
        }
        // The row container uses setSafeOnClickListener, while the menu icon above uses the plain
        // setOnClickListener.
        holder.binding.ccNotesListAdapter.setSafeOnClickListener {
            onClick.parentClickItem(note)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
