/*
 * Binds one large screen layout whose root is a FrameLayout. inflate() inflates the layout without
 * a parent and passes the view to bind(), which looks up each required view by id and hands them,
 * in a fixed order, to the constructor. A missing id stops binding with a NullPointerException
 * that names it, so either every field is filled or no binding is returned. After that the binding
 * only exposes the views as final fields.
 */
package app.binding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.dralerex.wellemex.R;

/**
 * Fields are named for their role here, while bind() finds them under different id names; the
 * argument order in bind() is the only link between the two.
 */
public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root frame, and the only view getRoot() returns. contentLayout and bottomPanel are separate
     * ConstraintLayouts and are never returned.
     */
    public final FrameLayout rootFrame;

    /**
     * Filled from the attendeesConstraintLayout id; bottomPanel is the other ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the attendeesCountTextView id.
     */
    public final TextView titleText;

    /**
     * The four sellaTraPinned fields, and icArrow, are the only ones whose names match their ids.
     */
    public final MaterialCardView sellaTraPinnedCountCardView;

    public final TextView sellaTraPinnedCountTextView;

    public final LinearLayout sellaTraPinnedLinearLayout;

    public final RecyclerView sellaTraPinnedRecyclerView;

    /**
     * summaryCard comes from chatMessageCardView, and infoCard from chatWantSendMessageCardView.
     */
    public final CardView summaryCard;

    public final EditText searchInput;

    /**
     * Filled from chatMessageSendButton, so that id must name an ImageView or a subclass of it in
     * the layout.
     */
    public final ImageView avatar;

    public final CardView infoCard;

    /**
     * A plain ProgressBar, filled from the circularProgress id.
     */
    public final ProgressBar loadingBar;

    /**
     * Filled from coordinatorLayout and typed LinearLayout, so the view with that id must be a
     * LinearLayout.
     */
    public final LinearLayout footerLayout;

    public final ConstraintLayout bottomPanel;

    public final TextView footerTitle;

    public final TextView footerSubtitle;

    /**
     * The second EditText, from editMessageEditText; searchInput is the first, from
     * chatMessageEditText.
     */
    public final EditText noteInput;

    public final ImageView iconView;

    public final ImageButton closeButton;

    /**
     * Filled from lottieLoadAnimationView.
     */
    public final LottieAnimationView animationView;

    public final ShapeableImageView thumbnail;

    public final TextView counterText;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    /**
     * Typed only as View, so any widget with the messageLongEditLine id fits without a cast.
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

    public final ImageView icArrow;

    public final TextView hintText;

    public final LinearLayout bottomRow;

    /**
     * secondList comes from pinnedMessageListRecyclerView and thirdList from recyclerView;
     * swapping these ids would compile because both are RecyclerViews.
     */
    public final RecyclerView secondList;

    public final CardView secondCard;

    public final ImageView secondIcon;

    public final TextView secondTitle;

    public final TextView secondSubtitle;

    public final RecyclerView thirdList;

    public final TextView footnote;

    /**
     * Filled from the toolBar id.
     */
    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        // Returns rootFrame without a cast; it is the same object bind() received as view.
        return this.rootFrame;
    }

    /**
     * Arguments are copied into fields in the order given. Many share a type: six row
     * LinearLayouts plus sellaTraPinnedLinearLayout, footerLayout and bottomRow, three RecyclerViews, three
     * CardViews, two EditTexts and many TextViews. Passing two same-typed views in swapped order
     * still compiles, but binds each field to the wrong view. Keep this parameter order in step
     * with every caller.
     */
    public MainScreenBinding(FrameLayout rootFrame, ConstraintLayout contentLayout, TextView titleText, MaterialCardView sellaTraPinnedCountCardView, TextView sellaTraPinnedCountTextView, LinearLayout sellaTraPinnedLinearLayout, RecyclerView sellaTraPinnedRecyclerView, CardView summaryCard, EditText searchInput, ImageView avatar, CardView infoCard, ProgressBar loadingBar, LinearLayout footerLayout, ConstraintLayout bottomPanel, TextView footerTitle, TextView footerSubtitle, EditText noteInput, ImageView iconView, ImageButton closeButton, LottieAnimationView animationView, ShapeableImageView thumbnail, TextView counterText, LinearLayout rowOne, LinearLayout rowTwo, View divider, LinearLayout rowThree, TextView detailText, LinearLayout rowFour, TextView extraText, LinearLayout rowFive, LinearLayout rowSix, TextView labelOne, TextView labelTwo, ImageView arrowIcon, ImageView icArrow, TextView hintText, LinearLayout bottomRow, RecyclerView secondList, CardView secondCard, ImageView secondIcon, TextView secondTitle, TextView secondSubtitle, RecyclerView thirdList, TextView footnote, Toolbar toolbar) {
        // Plain assignments with no null checks: bind() passes only non-null views, but a direct
        // caller can pass null and the field will hold it.
        this.rootFrame = rootFrame;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.sellaTraPinnedCountCardView = sellaTraPinnedCountCardView;
        this.sellaTraPinnedCountTextView = sellaTraPinnedCountTextView;
        this.sellaTraPinnedLinearLayout = sellaTraPinnedLinearLayout;
        this.sellaTraPinnedRecyclerView = sellaTraPinnedRecyclerView;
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
        this.icArrow = icArrow;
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

    /**
     * Inflates R.layout.activity_chat_board with no parent and attachToRoot false, so the root
     * comes back detached and the caller must attach getRoot() itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_chat_board, null, false));
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    private static <T extends View> T required(View view, int id) {
        // ViewBindings.findChildViewById searches under the root for the id and gives null when
        // nothing matches.
        T found = ViewBindings.findChildViewById(view, id);
        // Null means the layout lacks this id; throwing here stops bind() before the constructor
        // runs.
        if (found == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // shows which view is missing.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // T is inferred from the constructor parameter each call fills, so a view of another class
        // fails with ClassCastException in bind() instead of being stored.
        return found;
    }

    /**
     * Expects the root of the activity_chat_board layout; any other view fails the FrameLayout
     * cast or the first missing-id check.
     */
    public static MainScreenBinding bind(View view) {
        // Arguments are evaluated left to right, so the cast of view runs first, then the
        // required() calls in the order listed, and the first missing id is the one reported. Each
        // id sits in the same position as the parameter it fills; for example icArrow fills
        // icArrow and toolBar fills toolbar.
        return new MainScreenBinding((FrameLayout) view,
                required(view, R.id.attendeesConstraintLayout),
                required(view, R.id.attendeesCountTextView),
                required(view, R.id.sellaTraPinnedCountCardView),
                required(view, R.id.sellaTraPinnedCountTextView),
                required(view, R.id.sellaTraPinnedLinearLayout),
                required(view, R.id.sellaTraPinnedRecyclerView),
                required(view, R.id.chatMessageCardView),
                required(view, R.id.chatMessageEditText),
                required(view, R.id.chatMessageSendButton),
                required(view, R.id.chatWantSendMessageCardView),
                required(view, R.id.circularProgress),
                required(view, R.id.coordinatorLayout),
                required(view, R.id.editMessageConstraintLayout),
                required(view, R.id.editMessageContentTextView),
                required(view, R.id.editMessageTimeTextView),
                required(view, R.id.editMessageEditText),
                required(view, R.id.editMessageSendImageView),
                required(view, R.id.imageButtonMore),
                required(view, R.id.lottieLoadAnimationView),
                required(view, R.id.messageLongAvatarImageView),
                required(view, R.id.messageLongContentTextView),
                required(view, R.id.messageLongCopyLinearLayout),
                required(view, R.id.messageLongDeleteLinearLayout),
                required(view, R.id.messageLongEditLine),
                required(view, R.id.messageLongEditLinearLayout),
                required(view, R.id.messageLongNameTextView),
                required(view, R.id.messageLongPinnedLinearLayout),
                required(view, R.id.messageLongPinnedTextView),
                required(view, R.id.messageLongPressLinear),
                required(view, R.id.messageLongQuoteLinearLayout),
                required(view, R.id.permissionButtonTextView),
                required(view, R.id.permissionTitleTextView),
                required(view, R.id.pinnedMessageListBackImageView),
                required(view, R.id.icArrow),
                required(view, R.id.pinnedMessageListCountTextView),
                required(view, R.id.pinnedMessageListLinearLayout),
                required(view, R.id.pinnedMessageListRecyclerView),
                required(view, R.id.quoteMessageCardView),
                required(view, R.id.quoteMessageCloseImageView),
                required(view, R.id.quoteMessageContentTextView),
                required(view, R.id.quoteMessageNameTextView),
                required(view, R.id.recyclerView),
                required(view, R.id.textViewTitle),
                required(view, R.id.toolBar));
    }
}
