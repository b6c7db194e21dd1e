/*
 * Stand-in for the DotsIndicator class of the library com.tbuonomo:dotsindicator, which does not resolve from the
 * package registries. Own code: only the members the app calls, doing the real work.
 *
 * A row of dots, one per page of the attached ViewPager2; the dot of the current page is drawn wider and
 * opaque. Tapping a dot moves the pager to that page. The row follows page changes and adapter changes.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {

    private ViewPager2 pager;
    private final int dotSize;
    private final int dotSpacing;
    /**
     * Colour, size and spacing are fixed, and XML attributes are not read, unlike the library,
     * whose dotsColor, dotsSize and dotsSpacing attributes set them.
     */
    private final int dotColor = Color.parseColor("#FFC107");

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The marked dot changes only once a page is selected; the library widens dots
            // gradually while the user drags.
            refreshSelection();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshDots();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshDots();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshDots();
        }
    };

    private RecyclerView.Adapter<?> observedAdapter;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(8 * density);
        dotSpacing = Math.round(4 * density);
    }

    /** Shows one dot per page of the pager and keeps the current page's dot marked. */
    public void attachTo(ViewPager2 viewPager2) {
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        pager = viewPager2;
        pager.registerOnPageChangeCallback(pageCallback);
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(dataObserver);
        }
        refreshDots();
    }

    private void refreshDots() {
        removeAllViews();
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotSpacing, 0, dotSpacing, 0);
            dot.setLayoutParams(lp);
            dot.setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(page, true);
                }
            });
            addView(dot);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == current;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dotSize / 2f);
            shape.setColor(dotColor);
            shape.setAlpha(selected ? 255 : 110);
            dot.setBackground(shape);
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            lp.width = selected ? dotSize * 2 : dotSize;
            dot.setLayoutParams(lp);
        }
    }
}
