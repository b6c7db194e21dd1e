/*
 * Stand-in for the ViewBinderHelper class of the library com.chauthai.swipereveallayout:swipe-reveal-layout,
 * which no package registry serves. Own code: only the members the app calls, doing the real work.
 *
 * Keeps the open/closed state of each row by its id, so that a recycled SwipeRevealLayout shows the state of the
 * item it is bound to, and (with setOpenOnlyOne) closes the other rows when one is opened.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // A recycled layout stops standing for the id it showed before.
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        swipeLayout.setStateListener(null);
        Boolean open = openStates.get(id);
        if (open != null && open) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setStateListener((layout, isOpen) -> {
            openStates.put(id, isOpen);
            if (isOpen) {
                openIds.add(id);
                if (openOnlyOne) {
                    closeOthers(id);
                }
            } else {
                openIds.remove(id);
            }
        });
    }

    private void closeOthers(String keep) {
        for (String other : new HashSet<>(openIds)) {
            if (other.equals(keep)) {
                continue;
            }
            openIds.remove(other);
            openStates.put(other, false);
            SwipeRevealLayout layout = layouts.get(other);
            if (layout != null) {
                layout.close(true);
            }
        }
    }
}
