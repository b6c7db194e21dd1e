/*
 * A DialogFragment whose dialog holds a RecyclerView of StringEntryAdapter rows. The adapter is
 * created with the fragment, so it outlives a rebuilt dialog while the fragment lives. The
 * positive button is built with a null listener and gets its real one in onStart, because
 * AlertDialog buttons exist only once the dialog is shown.
 */
package app.options

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.DispatchClickListener
import selection.SelectionCallback

/**
 * Single-choice picker of a dropdown question: the options as a list with [current] checked.
 * A row tap only moves the check; the confirm button hands the checked option to
 * [dropdownHelper] and closes the picker (DispatchClickListener kind 11).
 */
class OptionsFragment(
    private val current: String,
    private val options: List<String>,
    val dropdownHelper: SelectionCallback,
) : DialogFragment() {

    /**
     * Holds the checked value; DispatchClickListener is handed this adapter, and the confirmed
     * choice is read from it.
     */
    private val adapter = StringEntryAdapter(options, current)

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        return AlertDialog.Builder(requireContext())
            .setView(recyclerView)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onStart() {
        // super.onStart shows the dialog, so getButton returns the button only after this call.
        super.onStart()
        // The button gets its own listener so the choice is handed over before the dialog closes.
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(DispatchClickListener(11, this, adapter))
    }
}
