/*
 * Shows the answers as one vertical list built in code, and keeps the last saved answers apart
 * from the rows on screen. The RecyclerView gets the fragment's single adapter, AnswerSaver keeps
 * its own copy of the answers, and refresh copies that back into the adapter.
 */
package questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.input.QuestionsMultiSelectAdapter

/**
 * The answers of a multi-select registration question, one row each (QuestionsMultiSelectAdapter).
 * Its save click (app.auth.register.ClickDispatcher kind 11) stores the adapter's answers in
 * answerSaver, then refresh redraws the list from what was saved.
 */
class QuestionsFragment : Fragment() {

    val adapter = QuestionsMultiSelectAdapter()

    val answerSaver = AnswerSaver()

    /** Holds the answers last saved; they survive the list being redrawn. */
    class AnswerSaver {
        val saved = ArrayList<String>()

        fun save(answers: List<String>) {
            // Clearing first makes each save a full replacement, so answers removed since the last
            // save do not linger, and saving an empty list leaves nothing saved.
            saved.clear()
            saved.addAll(answers)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@QuestionsFragment.adapter
        }

    /** Shows the saved answers again. */
    fun refresh() {
        adapter.items.clear()
        adapter.items.addAll(answerSaver.saved)
        // Every row is redrawn because the whole item list was swapped rather than edited in
        // place.
        adapter.notifyDataSetChanged()
    }
}
