/*
 * Renders one meaning of a looked-up word from the shared MainViewModel's wordDetail. The page
 * index comes from the "position" argument and defaults to 0. Each new wordDetail value redraws
 * the page through showMeaning, which builds the four sections with showSection. An empty result
 * list, or one without a meaning at that index, leaves the page as it was.
 */
package com.ralnotor.spoken88.ui.fragment.dictionary.pager

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.databinding.DictionaryViewPagerFragmentBinding
import com.ralnotor.spoken88.model.Meaning
import org.koin.android.ext.android.inject

/**
 * One dictionary page: meaning "position" of the first result, with definitions (ll1), examples
 * (ll2), synonyms (ll3) and antonyms (ll4); a section with nothing to list is hidden.
 */
class DictionaryViewPagerFragment : Fragment() {

    private val binding by lazy { DictionaryViewPagerFragmentBinding.inflate(layoutInflater) }
    private val viewModel: MainViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = arguments?.getInt("position") ?: 0
        viewModel.wordDetail.observe(viewLifecycleOwner) { wordDetail ->
            wordDetail.firstOrNull()?.meanings?.getOrNull(position)?.let { showMeaning(it) }
        }
    }

    private fun showMeaning(meaning: Meaning) {
        binding.apply {
            // Blank definitions are dropped before numbering, so entries ["a", "", "b"] show as
            // "1. a" and "2. b". Examples from the same definitions are shown in quotes.
            val definitions = meaning.definitions.orEmpty()
            showSection(
                definitionContainer, definitionsContainer, ll1,
                definitions.mapNotNull { it.definition }.filter { it.isNotBlank() }
                    .mapIndexed { index, text -> "${index + 1}. $text" }
            )
            showSection(
                exampleContainer, examplesContainer, ll2,
                definitions.mapNotNull { it.example }.filter { it.isNotBlank() }.map { "\"$it\"" }
            )
            // Synonyms and antonyms each become one comma-joined line. An empty list joins to ""
            // and is filtered out, which hides that section.
            showSection(
                synonymContainer, synonymsContainer, ll3,
                listOf(meaning.synonyms.orEmpty().joinToString(", ")).filter { it.isNotEmpty() }
            )
            showSection(
                antonymContainer, antonymsContainer, ll4,
                listOf(meaning.antonyms.orEmpty().joinToString(", ")).filter { it.isNotEmpty() }
            )
        }
    }

    private fun showSection(
        container: ConstraintLayout,
        itemsContainer: ConstraintLayout,
        list: LinearLayout,
        items: List<String>
    ) {
        val visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        container.visibility = visibility
        itemsContainer.visibility = visibility
        // Old rows are removed first, so a later wordDetail update replaces the section instead of
        // adding to it.
        list.removeAllViews()
        items.forEach {
            list.addView(TextView(requireContext()).apply {
                text = it
                textSize = 15f
                setTextColor(Color.DKGRAY)
                setPadding(0, 6, 0, 6)
            })
        }
    }
}
