/*
 * Callback contract with a single method that receives a HomeFragment.
 */
package app.home;

import com.dralerex.wellemex.ui.home.HomeFragment;

public interface HomeFragmentListener {
    void onHomeFragmentReady(HomeFragment homeFragment);
}
