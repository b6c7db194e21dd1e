/*
 * Collects the views of one large screen into public final fields so the code driving that screen
 * reads and updates widgets directly. The constructor only stores each argument in the field of
 * the same name and does no lookup, inflation or null check, so whatever builds the instance must
 * already have found every view under the root. getRoot returns the root LinearLayout, the view a
 * host attaches or sets as its content. Each field is final, so one instance stays tied to the
 * view tree it was built from, and a new tree needs a new binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView;
import com.dralerex.wellemex.ui.custom.BriviDexGuideIndicatorLayout;

public final class BriviDexBinding2 implements ViewBinding {

  /**
   * Declared with the fully qualified name, yet it is the same android.widget.LinearLayout type as
   * the five LinearLayout fields below; getRoot returns this one.
   */
  public final android.widget.LinearLayout root;

  /**
   * Two MaterialButtons and, below, one plain Button; MaterialButton extends the platform Button,
   * so the Button-typed field exposes only the platform Button methods.
   */
  public final MaterialButton firstMaterialButton;

  public final MaterialButton secondMaterialButton;

  public final Button button;

  /**
   * Nine BriviDexGuideIndicatorLayout fields named only by ordinal; nothing here ties an ordinal
   * to a place on screen, so which indicator each field holds depends solely on what the builder
   * passed in that slot.
   */
  public final BriviDexGuideIndicatorLayout firstGuideIndicator;

  public final BriviDexGuideIndicatorLayout secondGuideIndicator;

  public final BriviDexGuideIndicatorLayout thirdGuideIndicator;

  public final BriviDexGuideIndicatorLayout fourthGuideIndicator;

  public final BriviDexGuideIndicatorLayout fifthGuideIndicator;

  public final BriviDexGuideIndicatorLayout sixthGuideIndicator;

  public final BriviDexGuideIndicatorLayout seventhGuideIndicator;

  public final BriviDexGuideIndicatorLayout eighthGuideIndicator;

  public final BriviDexGuideIndicatorLayout ninthGuideIndicator;

  /**
   * A GuestsView custom view, bound like the platform widgets and stored as passed, with no setup
   * here.
   */
  public final GuestsView guestsView;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public final ImageView thirdImageView;

  public final ImageView fourthImageView;

  public final LinearLayout firstLinearLayout;

  public final LinearLayout secondLinearLayout;

  public final LinearLayout thirdLinearLayout;

  public final LinearLayout fourthLinearLayout;

  public final LinearLayout fifthLinearLayout;

  /**
   * A LottieAnimationView from the Lottie library, which renders vector animations; it is stored
   * as passed like every other view.
   */
  public final LottieAnimationView animationView;

  public final MaterialCardView cardView;

  public final NestedScrollView scrollView;

  public final CircularProgressIndicator progressIndicator;

  /**
   * The RecyclerView shows nothing until a caller sets a layout manager and an adapter on it.
   */
  public final RecyclerView recyclerView;

  /**
   * Three MaterialAutoCompleteTextView dropdowns; their choices come from an adapter or item list
   * the caller sets, and the chosen text is read from the view itself.
   */
  public final MaterialAutoCompleteTextView firstDropdown;

  public final MaterialAutoCompleteTextView secondDropdown;

  public final MaterialAutoCompleteTextView thirdDropdown;

  /**
   * Two SwitchMaterial toggles whose checked state is read and set through these fields.
   */
  public final SwitchMaterial firstSwitch;

  public final SwitchMaterial secondSwitch;

  /**
   * Five edit texts against eight input layouts below, so the ordinals do not pair up and
   * firstEditText need not sit inside firstInputLayout; nothing in this class records which layout
   * wraps which edit text.
   */
  public final TextInputEditText firstEditText;

  public final TextInputEditText secondEditText;

  public final TextInputEditText thirdEditText;

  public final TextInputEditText fourthEditText;

  public final TextInputEditText fifthEditText;

  /**
   * Error and helper text are set on a TextInputLayout while typed text is read from a
   * TextInputEditText, so one input's value and its error message are reached through two
   * different fields here.
   */
  public final TextInputLayout firstInputLayout;

  public final TextInputLayout secondInputLayout;

  public final TextInputLayout thirdInputLayout;

  public final TextInputLayout fourthInputLayout;

  public final TextInputLayout fifthInputLayout;

  public final TextInputLayout sixthInputLayout;

  public final TextInputLayout seventhInputLayout;

  public final TextInputLayout eighthInputLayout;

  /**
   * Nineteen TextView fields numbered in declaration order, which is also their parameter order in
   * the constructor.
   */
  public final TextView firstTextView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  public final TextView fourthTextView;

  public final TextView fifthTextView;

  public final TextView sixthTextView;

  public final TextView seventhTextView;

  public final TextView eighthTextView;

  public final TextView ninthTextView;

  public final TextView tenthTextView;

  public final TextView eleventhTextView;

  public final TextView twelfthTextView;

  public final TextView thirteenthTextView;

  public final TextView fourteenthTextView;

  public final TextView fifteenthTextView;

  public final TextView sixteenthTextView;

  public final TextView seventeenthTextView;

  public final TextView eighteenthTextView;

  public final TextView nineteenthTextView;

  /**
   * An androidx Toolbar; an AppCompatActivity host can pass it to setSupportActionBar to use it as
   * the action bar.
   */
  public final Toolbar toolbar;

  /**
   * Arguments are positional, grouped by type, and in the same order as the fields. Many
   * neighbours share a type, such as nine BriviDexGuideIndicatorLayout or nineteen TextView
   * parameters in a row. Swapping two of them still compiles and silently binds the wrong view.
   * Adding or removing a view means changing the field, this parameter list, the assignment and
   * every call site together.
   */
  public BriviDexBinding2(LinearLayout root, MaterialButton firstMaterialButton,
      MaterialButton secondMaterialButton, Button button,
      BriviDexGuideIndicatorLayout firstGuideIndicator,
      BriviDexGuideIndicatorLayout secondGuideIndicator,
      BriviDexGuideIndicatorLayout thirdGuideIndicator,
      BriviDexGuideIndicatorLayout fourthGuideIndicator,
      BriviDexGuideIndicatorLayout fifthGuideIndicator,
      BriviDexGuideIndicatorLayout sixthGuideIndicator,
      BriviDexGuideIndicatorLayout seventhGuideIndicator,
      BriviDexGuideIndicatorLayout eighthGuideIndicator,
      BriviDexGuideIndicatorLayout ninthGuideIndicator, GuestsView guestsView,
      ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView,
      ImageView fourthImageView, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout,
      LinearLayout thirdLinearLayout, LinearLayout fourthLinearLayout,
      LinearLayout fifthLinearLayout, LottieAnimationView animationView, MaterialCardView cardView,
      NestedScrollView scrollView, CircularProgressIndicator progressIndicator,
      RecyclerView recyclerView, MaterialAutoCompleteTextView firstDropdown,
      MaterialAutoCompleteTextView secondDropdown, MaterialAutoCompleteTextView thirdDropdown,
      SwitchMaterial firstSwitch, SwitchMaterial secondSwitch, TextInputEditText firstEditText,
      TextInputEditText secondEditText, TextInputEditText thirdEditText,
      TextInputEditText fourthEditText, TextInputEditText fifthEditText,
      TextInputLayout firstInputLayout, TextInputLayout secondInputLayout,
      TextInputLayout thirdInputLayout, TextInputLayout fourthInputLayout,
      TextInputLayout fifthInputLayout, TextInputLayout sixthInputLayout,
      TextInputLayout seventhInputLayout, TextInputLayout eighthInputLayout,
      TextView firstTextView, TextView secondTextView, TextView thirdTextView,
      TextView fourthTextView, TextView fifthTextView, TextView sixthTextView,
      TextView seventhTextView, TextView eighthTextView, TextView ninthTextView,
      TextView tenthTextView, TextView eleventhTextView, TextView twelfthTextView,
      TextView thirteenthTextView, TextView fourteenthTextView, TextView fifteenthTextView,
      TextView sixteenthTextView, TextView seventeenthTextView, TextView eighteenthTextView,
      TextView nineteenthTextView, Toolbar toolbar) {
    // Every field is final, so leaving out any assignment stops compilation; that catches a
    // forgotten field but not two same-typed arguments landing in each other's field.
    this.root = root;
    this.firstMaterialButton = firstMaterialButton;
    this.secondMaterialButton = secondMaterialButton;
    this.button = button;
    // The nine indicators are assigned in ordinal order, first to ninth, matching their parameters
    // one to one.
    this.firstGuideIndicator = firstGuideIndicator;
    this.secondGuideIndicator = secondGuideIndicator;
    this.thirdGuideIndicator = thirdGuideIndicator;
    this.fourthGuideIndicator = fourthGuideIndicator;
    this.fifthGuideIndicator = fifthGuideIndicator;
    this.sixthGuideIndicator = sixthGuideIndicator;
    this.seventhGuideIndicator = seventhGuideIndicator;
    this.eighthGuideIndicator = eighthGuideIndicator;
    this.ninthGuideIndicator = ninthGuideIndicator;
    this.guestsView = guestsView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.animationView = animationView;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.thirdDropdown = thirdDropdown;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.sixthInputLayout = sixthInputLayout;
    this.seventhInputLayout = seventhInputLayout;
    this.eighthInputLayout = eighthInputLayout;
    // TextViews are assigned first to nineteenth; each field takes the parameter of its own name,
    // so the view it holds depends entirely on the caller's argument position.
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.ninthTextView = ninthTextView;
    this.tenthTextView = tenthTextView;
    this.eleventhTextView = eleventhTextView;
    this.twelfthTextView = twelfthTextView;
    this.thirteenthTextView = thirteenthTextView;
    this.fourteenthTextView = fourteenthTextView;
    this.fifteenthTextView = fifteenthTextView;
    this.sixteenthTextView = sixteenthTextView;
    this.seventeenthTextView = seventeenthTextView;
    this.eighteenthTextView = eighteenthTextView;
    this.nineteenthTextView = nineteenthTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root on every call, since it was set once in the constructor and cannot
   * change.
   */
  @Override
  public final View getRoot() {
    return this.root;
  }
}
