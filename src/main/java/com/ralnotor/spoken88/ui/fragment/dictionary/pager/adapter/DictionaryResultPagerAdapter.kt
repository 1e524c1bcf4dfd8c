package com.ralnotor.spoken88.ui.fragment.dictionary.pager.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnotor.spoken88.ui.fragment.dictionary.pager.DictionaryViewPagerFragment

/**
 * One page per meaning of the first result; each page is told its meaning index by "position".
 */
class DictionaryResultPagerAdapter(activity: FragmentActivity, private val count: Int) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return count
    }

    override fun createFragment(position: Int): Fragment {
        return DictionaryViewPagerFragment().apply {
            // Passed as a fragment argument rather than a constructor field, so the index survives
            // the page being recreated from saved state.
            arguments = bundleOf("position" to position)
        }
    }
}
