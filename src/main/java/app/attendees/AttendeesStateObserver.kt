/*
 * Reacts to each state of the attendee-list request. It shows the full loader only while the list
 * is empty and appends each successful batch to the adapter. The empty message and the error
 * dialog appear only when no rows exist. Later batches can therefore load or fail without
 * disturbing rows already shown.
 */
package app.attendees

import android.view.View
import app.api.NetworkResult
import app.binding.AttendeesFragmentBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeesResponseModel

class AttendeesStateObserver(
    private val adapter: AttendeeAdapter,
    private val binding: AttendeesFragmentBinding,
    private val fragment: ParticipantsDialogFragment,
) : Function1<NetworkResult<*>, Unit>
{
    override fun invoke(networkResult: NetworkResult<*>)
    {
        when (networkResult)
        {
            is NetworkResult.EmptyResult, is NetworkResult.Loading ->
            {
                if (adapter.itemCount == 0)
                {
                    binding.frameLayoutLoader.visibility = View.VISIBLE
                }
            }

            is NetworkResult.SuccessResult<*> ->
            {
                binding.frameLayoutLoader.visibility = View.GONE
                binding.lottieLoadAnimationView.cancelAnimation()
                with((networkResult.data as AttendeesResponseModel).attendees) {
                    if (!isNullOrEmpty())
                    {
                        // New rows go after the existing ones: with 20 rows and 10 new attendees,
                        // this notifies an insertion at positions 20 to 29.
                        val positionStart = adapter.itemCount
                        adapter.items.addAll(this)
                        adapter.notifyItemRangeInserted(positionStart, size)
                    }
                }
                // The message appears only when no rows exist and the response held an empty,
                // non-null list; a null list leaves it hidden.
                if (adapter.itemCount == 0 && (networkResult.data as AttendeesResponseModel).attendees?.isEmpty() == true)
                {
                    binding.textViewEmptyMasaInfo.visibility = View.VISIBLE
                }
            }

            is NetworkResult.ErrorResult ->
            {
                binding.frameLayoutLoader.visibility = View.GONE
                if (adapter.itemCount == 0)
                {
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(), networkResult.errorResponse.message
                    )
                }
            }
        }
    }
}
