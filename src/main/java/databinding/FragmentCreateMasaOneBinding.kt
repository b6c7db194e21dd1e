/*
 * Holds typed references to the 45 views of the first create-masa step: title, category and theme
 * pickers, tag entry with its chip group, location switch and card, online meeting fields, four
 * date and time rows with an error line, limit and private switches, and five guide indicators.
 * inflate builds the view tree and passes it to bind, which finds each view by id and hands them
 * to the constructor in declaration order. The binding keeps no other state, so it stays valid as
 * long as its view tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.dralerex.wellemex.ui.custom.MasaSwitchButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding for fragment_create_masa_one: step 1 of creating a masa (title, category, theme, tags, venue, dates, limit).
 */
class FragmentCreateMasaOneBinding(
    private val rootView: NestedScrollView,
    @JvmField val textInputLayoutLabel: TextInputLayout,
    @JvmField val textInputEditTextLabel: TextInputEditText,
    @JvmField val textInputLayoutCategory: TextInputLayout,
    @JvmField val spinnerCategory: MaterialAutoCompleteTextView,
    @JvmField val textInputLayoutTheme: TextInputLayout,
    @JvmField val spinnerTheme: MaterialAutoCompleteTextView,
    @JvmField val textInputLayoutTags: TextInputLayout,
    @JvmField val textInputEditTextTags: TextInputEditText,
    @JvmField val buttonAddTag: MaterialButton,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val masaSwitchButtonLocation: MasaSwitchButton,
    @JvmField val buttonLocation: MaterialButton,
    @JvmField val materialCardViewLocation: MaterialCardView,
    @JvmField val textViewLocation: TextView,
    @JvmField val textViewLocationError: TextView,
    @JvmField val textInputLayoutOnlineMeetingSpinner: TextInputLayout,
    @JvmField val spinnerOnlineMeetingLink: MaterialAutoCompleteTextView,
    @JvmField val textInputLayoutOnlineMeetingLink: TextInputLayout,
    @JvmField val textInputEditTextOnlineMeetingLink: TextInputEditText,
    @JvmField val linearLayoutStartDate: LinearLayout,
    @JvmField val textViewStartDateTitle: TextView,
    @JvmField val textViewStartDate: TextView,
    @JvmField val imageViewStartDate: ImageView,
    @JvmField val linearLayoutStartTime: LinearLayout,
    @JvmField val textViewStartTimeTitle: TextView,
    @JvmField val textViewStartTime: TextView,
    @JvmField val imageViewStartTime: ImageView,
    @JvmField val linearLayoutEndDate: LinearLayout,
    @JvmField val textViewEndDateTitle: TextView,
    @JvmField val textViewEndDate: TextView,
    @JvmField val imageViewEndDate: ImageView,
    @JvmField val linearLayoutEndTime: LinearLayout,
    @JvmField val textViewEndTimeTitle: TextView,
    @JvmField val textViewEndTime: TextView,
    @JvmField val imageViewEndTime: ImageView,
    @JvmField val textViewCalendarError: TextView,
    @JvmField val switchButtonLimit: SwitchMaterial,
    @JvmField val textInputLayoutLimit: TextInputLayout,
    @JvmField val textInputEditTextLimit: TextInputEditText,
    @JvmField val switchButtonPrivate: SwitchMaterial,
    @JvmField val briviDexGuideIndicatorLayoutLabel: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorLayoutTags: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorLayoutLocation: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorLayoutCalendar: BriviDexGuideIndicatorLayout,
    @JvmField val briviDexGuideIndicatorLayoutLimit: BriviDexGuideIndicatorLayout,
) : ViewBinding {

    // Narrowed to NestedScrollView, so callers get the scroll view without a cast; the ViewBinding
    // contract itself only asks for a View.
    override fun getRoot(): NestedScrollView = rootView

    // The factories live on the companion so they are called on the class, before any binding
    // exists.
    companion object {
        /**
         * Makes inflate a static method for Java callers, who would otherwise go through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateMasaOneBinding {
            // attachToRoot is always false here: the parent, when given, only supplies layout
            // params for the root, and inflate returns the layout's own root rather than the
            // parent it would return when attaching.
            val view = inflater.inflate(R.layout.fragment_create_masa_one, parent, false)
            if (attachToParent) {
                // Attaching is done by hand after inflation; with a null parent and attachToParent
                // true nothing is attached and no error is raised.
                parent?.addView(view)
            }
            // bind sees the same tree whether or not it was attached, so the lookups never depend
            // on the parent.
            return bind(view)
        }

        /**
         * With no parent, the root's layout_ attributes get no LayoutParams, so the caller must
         * set them or add the view to a parent that supplies defaults.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCreateMasaOneBinding = inflate(inflater, null, false)

        /**
         * Works on any existing tree of this layout; the first argument's cast throws
         * ClassCastException before any lookup when the root is not a NestedScrollView.
         */
        @JvmStatic
        fun bind(view: View): FragmentCreateMasaOneBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments match the constructor by position, and required takes its view type from
            // the parameter it fills, so adding or moving a field means the same change here; a
            // view of another class fails with ClassCastException. findChildViewById searches only
            // below the root, and with a duplicated id the first match wins.
            return FragmentCreateMasaOneBinding(
                view as NestedScrollView,
                required(R.id.textInputLayoutLabel),
                required(R.id.textInputEditTextLabel),
                required(R.id.textInputLayoutCategory),
                required(R.id.spinnerCategory),
                required(R.id.textInputLayoutTheme),
                required(R.id.spinnerTheme),
                required(R.id.textInputLayoutTags),
                required(R.id.textInputEditTextTags),
                required(R.id.buttonAddTag),
                required(R.id.chipGroup),
                required(R.id.masaSwitchButtonLocation),
                required(R.id.buttonLocation),
                required(R.id.materialCardViewLocation),
                required(R.id.textViewLocation),
                required(R.id.textViewLocationError),
                required(R.id.textInputLayoutOnlineMeetingSpinner),
                required(R.id.spinnerOnlineMeetingLink),
                required(R.id.textInputLayoutOnlineMeetingLink),
                required(R.id.textInputEditTextOnlineMeetingLink),
                required(R.id.linearLayoutStartDate),
                required(R.id.textViewStartDateTitle),
                required(R.id.textViewStartDate),
                required(R.id.imageViewStartDate),
                required(R.id.linearLayoutStartTime),
                required(R.id.textViewStartTimeTitle),
                required(R.id.textViewStartTime),
                required(R.id.imageViewStartTime),
                required(R.id.linearLayoutEndDate),
                required(R.id.textViewEndDateTitle),
                required(R.id.textViewEndDate),
                required(R.id.imageViewEndDate),
                required(R.id.linearLayoutEndTime),
                required(R.id.textViewEndTimeTitle),
                required(R.id.textViewEndTime),
                required(R.id.imageViewEndTime),
                required(R.id.textViewCalendarError),
                required(R.id.switchButtonLimit),
                required(R.id.textInputLayoutLimit),
                required(R.id.textInputEditTextLimit),
                required(R.id.switchButtonPrivate),
                required(R.id.briviDexGuideIndicatorLayoutLabel),
                required(R.id.briviDexGuideIndicatorLayoutTags),
                required(R.id.briviDexGuideIndicatorLayoutLocation),
                required(R.id.briviDexGuideIndicatorLayoutCalendar),
                required(R.id.briviDexGuideIndicatorLayoutLimit),
            )
        }
    }
}
