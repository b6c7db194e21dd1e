/*
 * Handles the result of the request whose HTML is shown in ThreeDWebViewActivity. An EmptyResult
 * arms the shared flag. A success launches that activity through the fragment's resultLauncher
 * with the body as HTML. An error shows a dialog only after the flag is armed.
 */
package cardsui

import android.content.Intent
import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.masa.payment.ThreeDWebViewActivity
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

class ThreeDsStateHandler(private val flag: Ref.BooleanRef, private val fragment: CreditCardFragment):
    (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult -> {
                flag.element = true
            }

            is NetworkResult.SuccessResult -> {
                val intent = Intent(fragment.requireContext(), ThreeDWebViewActivity::class.java)
                // string() reads and consumes the whole body, so it is read only once; the cast
                // requires data to be a ResponseBody.
                intent.putExtra("HTML_CONTENT_EXTRA_KEY", (state.data as ResponseBody).string())
                fragment.resultLauncher.launch(intent)
            }

            is NetworkResult.ErrorResult -> {
               // The flag is never cleared here, so after the first EmptyResult every error is
               // shown.
               if (flag.element)
                 DialogHelper.showSimpleErrorDialog(fragment.requireContext(), state.errorResponse.message)
            }

            else -> {}
        }
    }
}
