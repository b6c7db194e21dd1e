/*
 * Inflates the earnings screen layout and collects twenty-eight of its views, from the balance and
 * profit texts to the bank account rows, filter chips, masa list and loaders, into one object. The
 * only factory inflates without a parent, so the result is always detached and the caller decides
 * where it goes; there is no bind overload for a view that already exists.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Binding of activity_earnings, the earnings screen.
 */
class EarningsActivityBinding(
    private val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val buttonCreateNewMasa: Button,
    val buttonRegisterBankAccount: Button,
    val buttonTransferToAccount: Button,
    val chipAll: Chip,
    val chipGroup: ChipGroup,
    val earningsActionLayout: View,
    val earningsIconLayout: View,
    val earningsLayoutHeader: View,
    val earningsLayoutPager: View,
    val earningsLineLayout: View,
    val earningsRvHeader: View,
    val linearLayoutBankAccount: LinearLayout,
    val linearLayoutFilter: LinearLayout,
    val linearLayoutFollowerAndFollowing: LinearLayout,
    val linearLayoutNoAccount: LinearLayout,
    val lottieLoadAnimationView: LottieAnimationView,
    val lottieLoadAnimationViewMasas: LottieAnimationView,
    val materialButtonProcessHistory: MaterialButton,
    val nestedScrollViewEmptyContent: NestedScrollView,
    val recyclerView: RecyclerView,
    val textViewBankAccountIBAN: TextView,
    val textViewCreatedMasaCount: TextView,
    val textViewCurrentAmount: TextView,
    val textViewCurrentBalance: TextView,
    val textViewProfit: TextView,
    val textViewTicketSalesVolume: TextView,
    val toolBar: Toolbar,
) : ViewBinding {
    /**
     * Narrowed to CoordinatorLayout, the type that inflate casts the root to.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Inflating and binding happen in one step, so a layout edit that drops or renames any
         * listed id makes every call throw.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EarningsActivityBinding {
            // With a null root, LayoutInflater ignores the root element's layout_ attributes; the
            // view is sized only by the container it is later added to.
            val view = inflater.inflate(R.layout.activity_earnings, null, false)
            // Fails with the id's resource name when the layout lacks a required view
            fun <V : View> required(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments evaluate left to right: the CoordinatorLayout cast runs first, then the
            // lookups in constructor order, each typed by its parameter, and the first absent id
            // stops the rest. The six earnings layout fields are typed as plain View, so any
            // widget class under those ids passes.
            return EarningsActivityBinding(
                view as CoordinatorLayout,
                required(R.id.appBarLayout),
                required(R.id.buttonCreateNewMasa),
                required(R.id.buttonRegisterBankAccount),
                required(R.id.buttonTransferToAccount),
                required(R.id.chipAll),
                required(R.id.chipGroup),
                required(R.id.earningsActionLayout),
                required(R.id.earningsIconLayout),
                required(R.id.earningsLayoutHeader),
                required(R.id.earningsLayoutPager),
                required(R.id.earningsLineLayout),
                required(R.id.earningsRvHeader),
                required(R.id.linearLayoutBankAccount),
                required(R.id.linearLayoutFilter),
                required(R.id.linearLayoutFollowerAndFollowing),
                required(R.id.linearLayoutNoAccount),
                required(R.id.lottieLoadAnimationView),
                required(R.id.lottieLoadAnimationViewMasas),
                required(R.id.materialButtonProcessHistory),
                required(R.id.nestedScrollViewEmptyContent),
                required(R.id.recyclerView),
                required(R.id.textViewBankAccountIBAN),
                required(R.id.textViewCreatedMasaCount),
                required(R.id.textViewCurrentAmount),
                required(R.id.textViewCurrentBalance),
                required(R.id.textViewProfit),
                required(R.id.textViewTicketSalesVolume),
                required(R.id.toolBar),
            )
        }
    }
}
