/*
 * Returns the sum of the current heights of the icon layout and the header layout. Both read zero
 * until laid out, so call it after layout.
 */
package app.earnings

import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity

class HeaderHeightCalculator(private val activity: EarningsActivity): () -> Int {

    override fun invoke(): Int {
        return activity.viewBinding.run {
            val mRoomLayoutHeight = earningsIconLayout.height
            val mTabLayoutHeight = earningsLayoutHeader.height
            mRoomLayoutHeight + mTabLayoutHeight
        }
    }
}
