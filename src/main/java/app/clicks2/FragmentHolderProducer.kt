/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package app.clicks2

import androidx.fragment.app.Fragment

class FragmentHolderProducer(private val fragment: Fragment) :
  Function0<Fragment> {
  override fun invoke(): Fragment {
    return this.fragment
  }
}
