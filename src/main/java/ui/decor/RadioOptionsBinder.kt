/*
 * Fills a container with one inflated option row per label. Each row shows its label, carries it
 * as its tag, and sends clicks through ClickDispatcher to the callback. The joined labels are
 * stored as the container's tag, so calling again with the same labels keeps the existing rows and
 * listeners.
 */
package ui.decor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.clicks2.ClickDispatcher
import extensions.layoutInflater
import com.dralerex.wellemex.R

object RadioOptionsBinder {

    fun populateOptions(
        binding: ContainerBinding,
        labels: ArrayList<String>,
        onItemClick: (String) -> Unit
    ) {
        val textTag = labels.joinToString()
        // The tag is only written after every row is added. If a row throws midway, the old tag
        // stays and the next call rebuilds. An empty list adds no rows and stores an empty tag.
        if (textTag == binding.root.tag) return

        val container = binding.root
        container.removeAllViews()
        labels.forEach { text ->
            val view = container.layoutInflater().inflate(
                R.layout.layout_fake_radio_button,
                null,
                false
            )
            // Both views of the inflated layout are required
            var missingId = R.id.View
            if (ViewBindings.findChildViewById<View>(view, R.id.View) != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                val root = view as LinearLayout
                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
                if (textView != null) {
                    textView.text = text
                    root.tag = text
                    root.setOnClickListener(ClickDispatcher(8, binding, onItemClick))
                    // Inflating with a null parent drops the root's XML layout params, so
                    // full-width, wrap-height params are set here before adding.
                    root.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    container.addView(root)
                    return@forEach
                }
                missingId = R.id.textView
            }
            // missingId names whichever required view was absent: View if the first lookup failed,
            // textView otherwise.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        container.tag = textTag
    }
}
