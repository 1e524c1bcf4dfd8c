/*
 * Renders phrase book categories as rows with an icon and a name, and reports a row tap through
 * OnClick with its model and position. The icon is whatever setPhraseIcon returns for the model's
 * icon field, and Glide loads it into the row's image view.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralnotor.spoken88.databinding.PhraseBookTitleAdapterItemBinding
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseTitleModel
import com.ralnotor.spoken88.utils.setPhraseIcon

class PhraseBookTitleAdapter(
    var list: ArrayList<PhraseTitleModel>, var onClick: OnClick
) : RecyclerView.Adapter<PhraseBookTitleAdapter.MHolder>() {
    interface OnClick {
        fun onItemClick(model: PhraseTitleModel, position: Int)
    }

    class MHolder(val binding: PhraseBookTitleAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(
            PhraseBookTitleAdapterItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val model = list[position]
        holder.binding.apply {
            // Rows are recycled, so each bind starts a new Glide load into the same ImageView, and
            // that load replaces any earlier request for that view.
            Glide.with(ivTitlePhrase.context).load(setPhraseIcon(ivTitlePhrase.context , model.icon)).into(ivTitlePhrase)
            tvPhraseTitle.text = model.name
            // A tap anywhere on the row container calls onItemClick with the position captured at
            // bind time.
            ccPhraseTitleAdapter.setOnClickListener {
                onClick.onItemClick(model, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
