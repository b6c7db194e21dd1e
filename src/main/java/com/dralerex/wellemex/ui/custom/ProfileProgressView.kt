/*
 * A FrameLayout that combines a ProfileProgressBackgroundView bar with text views and forces its
 * own height depending on a display mode read from attributes. The constructor inflates the
 * layout, builds a ProfileProgressBinding, reads the mode and a background-colour attribute, and
 * then adjusts the label and bar colour for that mode. setProgressInfo is the only way to feed in
 * data: it fills the texts and passes the numbers to the bar, which redraws itself. onMeasure
 * ignores the parent's height constraint and uses desiredHeight, which depends on the mode.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.ProfileProgressBinding
import com.dralerex.wellemex.R
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class ProfileProgressView : FrameLayout {

    private val viewBinding: ProfileProgressBinding
    private val mode: Int

    /**
     * A getter, so it is recomputed on every measure: 56 dp in mode 0 and 26 dp in every other
     * mode, truncated to whole pixels.
     */
    private val desiredHeight: Int
        get() = when (mode) {
            ProfileProgressViewDisplayMode.DEFAULT_MODE -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    56f,
                    Resources.getSystem().displayMetrics
                )
            }

            else -> {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    26f,
                    Resources.getSystem().displayMetrics
                )
            }
        }.toInt()

    object ProfileProgressViewDisplayMode {
        const val DEFAULT_MODE = 0
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.view_profile_progress, this)
        val progressBackgroundView: ProfileProgressBackgroundView = ViewBindings.findChildViewById(this, R.id.profileProgressBackgroundView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profileProgressBackgroundView))
        val currentValueDesc: TextView = ViewBindings.findChildViewById(this, R.id.textViewCurrentValueDesc)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewCurrentValueDesc))
        val maxValueDesc: TextView = ViewBindings.findChildViewById(this, R.id.textViewMaxValueDesc)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewMaxValueDesc))
        val title: TextView = ViewBindings.findChildViewById(this, R.id.textViewTitle)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTitle))
        viewBinding = ProfileProgressBinding(this, progressBackgroundView, currentValueDesc, maxValueDesc, title)
        val a: TypedArray? = attrs?.let { attrs ->
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.ProfileProgressView, 0, 0
            )
        }

        // Attribute index 1 is the mode. Without attributes it is 0, which shows the label and
        // uses the 56 dp height.
        mode = a?.getInt(1, ProfileProgressViewDisplayMode.DEFAULT_MODE) ?: ProfileProgressViewDisplayMode.DEFAULT_MODE


        // Attribute index 0 overrides the bar's background colour. When it is absent, the bar
        // keeps its own current colour. Both values are read before recycle.
        val backgroundColor = a?.getColor(0, (viewBinding.progress as ProfileProgressBackgroundView).progressBackgroundColor)
            ?: (viewBinding.progress as ProfileProgressBackgroundView).progressBackgroundColor
        a?.recycle()
        (viewBinding.progress as ProfileProgressBackgroundView).progressBackgroundColor = backgroundColor

        // Modes 1 and 2 hide the label. Mode 2 also replaces any attribute colour with white,
        // because this runs after the attribute was applied. Other values leave the layout as it
        // is.
        when (mode) {
            ProfileProgressViewDisplayMode.DEFAULT_MODE -> Unit
            1 -> {
                viewBinding.label.visibility = View.GONE
            }

            2 -> {
                viewBinding.label.visibility = View.GONE
                (viewBinding.progress as ProfileProgressBackgroundView).progressBackgroundColor = ContextCompat.getColor(context, R.color.white)
            }
        }

        // The sample values 120 and 20 fill the preview bar to a sixth of its width.
        if(isInEditMode){
            setProgressInfo("Satranç Turnuvası" , 120f, 20f, "120 Kişi", "20 Kişi katılıyor")
        }


    }

    /**
     * The label is shown only when it is non-blank and the mode is 0, so in modes 1 and 2 it stays
     * hidden whatever is passed. A null maxValue becomes 0, which the bar draws as full. A null
     * currentValue becomes 0, which draws an empty bar unless maxValue is also 0. maxValue is set
     * before currentValue, and each assignment recomputes the bar.
     */
    fun setProgressInfo(label: String?, maxValue: Float?, currentValue: Float?, trackText: String?, percentText: String?) {
        (viewBinding.label as TextView).text = label
        if (!label.isNullOrBlank() && mode == ProfileProgressViewDisplayMode.DEFAULT_MODE) {
            viewBinding.label.visibility = View.VISIBLE
        } else {
            viewBinding.label.visibility = View.GONE
        }

        (viewBinding.track as TextView).text = trackText
        viewBinding.percent.text = percentText
        if(maxValue != null){
            (viewBinding.progress as ProfileProgressBackgroundView).maxValue = maxValue
        }else{
            (viewBinding.progress as ProfileProgressBackgroundView).maxValue = 0f
        }

        if(currentValue != null){
            (viewBinding.progress as ProfileProgressBackgroundView).currentValue = currentValue
        }else{
            (viewBinding.progress as ProfileProgressBackgroundView).currentValue = 0f
        }

    }


    /**
     * The width spec passes through unchanged, and the height is always EXACTLY desiredHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY)
        )
    }

}
