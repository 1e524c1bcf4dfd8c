/*
 * Shows the notes from the injected MainViewModel's notesList in a RecyclerView and handles
 * creating, editing, deleting and sharing them. Before NotesCreateActivity starts, the screen
 * writes notesTitle, notesDescription and isUpdate on that shared view model, so those fields
 * carry the create or edit request. Non-subscribers get a native ad in adLayout, and through
 * showInterstitialCount they also get interstitials around create and delete actions. Row taps
 * arrive through the NotesListAdapter.OnClick callbacks: clickItem opens a delete/share popup and
 * parentClickItem opens the note for editing.
 */
package com.ralnotor.spoken88.ui.activities.notes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.NotesEntityClass
import com.ralnotor.spoken88.databinding.ActivityNotesListBinding
import com.ralnotor.spoken88.ui.activities.notes.adapter.NotesListAdapter
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.openActivity
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NotesListActivity : AppCompatActivity(), NotesListAdapter.OnClick {
    private val binding: ActivityNotesListBinding by lazy {
        ActivityNotesListBinding.inflate(layoutInflater)
    }
    private lateinit var noteListAdapter: NotesListAdapter
    private val viewModel: MainViewModel by inject()
    private lateinit var list: List<NotesEntityClass>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Starts as an empty list so the lateinit field is set before the first notesList emission
        // replaces it.
        list = ArrayList()
        // For subscribers no native ad is loaded, and the whole ad root layout is set to GONE.
        if (!getSubscriptionStatus(this)) {

        NativeAdsHelper(this).setNativeAd(
            binding.adLayout.splashShimmer,
            binding.adLayout.nativeAdContainerView,
            R.layout.small_native_ad,
            getString(R.string.native_notes)
        )

        }else{
            binding.adLayout.rootLayout.visibility = View.GONE
        }

        binding.btnCreate.setOnClickListener {
            // Clears any values left from a previous edit so the create screen starts blank and in
            // create mode.
            viewModel.notesTitle = ""
            viewModel.notesDescription = ""
            viewModel.isUpdate = false
            // The activity is started inside the callback, so when an interstitial is shown the
            // create screen opens only after the ad's callback runs.
            showInterstitialCount(this) {
                startActivity(Intent(this, NotesCreateActivity::class.java))
            }
        }
        binding.includeToolbar.apply {
            ivBackPressToolbar.setOnClickListener {
                onBackPressed()
            }
            tvTitleToolbar.text = getString(R.string.notes)
            ivAddToolbar.setOnClickListener {
                viewModel.isUpdate = false
                viewModel.notesTitle = ""
                viewModel.notesDescription = ""
                showInterstitialCount(this@NotesListActivity) {
                    startActivity(Intent(this@NotesListActivity, NotesCreateActivity::class.java))
                }
            }
        }

        // Every emission builds a new adapter. The empty container shows again once the last note
        // is deleted.
        viewModel.notesList.observe(this) {
            if (it.isNotEmpty()) {
                binding.emptyListContainer.visibility = View.GONE
            } else {
                binding.emptyListContainer.visibility = View.VISIBLE
            }
            list = it
            initAdapter()
        }
    }

    private fun initAdapter() {
        noteListAdapter = NotesListAdapter(list, this)
        binding.rvNotesList.apply {
            layoutManager = LinearLayoutManager(this@NotesListActivity)
            setHasFixedSize(true)
            adapter = noteListAdapter
        }
    }

    /**
     * Anchors a popup menu to the tapped view. Each item handler returns true, so the click is
     * treated as consumed.
     */
    override fun clickItem(model: NotesEntityClass, view: View) {
        val popup = PopupMenu(this, view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.notes_popup_menu, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.delete_notes -> {
                    showInterstitialCount(this@NotesListActivity) {
                        // The DAO delete runs on the IO dispatcher and receives only
                        // model.notesTitle, so the note to remove is matched by its title.
                        CoroutineScope(Dispatchers.IO).launch {
                            DataBaseClass.getInstance(this@NotesListActivity).daoClass()
                                .deleteNoteEntity(
                                    model.notesTitle
                                )
                        }.invokeOnCompletion {
                            // invokeOnCompletion runs on whichever thread finished the job, so the
                            // toast is posted to the UI thread.
                            runOnUiThread {
                                showToast(
                                    this@NotesListActivity,
                                    "Deleted Successfully"
                                )
                            }
                        }
                    }



                    true
                }

                R.id.notes_share -> {
                    shareText(
                        this@NotesListActivity,
                        "Title: ${model.notesTitle}" + "\n" + "Detail ${model.notesDetail}"
                    )
                    true
                }

                else -> {
                    true
                }
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceShowIcon exists only from Android Q (API 29), so older versions show the
            // menu without its icons.
            popup.setForceShowIcon(true)
        }
        popup.show()
    }

    override fun parentClickItem(model: NotesEntityClass) {
        // Fills the shared fields and sets isUpdate to true so the create screen opens in edit mode
        // with this note.
        viewModel.notesTitle = model.notesTitle
        viewModel.notesDescription = model.notesDetail
        viewModel.isUpdate = true
        // Unlike creation, opening an existing note for editing does not go through
        // showInterstitialCount.
        openActivity(this, NotesCreateActivity::class.java)
    }

    /**
     * One counter is shared by the create button, the toolbar add icon and the delete action, so
     * taps on any of them advance the same count.
     */
    var adCounter = 0

    // For non-subscribers an interstitial is shown on every other call before onAction runs
    private fun showInterstitialCount(activity: Activity, onAction: (() -> Unit)? = null) {
        // Subscribers never increment adCounter. For others, the first call raises it from 0 to 1,
        // and isOdd(adCounter) then decides whether the ad is shown.
        if (!getSubscriptionStatus(activity)) {
            adCounter++
            val shouldShowAd = isOdd(adCounter)
            if (shouldShowAd) {
                // onAction runs from showInterstitial's callback rather than directly, so the
                // follow-up action waits for that callback.
                showInterstitial(activity) {
                    onAction?.invoke()
                }
            } else {
                onAction?.invoke()
            }
        } else {
            onAction?.invoke()
        }
    }
}
