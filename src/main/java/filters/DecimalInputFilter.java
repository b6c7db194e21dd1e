/*
 * Input filter for decimal text that uses a comma as separator. It returns null to accept an
 * insertion, an empty string to reject it, or a replacement text.
 */
package filters;

import android.text.InputFilter;
import android.text.Spanned;
import kotlin.text.StringsKt;

public final class DecimalInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        String result = null;
        if ((src != null) && (src.length() > 0)) {
            if (src.length() > 1) {
                int count = 0;
                for (int i = 0; i < src.length(); i++) {
                    if (src.charAt(i) == ',') {
                        count++;
                    }
                }

                // Inserted text holding several commas is kept with every dot and comma removed.
                if (count > 1) {
                    return StringsKt.replace(StringsKt.replace(src.toString(), ".", "", false), ",", "", false);
                }
            }
            if ((dest != null ? dest.length() : 0) == 0) {
                // An empty field cannot start with a separator.
                if (StringsKt.first(src) == ',' || StringsKt.first(src) == '.') {
                    result = "";
                }
            } else {
                if (((dest != null) && StringsKt.contains(dest, ',', false)) && (StringsKt.contains(src, ',', false) || StringsKt.contains(src, '.', false))) {
                    result = "";
                } else if (StringsKt.first(src) == '.') {
                    // A dot at the start of the insertion is turned into the comma separator,
                    // replacing the whole inserted text.
                    result = ",";
                } else if (((dest != null) && StringsKt.contains(dest, ',', false)) && StringsKt.indexOf(dest, ',', 0, false) == dest.length() - 3 && dend > StringsKt.indexOf(dest, ',', 0, false)) {
                    result = "";
                }
            }
        }
        return result;
    }
}
