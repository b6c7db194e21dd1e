/*
 * Funnels several callback interfaces into one object: each callback method casts target to the
 * type its branch needs and runs one handler. onActivityResult and onComplete branch on kind,
 * while onRefresh, onConfigureTab and then ignore it. Activity results update shared view model
 * values, open an image crop screen, add an uploaded image or report an event update. Task
 * callbacks cancel a scheduled future, register a push token or copy a task outcome into a
 * completion source. Target and kind must be paired so the branch's cast succeeds; a mismatch only
 * shows up as a ClassCastException when the callback fires.
 */
package app.wellemex.dispatch

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.MainViewModel
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragmentDirections
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedAction
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import kotlinx.coroutines.launch
import app.ui.main.registerPushNotification
import androidx.navigation.fragment.NavHostFragment
import app.ui.userlist.PageState
import java.util.HashSet
import java.util.concurrent.ScheduledFuture

// Shared callback implementation; [kind] selects which handler runs for [target].
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) :
    OnCompleteListener<Any?>,
    ActivityResultCallback<ActivityResult>,
    Continuation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Picks the handler by kind: 1, 11, 14 and 15 have their own branches and every other value
     * falls to the profile events branch, so an unknown kind is treated as that one.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                // Kind 1 hands the result on unchanged, whatever its result code, so the function
                // itself has to look at RESULT_OK.
                val lambda = target as (ActivityResult) -> Unit
                lambda.invoke(result)
                Unit
            }
            11 -> {
                val controller = target as MainActivity
                // Any result code other than RESULT_OK, such as a cancelled screen, leaves both
                // shared values untouched.
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent: Intent? = result.data
                    val masaDetailResponseModel = resultIntent?.let {
                        IntentCompat.getParcelableExtra(it, "MASA_DETAIL_RESPONSE_MODEL_EXTRA_KEY", MasaDetailResponseModel::class.java)
                    }
                    // The two extras are read and applied separately, so an intent that carries
                    // only the user list extra still updates result while masaDetail keeps its
                    // previous value.
                    if (masaDetailResponseModel != null) controller.communicationViewModel.masaDetail.value = masaDetailResponseModel
                    val showResult = resultIntent?.let {
                        IntentCompat.getParcelableExtra(it, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java)
                    }
                    if (showResult != null) controller.communicationViewModel.result.value = showResult
                }
                Unit
            }
            14 -> {
                val fragment = target as ImageGalleryFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val pickedUri = result.data
                    if (pickedUri != null) {
                        // result.data is the returned Intent and its data is the picked image Uri;
                        // if either is null the branch ends without a toast or navigation.
                        val uri = pickedUri.data
                        if (uri != null) {
                            val contentResolver =
                                fragment.requireContext().contentResolver
                            // The crop screen is opened with the Uri only when isSuitableImage
                            // accepts it; otherwise the user sees the minimum size error and stays
                            // on the gallery.
                            if (!ImageGalleryViewModel.isSuitableImage(contentResolver, uri)) {
                                fragment.showToast(R.string.min_image_size_error)
                            } else {
                                val cropAction = ImageGalleryFragmentDirections.actionSourceFragmentToDestinationImageCropFragment(uri)
                                NavHostFragment.findNavController(fragment).navigate(cropAction)
                            }
                        }
                    }
                }
                Unit
            }
            15 -> {
                val editActivity = target as MasaEditActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    val imageUrl = resultIntent?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    val mediaAdapter = editActivity.mediaAdapter
                    // imageUrl is null when the data or the extra is missing; then nothing is
                    // added.
                    mediaAdapter.addImage(imageUrl ?: return)
                    // Reached only after an image was added, because the return above leaves
                    // onActivityResult entirely, so the guide indicator is checked only when a URL
                    // came back.
                    mediaAdapter.notifyDataSetChanged()
                    editActivity.binding.guideIndicator4.setChecked(true)
                }
                Unit
            }
            else -> {
                val profileCreatedEventsFragment = target as ProfileCreatedEventsFragment
                var res: PageState? = null
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    // From API level 33 the platform's typed getParcelableExtra is called
                    // directly; below that IntentCompat reads the same key.
                    if (Build.VERSION.SDK_INT >= 33) res =
                        resultIntent?.getParcelableExtra(
                            "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java) else res =
                        resultIntent?.let {
                            IntentCompat.getParcelableExtra(
                                it, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java)
                        }
                    // EventUpdated is sent for every RESULT_OK, carrying null when the extra is
                    // absent, so onSuccess receives null in that case.
                    val profileCreatedAction = ProfileCreatedAction.EventUpdated(res)
                    profileCreatedEventsFragment.getViewModel().onSuccess(profileCreatedAction)
                }
                Unit
            }
        }
    }

    override fun onRefresh() {
        val fragment = target as HomeFragment
        val viewModel = fragment.homeViewModel
        val location = fragment.lastLocation
        viewModel.loadHomeForLocation(location)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as ProfileFragment
        // Positions 0 to 3 map to the four profile tabs in order; any other position gets an empty
        // title rather than an error.
        val title = when (position) {
            0 -> fragment.getString(R.string.my_tickets)
            1 -> fragment.getString(R.string.my_creations)
            2 -> fragment.getString(R.string.my_attended)
            3 -> fragment.getString(R.string.my_favorites)
            else -> ""
        }
        tab.text = title
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                // Kind 0 cancels the future as soon as the task finishes, succeeded or not; false
                // lets a run already in progress finish instead of interrupting it.
                val future = target as ScheduledFuture<*>
                future.cancel(false)
            }
            else -> {
                val viewModelLazy = target as Lazy<MainViewModel>
                // A failed task ends here, so no registration happens and the lazy view model is
                // never created by this call.
                if (!task.isSuccessful) return
                val resultToken = task.result as String
                Log.d("firebaseToken", "Token received")
                val resultOfTask = viewModelLazy.value
                // Registration runs in the view model's scope, so it is cancelled if the view
                // model is cleared before it completes.
                resultOfTask.viewModelScope.launch {
                    resultOfTask.registerPushNotification(resultToken)
                }
                Unit
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Copies the finished task's outcome into the completion source held in target, ignoring
        // kind.
        val receiver = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            receiver.setResult(task.result)
        } else {
            val exception = task.exception
            // A cancelled task is neither successful nor has an exception, so the source gets
            // neither call and stays incomplete.
            if (exception != null) receiver.setException(exception)
        }
        // The continuation's own result is always null; callers read the outcome from the
        // completion source.
        return null
    }
}
