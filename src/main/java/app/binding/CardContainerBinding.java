/*
 * Holds one CardView and nothing else; the constructor stores it and getRoot returns that same
 * card.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardContainerBinding implements ViewBinding {

  public final CardView card;

  public CardContainerBinding(CardView card) {
    this.card = card;
  }

  @Override
  public final View getRoot() {
    return card;
  }
}
