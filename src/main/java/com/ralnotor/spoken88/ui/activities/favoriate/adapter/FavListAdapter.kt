/*
 * Adapts a list of FavouriteEntityClass items to RecyclerView rows. Each row shows the item's
 * input text and loads its source flag image with Glide. Two icons pass the bound item to the
 * OnClickListener supplied by the caller, which decides what opening or unfavouriting does.
 */
package com.ralnotor.spoken88.ui.activities.favoriate.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralnotor.spoken88.data.local.FavouriteEntityClass
import com.ralnotor.spoken88.databinding.FavListAdapterItemBinding

class FavListAdapter(
    var list: List<FavouriteEntityClass>,
    var onClickListener: OnClickListener
) : RecyclerView.Adapter<FavListAdapter.MHolder>() {

    class MHolder(var binding: FavListAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callback pair for the two row icons: onClick comes from ivMoreSource and onUnFavClick comes
     * from ivStarSourceConv.
     */
    interface OnClickListener {
        fun onClick(model: FavouriteEntityClass)
        fun onUnFavClick(model: FavouriteEntityClass)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(
            FavListAdapterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MHolder, @SuppressLint("RecyclerView") position: Int) {
        // The item is captured at bind time, so both click lambdas report the favourite this row
        // showed when it was last bound.
        val favourite = list[position]
        holder.binding.apply {
            inputText.text = favourite.inputString
            Glide.with(ivSourceFlag.context).load(favourite.sourceFlag).into(ivSourceFlag)
            ivMoreSource.setOnClickListener {
                onClickListener.onClick(
                    favourite
                )
            }
            ivStarSourceConv.setOnClickListener {
                onClickListener.onUnFavClick(
                    favourite
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
