/*
 * Lists phrase pairs in a RecyclerView, showing each model's source and target text, and reports
 * two kinds of taps back to the host through OnClickListener. The speak icon passes only the
 * model. The menu icon also passes the row position and the view that was tapped.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnotor.spoken88.databinding.PhraseBookDetailAdapterItemBinding
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookDetailAdapterModel

class PhraseBookDetailAdapter(
    var list: ArrayList<PhraseBookDetailAdapterModel>,
    var onClickListener: OnClickListener
) : RecyclerView.Adapter<PhraseBookDetailAdapter.MHolder>() {
    class MHolder(var binding: PhraseBookDetailAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnClickListener {
        /**
         * The position is the adapter position captured when the row was bound, which the host can
         * use to find the entry in list.
         */
        fun onMenuClick(model: PhraseBookDetailAdapterModel, position: Int, view: View)
        fun onSpeakClick(model: PhraseBookDetailAdapterModel)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(
            PhraseBookDetailAdapterItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val model = list[position]
        holder.binding.apply {
            tvPhraseSourceText.text = model.sourceText
            tvPhraseTargetText.text = model.targetText
            ivPhraseSpeak.setOnClickListener {
                onClickListener.onSpeakClick(model)
            }

            ivPhraseMenu.setOnClickListener {
                // Here it is the menu icon itself, handed on as the view argument of onMenuClick.
                onClickListener.onMenuClick(model,position,it)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
