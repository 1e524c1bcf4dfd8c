/*
 * Shows each speak-and-translate pair as a row with input and output text, their two flags, and a
 * star and a "more" button for each side. Taps go to SpeakerItems with the model and a flag, true
 * for the source side and false for the target side. The adapter keeps no favourite state, so
 * every bind resets both stars to grey, and a tap turns only that star orange. updateList swaps
 * the whole list and redraws every row.
 */
package com.ralnotor.spoken88.ui.fragment.conversation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.databinding.SpeakAndTranslateAdapterContentBinding
import com.ralnotor.spoken88.model.SpeakAndTranslateModel

class SpeakAndTranslateAdapter(
    private var speakList: List<SpeakAndTranslateModel>,
    private val speakerItems: SpeakerItems,
    private val context: Context): RecyclerView.Adapter<SpeakAndTranslateAdapter.Holder>() {

    class Holder(var binding: SpeakAndTranslateAdapterContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = SpeakAndTranslateAdapterContentBinding
            .inflate(LayoutInflater.from(parent.context),parent,false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val speakAndTranslate = speakList[position]
        holder.binding.apply {
            inputText.text = speakAndTranslate.inputString
            outputText.text = speakAndTranslate.outputString
            // Both flags are drawable resource ids taken straight from the model.
            ivSourceFlag.setImageResource(speakAndTranslate.sourceFlag)
            ivConvertFlag.setImageResource(speakAndTranslate.convertFlag)
            ivMoreSource.setOnClickListener {
                // The position is the one captured at bind time.
                speakerItems.moreClick(position,speakAndTranslate,true)
            }
            ivTargetMore.setOnClickListener {
                speakerItems.moreClick(position,speakAndTranslate,false)
            }
            // A rebound or recycled row shows the default star again.
            Glide.with(ivStarSourceConv.context).load(R.drawable.ic_star_grey).into(ivStarSourceConv)
            Glide.with(ivStarTargetConv.context).load(R.drawable.ic_star_grey).into(ivStarTargetConv)
            ivStarSourceConv.setOnClickListener {
                // Only the star image changes.
                Glide.with(ivStarSourceConv.context).load(R.drawable.ic_star_orange).into(ivStarSourceConv)
                // A second tap loads orange again and calls favClick again. Nothing turns the star
                // grey until the row is rebound.
                speakerItems.favClick(speakAndTranslate,true)
            }
            ivStarTargetConv.setOnClickListener {
                Glide.with(ivStarTargetConv.context).load(R.drawable.ic_star_orange).into(ivStarTargetConv)
                speakerItems.favClick(speakAndTranslate,false)
            }

        }
    }

    override fun getItemCount(): Int {
        return speakList.size
    }

    /**
     * Keeps the passed list itself, not a copy, and rebinds all rows whatever changed.
     */
    fun updateList(list: List<SpeakAndTranslateModel>){
        speakList = list
        notifyDataSetChanged()
    }

    /**
     * In both callbacks, isInput is true for the source side and false for the target side.
     */
    interface SpeakerItems{
        fun favClick(model: SpeakAndTranslateModel,isInput :Boolean)
        fun moreClick(position: Int,model: SpeakAndTranslateModel,isInput: Boolean)
    }
}
