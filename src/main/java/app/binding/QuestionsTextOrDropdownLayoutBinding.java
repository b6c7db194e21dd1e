/*
 * Stores a row's root, edit text, input layout and label, plus an int variant, and returns the
 * root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a LinearLayout row holding a TextInputLayout, a TextInputEditText and a TextView.
 */
public final class QuestionsTextOrDropdownLayoutBinding implements ViewBinding {

  /**
   * Set once by the constructor; inside this class, getRoot is its sole reader.
   */
  public final int variant;

  public final android.widget.LinearLayout root;

  public final TextInputEditText editText;

  public final TextInputLayout inputLayout;

  public final TextView textView;

  /**
   * Arguments are stored as given with no null checks, so a null view only shows up when a caller
   * first uses that field.
   */
  public QuestionsTextOrDropdownLayoutBinding(LinearLayout root, TextInputEditText editText,
      TextInputLayout inputLayout, TextView textView, int variant) {
    this.variant = variant;
    this.root = root;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    // There is only a default branch, so every value of variant, including zero and negatives,
    // returns the same root.
    switch (variant) {
      default: { 
        return root;
      }
    }
  }
}
