/*
 * Shows a single text passed through its arguments: newInstance stores it under MESSAGE_KEY, and
 * onCreateView puts it in textViewContent. Because the text lives in the arguments, it survives
 * recreation of the fragment.
 */
package com.dralerex.wellemex.ui.brividex.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dralerex.wellemex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with the full text of a cancellation and refund rule, for when the preview has to
 * cut it off.
 */
class MasaCancellationRuleBottomFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_masa_cancellation_rule_bottom, container, false)
        // requireArguments throws when the fragment has no arguments; a missing key shows empty
        // text.
        view.findViewById<TextView>(R.id.textViewContent).text = requireArguments().getString(MESSAGE_KEY)
        return view
    }

    companion object {
        /**
         * Tag for showing the sheet through a fragment manager.
         */
        const val TAG = "MasaCancellationRuleBottomFragment"
        private const val MESSAGE_KEY = "MESSAGE_EXTRA_KEY"

        fun newInstance(message: String): MasaCancellationRuleBottomFragment =
            MasaCancellationRuleBottomFragment().apply { arguments = bundleOf(MESSAGE_KEY to message) }
    }
}
