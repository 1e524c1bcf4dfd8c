/*
 * Shows one non-cancellable loading dialog with a message over an activity, and closes it later.
 * The single static field links the two calls, so dismissProgressDialog closes whichever dialog
 * startLoading stored last.
 */
package com.ralnotor.spoken88.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.ralnotor.spoken88.databinding.LoadingDialogContentBinding

/**
 * One loading dialog at a time, shown over the given activity until dismissProgressDialog.
 */
object CustomProgressDialog {

    private var dialog: Dialog? = null

    fun startLoading(activity: Activity, text: String) {
        val binding = LoadingDialogContentBinding.inflate(activity.layoutInflater)
        binding.tvProgressDialogBox.text = text
        dialog = Dialog(activity).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside taps cannot close it; only dismissProgressDialog does.
            setCancelable(false)
            setContentView(binding.root)
            show()
        }
    }

    fun dismissProgressDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
    }
}
