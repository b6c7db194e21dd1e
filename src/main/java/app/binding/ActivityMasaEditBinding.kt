/*
 * Holds direct references to every view of the masa edit screen, so the activity can read and
 * write its fields without repeated lookups. inflate builds the view tree with no parent and hands
 * it to bind. bind casts the root to LinearLayout and then resolves each child id in constructor
 * order, so the first absent id stops the build with a NullPointerException naming it. The binding
 * keeps no state beyond these references, and three read-only aliases expose some of the same
 * views under second names. Every view is required, so the layout and this constructor must change
 * together.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout activity_masa_edit (MasaEditActivity). The numbered names follow the screen's
 * sections: editText2/inputLayout1 title, dropdown1/inputLayout2 category, dropdown3/inputLayout8
 * theme, dropdown2/inputLayout7 meeting app, editText5/inputLayout6 meeting link,
 * editText3/inputLayout3 limit, editText4/inputLayout4 description, editText1/inputLayout5 fee;
 * switch1 makes the masa private, switch2 turns the limit on; textView18 is the start time.
 */
class ActivityMasaEditBinding(
    val rootView: LinearLayout,
    val toolbar: Toolbar,
    val scrollView: NestedScrollView,
    val progressIndicator: CircularProgressIndicator,
    val guideIndicator1: BriviDexGuideIndicatorLayout,
    val guideIndicator2: BriviDexGuideIndicatorLayout,
    val guideIndicator3: BriviDexGuideIndicatorLayout,
    val guideIndicator4: BriviDexGuideIndicatorLayout,
    val guideIndicator5: BriviDexGuideIndicatorLayout,
    val inputLayout1: TextInputLayout,
    val editText2: TextInputEditText,
    val inputLayout2: TextInputLayout,
    val dropdown1: MaterialAutoCompleteTextView,
    val inputLayout8: TextInputLayout,
    val dropdown3: MaterialAutoCompleteTextView,
    val secondaryButton: MaterialButton,
    val textViewVenue: TextView,
    val inputLayout7: TextInputLayout,
    val dropdown2: MaterialAutoCompleteTextView,
    val inputLayout6: TextInputLayout,
    val editText5: TextInputEditText,
    val layoutStartDate: LinearLayout,
    val textViewStartDate: TextView,
    val layoutStartTime: LinearLayout,
    val textView18: TextView,
    val layoutEndDate: LinearLayout,
    val textViewEndDate: TextView,
    val layoutEndTime: LinearLayout,
    val textViewEndTime: TextView,
    val textViewDateError: TextView,
    val switch2: SwitchMaterial,
    val inputLayout3: TextInputLayout,
    val editText3: TextInputEditText,
    val switch1: SwitchMaterial,
    val recyclerView: RecyclerView,
    val buttonSortImages: MaterialButton,
    val inputLayout4: TextInputLayout,
    val editText4: TextInputEditText,
    val guestsView: GuestsView,
    val inputLayout5: TextInputLayout,
    val editText1: TextInputEditText,
    val buttonCancel: MaterialButton,
    val buttonSave: MaterialButton,
    val textViewQuestionsTitle: TextView,
    val layoutQuestions: LinearLayout,
) : ViewBinding {
    // Satisfies ViewBinding with the narrower LinearLayout type, so callers need no cast; it
    // returns the same object as rootView.
    override fun getRoot(): LinearLayout = rootView

    // Other names the edit helpers use: the start and end date texts, the category input.
    val textView16: TextView get() = textViewStartDate
    // Like textView16 above, this is a getter with no backing field, so every read returns the
    // very object held by textViewEndDate and the two can never point at different views.
    val textView5: TextView get() = textViewEndDate
    // Returns the TextInputLayout inputLayout2, not the MaterialAutoCompleteTextView dropdown1, so
    // code using this name gets the layout around the category input rather than the text view
    // inside it.
    val dropdownInput1: TextInputLayout get() = inputLayout2

    // The factories are the only code here that builds the binding from a layout; the constructor
    // itself looks nothing up, so a direct caller must supply views that already match.
    companion object {
        /**
         * Inflates with a null parent and attachToRoot false, so the root is returned detached and
         * its XML layout_ attributes are not turned into LayoutParams until a parent adds it;
         * there is no overload that takes a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMasaEditBinding =
            bind(inflater.inflate(R.layout.activity_masa_edit, null, false))

        /**
         * Can also wrap a tree inflated elsewhere, as long as its root is a LinearLayout and every
         * listed id sits below it, because ViewBindings.findChildViewById searches the children of
         * view, not view itself.
         */
        @JvmStatic
        fun bind(view: View): ActivityMasaEditBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the LinearLayout cast runs first and a
            // root of another class fails with ClassCastException before any lookup. Each required
            // call then takes its type from the parameter it fills, so an id found on a view of
            // another class fails with ClassCastException instead of the missing-view message.
            return ActivityMasaEditBinding(
                view as LinearLayout,
                required(R.id.toolbar),
                required(R.id.scrollView),
                required(R.id.progressIndicator),
                required(R.id.guideIndicator1),
                required(R.id.guideIndicator2),
                required(R.id.guideIndicator3),
                required(R.id.guideIndicator4),
                required(R.id.guideIndicator5),
                required(R.id.inputLayout1),
                required(R.id.editText2),
                required(R.id.inputLayout2),
                required(R.id.dropdown1),
                required(R.id.inputLayout8),
                required(R.id.dropdown3),
                required(R.id.secondaryButton),
                required(R.id.textViewVenue),
                required(R.id.inputLayout7),
                required(R.id.dropdown2),
                required(R.id.inputLayout6),
                required(R.id.editText5),
                required(R.id.layoutStartDate),
                required(R.id.textViewStartDate),
                required(R.id.layoutStartTime),
                required(R.id.textView18),
                required(R.id.layoutEndDate),
                required(R.id.textViewEndDate),
                required(R.id.layoutEndTime),
                required(R.id.textViewEndTime),
                required(R.id.textViewDateError),
                required(R.id.switch2),
                required(R.id.inputLayout3),
                required(R.id.editText3),
                required(R.id.switch1),
                required(R.id.recyclerView),
                required(R.id.buttonSortImages),
                required(R.id.inputLayout4),
                required(R.id.editText4),
                required(R.id.guestsView),
                required(R.id.inputLayout5),
                required(R.id.editText1),
                required(R.id.buttonCancel),
                required(R.id.buttonSave),
                required(R.id.textViewQuestionsTitle),
                required(R.id.layoutQuestions),
            )
        }
    }
}
