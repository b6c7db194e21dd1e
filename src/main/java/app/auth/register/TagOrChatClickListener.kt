/*
 * Handles two unrelated clicks, chosen by type, with its four arguments cast differently in each
 * case. For type 0, it gathers every selected tag id from the adapter and either submits the ids
 * or closes the activity. For any other type, it puts a chat message into edit mode.
 */
package app.auth.register

import android.view.View
import androidx.lifecycle.asLiveData
import app.binding.FragmentTagSelectionBinding
import app.binding.MainScreenBinding
import app.sellatra.EditMessageClickListener
import extensions.hide
import extensions.show
import util.changeFormat
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.authentication.register.TagSelectionFragment
import com.dralerex.wellemex.ui.authentication.register.CallbackObserver
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import kotlinx.coroutines.Dispatchers

class TagOrChatClickListener(private val one: Any,  private val two: Any,  private val three: Any, private val four: Any,
                             private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                // Branch 0 expects the arguments in this order: adapter, fragment, lazy view
                // model, binding.
                val adapter = one as TagAdapter
                 val fragment = two as TagSelectionFragment
                 val lazy = three as Lazy<RegisterViewModel>
                 val binding = four as FragmentTagSelectionBinding
                val tags = arrayListOf<Int>()
                // Ids are collected group by group in adapter order; duplicates across groups are
                // kept.
                adapter.items.forEach { model ->
                    model.tagList.filter { it.isSelected }.forEach { tagModel ->
                        tags.add(tagModel.id)
                    }
                }
                if (tags.isNotEmpty()) {
                    val value = lazy.value
                    val repository = value.registerRepository
                    // Observing on the view lifecycle stops delivery once the fragment's view is
                    // destroyed.
                    repository.listFlow(tags).asLiveData(Dispatchers.Main)
                        .observe(fragment.viewLifecycleOwner, CallbackObserver(TagSelectionFinishObserver(binding, fragment)))
                } else {
                    // With nothing selected, the activity is closed without any request.
                    fragment.activity?.finish()
                }
            }

            else -> {
                // This branch expects the arguments in this order: binding, message, activity,
                // masa id string.
                val binding = one as MainScreenBinding
                val message = two as MasaMessage
                val activity = three as SellaTraActivity
                val masaId = four as String
                binding.rowFive.hide()
                binding.bottomPanel.show()
                binding.footerSubtitle.text = message.date.changeFormat("HH:mm")
                binding.footerTitle.text = message.message
                binding.noteInput.setText(message.message)
                binding.noteInput.requestFocus()
                // Places the cursor after the last character; a null message gives the length of
                // "null", which is 4.
                binding.noteInput.setSelection(message.message.toString().length)
                // The listeners are replaced on every click, so they always refer to the message
                // that was clicked last.
                binding.bottomPanel.setOnClickListener(app.sellatra.BottomPanelClickListener(binding, 0))
                binding.iconView.setOnClickListener(EditMessageClickListener(binding, activity, masaId, message))
            }
        }
    }
}
