/*
 * Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction of the Google
 * Places SDK (left out of the build, see Places.java). Own code: only the members the app calls.
 *
 * One suggestion for a query: the place id, the primary text (the place name) and the secondary
 * text (its address). With a non-null style the part of the text that matched the query carries
 * that style, as in the SDK.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(primaryText + ", " + secondaryText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle != null && query != null && !query.isEmpty()) {
            // Only the first place where the whole query occurs is styled, found case- and
            // accent-blind through PlaceText.fold; the SDK styles the ranges that the Places
            // service reports as matched.
            int start = PlaceText.fold(text).indexOf(PlaceText.fold(query));
            if (start >= 0) {
                result.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", text=" + primaryText + " " + secondaryText + "}";
    }
}
