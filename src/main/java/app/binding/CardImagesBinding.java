/*
 * Binds a CardView and two ImageViews from one layout into final fields; getRoot returns the card,
 * and the two image views are reached only through their fields, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImagesBinding implements ViewBinding {

  public final CardView card;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public CardImagesBinding(CardView card, ImageView firstImageView, ImageView secondImageView) {
    this.card = card;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
  }

  @Override
  public final View getRoot() {
    return card;
  }
}
