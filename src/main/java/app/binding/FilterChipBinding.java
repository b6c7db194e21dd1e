/*
 * Inflates the filter chip layout and wraps the resulting Chip as both root and bound view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dralerex.wellemex.R;

import androidx.viewbinding.ViewBinding;

public final class FilterChipBinding implements ViewBinding {

  public final int index;

  public final View rootView;

  public final View view;

  public FilterChipBinding(View rootView, View view, int index) {
    this.index = index;
    this.rootView = rootView;
    this.view = view;
  }

  public static FilterChipBinding inflate(LayoutInflater inflater, ChipGroup parent) {
    // attachToRoot is false, so the chip comes back unattached and the caller adds it to the
    // ChipGroup; parent only supplies layout params.
    View rootView = inflater.inflate(R.layout.filter_chip_layout, parent, false);
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's top view is not a Chip; index 0 makes getRoot
    // return it as a Chip.
    Chip chip = (Chip) rootView;
    return new FilterChipBinding(chip, chip, 0);
  }

  @Override
  public final View getRoot() {
    switch (index) {
      case 0: {
        return (Chip) rootView;
      }
      default: { 
        return (ImageView) rootView;
      }
    }
  }
}
