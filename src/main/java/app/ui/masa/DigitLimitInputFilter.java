/*
 * Returns null to accept an edit, an empty string to drop it, or the leading part of the inserted
 * text when only part fits.
 */
package app.ui.masa;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

// Rejects a leading '0' and limits the field to 10 characters.
public final class DigitLimitInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int length = spanned != null ? spanned.length() : 0;
        int i5 = i2 - i;
        // The zero check applies only when inserting at the start of the existing text.
        if (i3 == 0) {
            boolean z = true;
            if (!(((charSequence != null ? charSequence.length() : 0) > 0) && StringsKt.first(charSequence) == '0')) {
                z = false;
            }
            if (z) {
                return "";
            }
        }
        if (length + i5 <= 10) {
            return null;
        }
        // For example, 8 existing characters plus 5 inserted is more than 10, so only the first 2
        // are kept.
        int i6 = 10 - length;
        return i6 > 0 ? charSequence != null ? charSequence.subSequence(0, i6) : null : "";
    }
}
