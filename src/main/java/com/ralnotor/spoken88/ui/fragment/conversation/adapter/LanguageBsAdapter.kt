/*
 * Lists LanguageModel rows, each showing the country text and a flag found from that text, and
 * ticks the rows at two stored indices. updateLanguageBs replaces the list and both indices
 * together, then redraws every row. Callers must pass the indices again with each new list, or
 * they fall back to -1. A tap sends the row's model and bound position to OnItemClick.
 */
package com.ralnotor.spoken88.ui.fragment.conversation.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralnotor.spoken88.databinding.LangugaeSelectorAdapterItemBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.utils.setFlag
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LanguageBsAdapter (
    var onItemClick: OnItemClick
): RecyclerView.Adapter<LanguageBsAdapter.Holder>(){

    private var countryList = ArrayList<LanguageModel>()

    /**
     * -1 means no selection. A null index matches no row, so it also shows no tick.
     */
    private var leftPosition: Int? = -1
    private var rightPosition: Int? = -1


    class Holder(var binding: LangugaeSelectorAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = LangugaeSelectorAdapterItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.apply {
            tvCountryNameBs.text = countryList[position].country
            // setFlag must give a non-null drawable id for every country in the list, or the !!
            // throws while binding.
            ivCountryBs.setImageResource(ivCountryBs.context.setFlag(countryList[position].country)!!)
            holder.binding.ccLanguageSelectorAdapter.setOnClickListener {
                onItemClick.onClick(countryList[position],position)
            }

            // The tick is hidden unless this row matches either index, whatever a recycled view
            // last showed.
            holder.binding.ivSelectedItem.visibility = View.GONE
            // The left and right indices act independently. For example, left 2 and right 5 tick
            // rows 2 and 5, and both at -1 tick nothing.
            when(leftPosition){
                -1 ->{
                    holder.binding.ivSelectedItem.visibility = View.GONE
                }
                position ->{
                    holder.binding.ivSelectedItem.visibility = View.VISIBLE
                }
            }

            when(rightPosition){
                position ->{
                    holder.binding.ivSelectedItem.visibility = View.VISIBLE
                }
            }

        }

    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    fun updateLanguageBs(countryList: ArrayList<LanguageModel>,leftPosition:Int? = -1,rightPosition: Int? = -1){
        this.countryList = countryList
        this.leftPosition = leftPosition
        this.rightPosition = rightPosition
        notifyDataSetChanged()
    }


    /**
     * Ids equal positions, so a row's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so a view is only reused at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    interface OnItemClick{
        fun onClick(languageModel: LanguageModel,position: Int)
    }
}
