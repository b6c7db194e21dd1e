/*
 * Wraps a single CardView that is both the only bound view and the root returned by getRoot.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {

  public final CardView card;

  public CardBinding(CardView card) {
    this.card = card;
  }

  @Override
  public final View getRoot() {
    return card;
  }
}
