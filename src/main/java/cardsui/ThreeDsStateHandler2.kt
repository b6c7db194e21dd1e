package cardsui

import android.content.Intent
import app.api.NetworkResult
import app.dialog.showSimpleErrorDialog
import com.dralerex.wellemex.ui.masa.payment.ThreeDWebViewActivity
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.y_2
import oq.b0_2

/**
 * An ErrorResult shows a dialog only after an EmptyResult has set checkedFlag; nothing here resets
 * it.
 */
class ThreeDsStateHandler2(private val checkedFlag: y_2, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                checkedFlag.s = true
            }
            is NetworkResult.SuccessResult -> {
                val intent = Intent(fragment.requireContext(), ThreeDWebViewActivity::class.java)
                // The cast throws if data is not b0_2; the activity must read this same extra key.
                intent.putExtra("HTML_CONTENT_EXTRA_KEY", (result.data as b0_2).k())
                // Launched through the fragment's launcher so the result returns to the fragment.
                fragment.activityResultLauncher.launch(intent)
            }
            is NetworkResult.ErrorResult -> {
                if (checkedFlag.s)
                    fragment.requireContext().showSimpleErrorDialog(result.errorResponse.message)
            }
            else -> {}
        }
    }
}
