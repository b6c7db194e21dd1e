package app.chat;

import com.dralerex.wellemex.ui.sellatra.list.Items;

import java.util.Comparator;

import util.TimeUtils;

/**
 * Passes o2 before o1 to reverse the order. Elements must be Items.
 */
public final class LastMessageTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return TimeUtils.compare(((Items)o2).getLastMessageTime(), ((Items)o1).getLastMessageTime());
    }
}
