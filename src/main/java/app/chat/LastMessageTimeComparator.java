package app.chat;

import com.dralerex.wellemex.ui.sellatra.list.Items;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Passes o2 before o1 to reverse the order. Elements must be Items.
 */
public final class LastMessageTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // The backend times are ISO text, so comparing them as text orders them by time.
        return ComparisonsKt.compareValues(((Items)o2).getLastMessageTime(), ((Items)o1).getLastMessageTime());
    }
}
