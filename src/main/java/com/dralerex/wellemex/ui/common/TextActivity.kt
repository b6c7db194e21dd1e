/*
 * Shows a string of text under a toolbar. createBinding inflates activity_text and binds the text
 * view and toolbar; onCreate then installs the toolbar as the action bar with an up button and
 * fills the title and body from the TITLE_EXTRA_KEY and TEXT_EXTRA_KEY extras.
 */
package com.dralerex.wellemex.ui.common

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui2.BaseActivity
import app.binding.TitleToolbarBinding
import com.dralerex.wellemex.R

class TextActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding {
        val inflater = layoutInflater
        val parent = inflater.inflate(R.layout.activity_text, null) as LinearLayout
        // Binds the layout's views, failing with the id of the first missing one
        var id = R.id.textView
        val title = ViewBindings.findChildViewById<TextView>(parent, R.id.textView)
        if (title != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(parent, R.id.toolbar)
            if (toolbar != null) {
                // The view found here as textView becomes the binding's titleText, which onCreate
                // fills with the body text, not the title.
                return TitleToolbarBinding(parent, title, toolbar)
            }
        }
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar((viewBinding as TitleToolbarBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Either value is null when its extra or the intent is absent, and it is passed on as is.
        val text = intent?.getStringExtra("TEXT_EXTRA_KEY")
        val title = intent?.getStringExtra("TITLE_EXTRA_KEY")
        supportActionBar?.setTitle(title)
        (viewBinding as TitleToolbarBinding).titleText.text = text
    }

}
