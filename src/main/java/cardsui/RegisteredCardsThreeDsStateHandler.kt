/*
 * A function object that takes a nullable NetworkResult. On success it reads the response body
 * into a string and opens ThreeDWebViewActivity with it through the fragment's launcher; on a
 * gated error it shows the server message; null and other results are ignored.
 */
package cardsui

import android.content.Intent
import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.masa.payment.ThreeDWebViewActivity
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * An ErrorResult shows a dialog only after an EmptyResult has set checkedFlag; nothing here resets
 * it.
 */
class RegisteredCardsThreeDsStateHandler(private val checkedFlag: Ref.BooleanRef, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                // The Ref is shared, so setting it here also lets any other handler holding the
                // same flag show its errors.
                checkedFlag.element = true
            }
            is NetworkResult.SuccessResult -> {
                // requireContext throws once the fragment is detached. ResponseBody.string() reads
                // the whole body into memory and consumes it, so the body cannot be read a second
                // time.
                val intent = Intent(fragment.requireContext(), ThreeDWebViewActivity::class.java)
                // The cast throws if data is not a ResponseBody; the activity must read this same extra key.
                intent.putExtra("HTML_CONTENT_EXTRA_KEY", (result.data as ResponseBody).string())
                // Launched through the fragment's launcher so the result returns to the fragment.
                fragment.activityResultLauncher.launch(intent)
            }
            is NetworkResult.ErrorResult -> {
                if (checkedFlag.element)
                    DialogHelper.showSimpleErrorDialog(fragment.requireContext(), result.errorResponse.message)
            }
            else -> {}
        }
    }
}
