/*
 * Routes activity results back to the screen that launched them. The kind number given at
 * construction picks one branch of onActivityResult, and target is cast to the class that branch
 * expects, so a mismatched pair throws ClassCastException. Kinds 12, 13, 14, 15 and the fallback
 * act only on RESULT_OK, while 17, 18 and 19 act on any result. Each branch updates views, asks a
 * view model to reload or check payment, or finishes the activity.
 */
package app.ui.clicks

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import com.dralerex.wellemex.ui.masa.questions.MasaQuestionsActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import androidx.core.content.IntentCompat
import databinding.FragmentCreateMasaOneBinding
import databinding.FragmentCreateMasaTwoBinding

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] is the object it acts on.
 */
class ResultDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 12 reads a VenueModel parcelable stored under VENUE_EXTRA_KEY. A null intent
            // gives a null venue.
            12 -> {
                val f = target as BriviDexOneFragment
                val r = result as ActivityResult
                if (r.resultCode == Activity.RESULT_OK) {
                    val venue = r.data?.let { IntentCompat.getParcelableExtra(it, "VENUE_EXTRA_KEY", VenueModel::class.java) }
                    // venue is assigned even when the returned data holds no venue, which
                    // clears an earlier choice. The location views change only for a non-null
                    // venue.
                    f.venue = venue
                    if (venue != null) {
                        (f.binding!! as FragmentCreateMasaOneBinding).buttonLocation.text = f.getString(R.string.change_location)
                        (f.binding!! as FragmentCreateMasaOneBinding).textViewLocation.text = venue.formattedAddress
                        (f.binding!! as FragmentCreateMasaOneBinding).materialCardViewLocation.visibility = View.VISIBLE
                        (f.binding!! as FragmentCreateMasaOneBinding).textViewLocationError.visibility = View.GONE
                        // Runs only after f.venue holds the new venue and the location views are
                        // filled.
                        f.updateMeetingLinkState()
                    }
                }
            }
            13 -> {
                val f = target as BriviDexTwoFragment
                val r = result as ActivityResult
                if (r.resultCode == Activity.RESULT_OK) {
                    // A null intent or an absent extra gives null, which setGuestImage receives
                    // unchanged.
                    val image = r.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    (f.binding!! as FragmentCreateMasaTwoBinding).guestView.setGuestImage(image)
                }
            }
            14 -> {
                val f = target as MasaDetailActivity
                val r = result as ActivityResult
                if (r.resultCode == Activity.RESULT_OK) {
                    // Reloads details for the masa id the activity already holds, not one taken
                    // from the result.
                    f.viewModel.getMasaDetail(f.mMasaId)
                }
            }
            15 -> {
                val f = target as MasaEditActivity
                val r = result as ActivityResult
                if (r.resultCode == Activity.RESULT_OK) {
                    // Null when the intent is null or the extra is absent.
                    val imageNames = r.data?.getStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    val adapter = f.mediaAdapter
                    // A missing list and an empty list are handled the same way.
                    if (imageNames.isNullOrEmpty()) {
                        // Even with no names, the adapter is told to redraw its whole list.
                        adapter.addImages(emptyList())
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.addImages(imageNames)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // The result is not read, so even a cancelled screen checks the payment of this
            // masa id. Kind 18 does the same from RegisteredCardsFragment.
            17 -> {
                val f = target as CreditCardFragment
                val viewModel = f.viewModel
                val masaId = f.mMasaId
                viewModel.checkPayment(masaId)
            }
            18 -> {
                val f = target as RegisteredCardsFragment
                val viewModel = f.viewModel
                val masaId = f.mMasaId
                viewModel.checkPayment(masaId)
            }
            19 -> {
                val f = target as MasaQuestionsActivity
                // RESULT_OK is reported to this activity's caller whatever the launched screen
                // returned, and then the activity closes.
                f.setResult(Activity.RESULT_OK)
                f.finish()
            }
            else -> {
                // Every kind not listed above, 16 or any unknown value, lands here, so its target
                // must be a ProfileFragment.
                val f = target as ProfileFragment
                val r = result as ActivityResult
                if (r.resultCode == Activity.RESULT_OK) {
                    f.viewModel.refresh()
                }
            }
        }
    }
}
