package filters;

import android.text.InputFilter;
import android.text.Spanned;
import cq.m_2;
import cq.q_2;
import cq.t_2;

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

                if (count > 1) {
                    return m_2.k1(m_2.k1(src.toString(), ".", ""), ",", "");
                }
            }
            if ((dest != null ? dest.length() : 0) == 0) {
                if (t_2.U1(src) == ',' || t_2.U1(src) == '.') {
                    result = "";
                }
            } else {
                if (((dest != null) && q_2.p1(dest, ',')) && (q_2.p1(src, ',') || q_2.p1(src, '.'))) {
                    result = "";
                } else if (t_2.U1(src) == '.') {
                    result = ",";
                } else if (((dest != null) && q_2.p1(dest, ',')) && q_2.u1(dest, ',', 0, false, 6) == dest.length() - 3 && dend > q_2.u1(dest, ',', 0, false, 6)) {
                    result = "";
                }
            }
        }
        return result;
    }
}
