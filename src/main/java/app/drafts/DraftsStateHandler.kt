/*
 * Renders each NetworkResult from the drafts state: a loading animation while the result is empty,
 * then the list or a jump to BriviDexActivity on success, and a retry or login prompt on error.
 */
package app.drafts

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.api.NetworkResult
import app.binding.FragmentDialogDraftsBinding
import app.dialog.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel

class DraftsStateHandler(
    private val binding: FragmentDialogDraftsBinding,
    private val fragment: DraftsDialogFragment,
    private val adapter: DraftsAdapter,
    private val behavior: BottomSheetBehavior<FrameLayout>,
    private val viewModel: Lazy<DraftsViewModel>
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {

        val result = item as NetworkResult<*>

        // INVISIBLE keeps the card and the list occupying their space while the animation shows.
        if(result is NetworkResult.EmptyResult) {
            binding.lottieLoadAnimationView.visibility = View.VISIBLE
            binding.cardViewBottom.visibility = View.INVISIBLE
            binding.nestedScrollView.visibility = View.INVISIBLE
        } else if (result is NetworkResult.SuccessResult<*>) {
            val models = result.data as List<MasaModel>
            // With no drafts, BriviDexActivity is opened without an id extra, unlike
            // BriviDexNavigator, which passes MASA_ID_EXTRA_KEY.
            if (models.isEmpty()) {
                fragment.dismiss()
                val intent = Intent(fragment.requireContext(), BriviDexActivity::class.java)
                fragment.startActivity(intent)
            } else {
                // The whole list is replaced and redrawn. skipCollapsed makes the sheet hide
                // straight from expanded instead of collapsing first.
                adapter.setItems(models)
                adapter.notifyDataSetChanged()
                behavior.state = 3
                behavior.skipCollapsed = true
            }
            // These visibility changes run after both success branches, including the one that
            // dismissed the dialog.
            binding.lottieLoadAnimationView.visibility = View.GONE
            binding.cardViewBottom.visibility = View.VISIBLE
            binding.nestedScrollView.visibility = View.VISIBLE

        } else if(result is NetworkResult.ErrorResult) {
            // Only a logged-in user gets the retry dialog. Its retry reruns draftsCoroutine, and
            // its cancel closes this dialog.
            if(fragment.mAuthentication.isLoggedIn()) {
                binding.lottieLoadAnimationView.visibility = View.GONE
                DialogHelper.showNetworkErrorDialog(fragment.requireContext(),
                    {
                    draftsCoroutine(viewModel.value)
                }, {fragment.dismiss()})
            } else {
                // The login dialog is shown on the activity's fragment manager, so it stays open
                // after this dialog is dismissed.
                LoginDialogFragment().show(fragment.requireActivity().supportFragmentManager, null)
                fragment.dismiss()
            }
        }
    }
}
