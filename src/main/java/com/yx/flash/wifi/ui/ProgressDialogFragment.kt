/*
 * Shows an indeterminate spinner in a DialogFragment, under a tag built from the caller's id.
 */
package com.yx.flash.wifi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Waiting dialog: a spinning ProgressBar.
 */
class ProgressDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())

    /**
     * root is the caller's root view id; it names the tag, as the dialog floats over the whole window.
     */
    fun show(fm: FragmentManager, root: Int, cancelable: Boolean) {
        // Set before show, so back and outside taps follow it from the start.
        isCancelable = cancelable
        // E.g. root 7 gives the tag progress_7, for findFragmentByTag.
        show(fm, "progress_$root")
    }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
