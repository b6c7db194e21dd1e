/*
 * Callback contract that hands a MasaListFragment instance to whoever implements onListFragment.
 */
package app.masa.list;

import com.dralerex.wellemex.ui.masa.list.MasaListFragment;

public interface MasaListFragmentCallback {
    void onListFragment(MasaListFragment masaListFragment);
}
