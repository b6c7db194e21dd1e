/*
 * Part of the stand-in for the Google Places SDK (left out of the build, see Places.java): text
 * folding for matching, so "izmir", "İzmir" and "IZMIR" match each other.
 */
package com.google.android.libraries.places.api.model;

import java.text.Normalizer;
import java.util.Locale;

public final class PlaceText {

    private PlaceText() {
    }

    /** Lower case in the Turkish way, dotless/dotted i folded together, accents dropped. Keeps length. */
    public static String fold(String text) {
        String lower = text.toLowerCase(new Locale("tr"));
        StringBuilder out = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            switch (c) {
                case 'ı': c = 'i'; break;
                case 'ş': c = 's'; break;
                case 'ğ': c = 'g'; break;
                case 'ü': c = 'u'; break;
                case 'ö': c = 'o'; break;
                case 'ç': c = 'c'; break;
                default:
                    String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
                    c = base.isEmpty() ? c : base.charAt(0);
            }
            out.append(c);
        }
        return out.toString();
    }
}
