package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the main screen: one final field per view, each set exactly once by the constructor
 * and never reassigned.
 */
public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root frame, and the only view getRoot() returns. contentLayout and bottomPanel are separate
     * ConstraintLayouts and are never returned.
     */
    public final FrameLayout rootFrame;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final MaterialCardView headerCard;

    public final TextView headerText;

    public final LinearLayout listContainer;

    public final RecyclerView itemList;

    public final CardView summaryCard;

    public final EditText searchInput;

    public final ImageView avatar;

    public final CardView infoCard;

    public final ProgressBar loadingBar;

    public final LinearLayout footerLayout;

    public final ConstraintLayout bottomPanel;

    public final TextView footerTitle;

    public final TextView footerSubtitle;

    public final EditText noteInput;

    public final ImageView iconView;

    public final ImageButton closeButton;

    public final LottieAnimationView animationView;

    public final ShapeableImageView thumbnail;

    public final TextView counterText;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    /**
     * Declared as a plain View, so no specific view type can be assumed here.
     */
    public final View divider;

    public final LinearLayout rowThree;

    public final TextView detailText;

    public final LinearLayout rowFour;

    public final TextView extraText;

    public final LinearLayout rowFive;

    public final LinearLayout rowSix;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final ImageView arrowIcon;

    public final TextView hintText;

    public final LinearLayout bottomRow;

    public final RecyclerView secondList;

    public final CardView secondCard;

    public final ImageView secondIcon;

    public final TextView secondTitle;

    public final TextView secondSubtitle;

    public final RecyclerView thirdList;

    public final TextView footnote;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        // Always returns rootFrame, whichever other views are bound.
        return this.rootFrame;
    }

    /**
     * Arguments are copied into fields in the order given. Many share a type: six row
     * LinearLayouts plus listContainer, footerLayout and bottomRow, three RecyclerViews, three
     * CardViews, two EditTexts and many TextViews. Passing two same-typed views in swapped order
     * still compiles, but binds each field to the wrong view. Keep this parameter order in step
     * with every caller.
     */
    public MainScreenBinding(FrameLayout rootFrame, ConstraintLayout contentLayout, TextView titleText, MaterialCardView headerCard, TextView headerText, LinearLayout listContainer, RecyclerView itemList, CardView summaryCard, EditText searchInput, ImageView avatar, CardView infoCard, ProgressBar loadingBar, LinearLayout footerLayout, ConstraintLayout bottomPanel, TextView footerTitle, TextView footerSubtitle, EditText noteInput, ImageView iconView, ImageButton closeButton, LottieAnimationView animationView, ShapeableImageView thumbnail, TextView counterText, LinearLayout rowOne, LinearLayout rowTwo, View divider, LinearLayout rowThree, TextView detailText, LinearLayout rowFour, TextView extraText, LinearLayout rowFive, LinearLayout rowSix, TextView labelOne, TextView labelTwo, ImageView arrowIcon, TextView hintText, LinearLayout bottomRow, RecyclerView secondList, CardView secondCard, ImageView secondIcon, TextView secondTitle, TextView secondSubtitle, RecyclerView thirdList, TextView footnote, Toolbar toolbar) {
        this.rootFrame = rootFrame;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.headerCard = headerCard;
        this.headerText = headerText;
        this.listContainer = listContainer;
        this.itemList = itemList;
        this.summaryCard = summaryCard;
        this.searchInput = searchInput;
        this.avatar = avatar;
        this.infoCard = infoCard;
        this.loadingBar = loadingBar;
        this.footerLayout = footerLayout;
        this.bottomPanel = bottomPanel;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.noteInput = noteInput;
        this.iconView = iconView;
        this.closeButton = closeButton;
        this.animationView = animationView;
        this.thumbnail = thumbnail;
        this.counterText = counterText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.divider = divider;
        this.rowThree = rowThree;
        this.detailText = detailText;
        this.rowFour = rowFour;
        this.extraText = extraText;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.arrowIcon = arrowIcon;
        this.hintText = hintText;
        this.bottomRow = bottomRow;
        this.secondList = secondList;
        this.secondCard = secondCard;
        this.secondIcon = secondIcon;
        this.secondTitle = secondTitle;
        this.secondSubtitle = secondSubtitle;
        this.thirdList = thirdList;
        this.footnote = footnote;
        this.toolbar = toolbar;
    }
}
