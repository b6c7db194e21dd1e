/*
 * Hands back its stored fragment every time it is invoked.
 */
package app.clicks2

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) :
  Function0<Fragment> {
  override fun invoke(): Fragment {
    return this.fragment
  }
}
