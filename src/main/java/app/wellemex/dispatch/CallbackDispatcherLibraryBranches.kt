/*
 * Extends the same single-object callback routing to many more interfaces, with kind choosing the
 * branch inside onActivityResult, apply, e and onComplete, and target cast to whatever each branch
 * needs. Activity results drive shared values, image cropping, the media editing screen and
 * profile event updates. The other methods forward arguments to fields of target, build and log a
 * set of impression values, turn a String key into a value that is checked before being passed on,
 * or hand a value to an observer only while no DISPOSED marker is found. Methods that ignore kind
 * still cast target, so an instance works only through interfaces whose casts its target
 * satisfies.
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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.MainViewModel
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedAction
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import kotlinx.coroutines.launch
import navigation.PickedImageDirections
import app.ui.userlist.PageState
import java.util.HashSet
import java.util.concurrent.ScheduledFuture

// Shared callback implementation; [kind] selects which handler runs for [target].
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) :
    yl.b_2<Any?>,
    l8.f_2<Any?>,
    n5.l_2.a_2,
    ActivityResultCallback<ActivityResult>,
    o6.b_2.a_2<Any?>,
    fb.a_2,
    l8.c_2<Any?, Any?>,
    yl.c_2<Any?, Any?>,
    l8.h_2<Any?>,
    jc.e0_2.b_2,
    b8.a_2.b_2,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Forwards the bundle unchanged to A on target's b field; kind plays no part.
     */
    override fun A(bundle: Bundle?) {
        (target as db.a_2).b.A(bundle)
    }

    /**
     * Kinds 1, 11, 14 and 15 have their own branches and any other kind reaches the profile events
     * branch.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val lambda = target as (ActivityResult) -> Unit
                lambda.invoke(result)
                Unit
            }
            11 -> {
                val controller = target as MainActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent: Intent? = result.data
                    val masaDetailResponseModel = resultIntent?.let {
                        IntentCompat.getParcelableExtra(it, "MASA_DETAIL_RESPONSE_MODEL_EXTRA_KEY", MasaDetailResponseModel::class.java)
                    }
                    // Each extra is handed to j on its own holder separately, so a missing one
                    // leaves the other's holder unchanged.
                    if (masaDetailResponseModel != null) controller.communicationViewModel.masaDetail.j(masaDetailResponseModel)
                    val showResult = resultIntent?.let {
                        IntentCompat.getParcelableExtra(it, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java)
                    }
                    if (showResult != null) controller.communicationViewModel.result.j(showResult)
                }
                Unit
            }
            14 -> {
                val fragment = target as ImageGalleryFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val pickedUri = result.data
                    if (pickedUri != null) {
                        val uri = pickedUri.data
                        if (uri != null) {
                            // prepareUpload runs before the size check, so it has already happened
                            // when the image is then rejected with a toast.
                            fragment.prepareUpload()
                            val contentResolver =
                                fragment.requireContext().contentResolver
                            if (!ImageGalleryViewModel.hasMinimumSize(contentResolver, uri)) {
                                fragment.showToast(R.string.min_image_size_error)
                            } else {
                                val cropAction = PickedImageDirections(uri)
                                am.b_2.Y(fragment).n(cropAction)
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
                    mediaAdapter.addImage(imageUrl)
                    mediaAdapter.notifyDataSetChanged()
                    editActivity.getBinding().guideIndicator4.setChecked(true)
                    // On every RESULT_OK result in this branch, URL present or not, textView14 is
                    // hidden with 8, View.GONE, and primaryButton shown with 0, View.VISIBLE.
                    editActivity.getBinding().textView14.setVisibility(8)
                    editActivity.getBinding().primaryButton.setVisibility(0)
                }
                Unit
            }
            else -> {
                val profileCreatedEventsFragment = target as ProfileCreatedEventsFragment
                var res: PageState? = null
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    if (Build.VERSION.SDK_INT >= 33) res =
                        resultIntent?.getParcelableExtra(
                            "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java) else res =
                        resultIntent?.let {
                            IntentCompat.getParcelableExtra(
                                it, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", PageState::class.java)
                        }
                    val profileCreatedAction = ProfileCreatedAction.EventUpdated(res)
                    // EventUpdated goes out for every RESULT_OK, holding null when the extra is
                    // missing.
                    profileCreatedEventsFragment.viewModel.onAction(profileCreatedAction)
                }
                Unit
            }
        }
    }

    /**
     * Kind 6 returns target unchanged and ignores arg1; any other kind treats target as a
     * repository and arg1 as its callback and returns what dm.f_2 builds from them.
     */
    override fun apply(arg1: Any?): Any? {
        val t = target
        return when (kind) {
            6 -> {
                val firebaseEvent = t as id.b_2
                firebaseEvent
            }
            else -> {
                val repository = t as jc.m0_2
                // arg1 must be a jc.k0_2 here; null or any other type fails this cast.
                val callback = arg1 as jc.k0_2
                val observer = repository.a
                val sourceAction = n5.v_2(1, observer, callback)
                val completable = dm.d_2(sourceAction)
                val completeAction = m6.h_2(3, repository, callback)
                val rxHandler1 = am.a_2.d
                dm.f_2(completable, rxHandler1, completeAction)
            }
        }
    }

    override fun onRefresh() {
        val fragment = target as HomeFragment
        val viewModel = fragment.homeViewModel
        val location = fragment.lastLocation
        viewModel.refresh(location)
    }

    /**
     * Casts the same target twice, so it must be both d6.f_2 and g6.u_2; data, null included, goes
     * into the request together with d6.d_2.DEFAULT.
     */
    fun uploadBytes(data: ByteArray?) {
        val uploader = target as d6.f_2
        val request = d6.a_2(data, d6.d_2.DEFAULT)
        val task = uploader as g6.u_2
        task.a(request, b3.s_2(5))
    }

    override fun d(): Any? {
        val source = target as m6.n_2
        // Calls source.c.b once for each element J returns, in that order, always with 1 as the
        // second argument, and then returns null.
        for (listener in source.b.J()) {
            source.c.b(listener, 1)
        }
        return null
    }

    override fun e(arg1: Any?) {
        val t = target
        // Kinds 0 to 3 have branches and any other kind falls to the impression logging branch.
        when (kind) {
            0 -> {
                val viewHolder = t as jc.f_2
                val model = arg1 as jd.e_2
                viewHolder.d = model
                Unit
            }
            1 -> (t as l8.m_2<Any?>).b(arg1)
            2 -> {
                val viewModel = t as jc.t_2
                viewModel.b = fm.d_2.s as tl.h_2<jd.b_2>
            }
            3 -> {
                val holder = t as jc.a0_2
                val listener = arg1 as jd.e_2
                val viewModel = holder.g
                // A HashSet keeps each value once, so two flags yielding the same value add one
                // entry to both the log line and the clear action.
                val set = HashSet<Any?>()
                for (flag in listener.E()) {
                    set.add(
                        if (x.f_2.a(flag.F(), 1)) flag.I()
                            .C() else flag.D().C())
                }
                am.b_2.C0("Potential impressions to clear: " + set.toString())
                val cursor = viewModel.a().b(jc.t_2.c)
                val impressionClearAction = x5.l_2(5, viewModel, set)
                // The set is complete before x5.l_2 receives it, since every flag is read first.
                fm.g_2(cursor, impressionClearAction).d()
            }
            else -> {
                val event = t as id.b_2
                // arg1 must be a Boolean here; it only fills the second %s of the message.
                val prefix = arg1 as Boolean
                // F() matching 1 selects the campaign message and matching 2 the experiment
                // message; any other value logs nothing. For example, an I().D() of c7 with arg1
                // true logs Already impressed campaign c7 ? : true.
                if (x.f_2.a(event.F(), 1)) {
                    val message =
                        String.format(format, event.I().D(), prefix)
                    am.b_2.H0(message)
                } else if (x.f_2.a(event.F(), 2)) {
                    val nestedMessage =
                        String.format(nestedFormat, event.D().D(), prefix)
                    am.b_2.H0(nestedMessage)
                }
                Unit
            }
        }
    }

    override fun f(completionHandler: Boolean) {
        val key = target as String
        // target is cast to String before this check, so a non-String target fails even when
        // completionHandler is false; when it is false nothing else runs.
        if (completionHandler) try {
            val viewModel = t5.a_2(key)
            // g is called only when both b and c of the value built from key are non-null, with a
            // and that value's toString as arguments.
            if (viewModel.b != null && viewModel.c != null) {
                val message = viewModel.a
                val title = viewModel.toString()
                p5.e_2.g(message, title)
            }
        } catch (e: Exception) {
            // Values that cannot be parsed are ignored.
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as ProfileFragment
        // Positions 0 to 3 map to the four profile tabs; any other position gets an empty title.
        val title = when (position) {
            0 -> fragment.getString(R.string.my_tickets)
            1 -> fragment.getString(R.string.my_creations)
            2 -> fragment.getString(R.string.my_attended)
            3 -> fragment.getString(R.string.my_favorites)
            else -> ""
        }
        tab.text = title
    }

    override fun onComplete(task: l8.l_2<Any?>) {
        when (kind) {
            0 -> {
                val future = target as ScheduledFuture<*>
                future.cancel(false)
            }
            else -> {
                val viewModelLazy = target as Lazy<MainViewModel>
                // When o() is false nothing happens, and the lazy view model is left uncreated by
                // this call.
                if (!task.o()) return
                val resultToken = task.k() as String
                Log.d("firebaseToken", "Token received")
                val resultOfTask = viewModelLazy.value
                // registerPush runs inside viewModelScope, so clearing the view model cancels it.
                resultOfTask.viewModelScope.launch {
                    resultOfTask.registerPush(resultToken)
                }
                Unit
            }
        }
    }

    /**
     * Reaches the observer only when both get() and the value returned by getAndSet(DISPOSED)
     * differ from DISPOSED; that returned value is the one handed to e() afterwards.
     */
    override fun onSuccess(emitter: Any?) {
        val maybeEmitter = target as fm.c_2.a_2<Any?>
        if (maybeEmitter.get() !== zl.b_2.DISPOSED) {
            val downstream = maybeEmitter.getAndSet(zl.b_2.DISPOSED) as vl.b_2?
            if (downstream !== zl.b_2.DISPOSED) {
                val observer = maybeEmitter.s
                try {
                    // A null value is reported to the observer as onError with a
                    // NullPointerException instead of onSuccess.
                    if (emitter == null) {
                        val npe = NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources.")
                        observer.onError(npe)
                    } else {
                        observer.onSuccess(emitter)
                    }
                } finally {
                    // finally makes e() run on the previous value even when the observer throws; a
                    // null previous value is skipped.
                    downstream?.e()
                }
            }
        }
        // a() runs on every call, including calls that found DISPOSED and delivered nothing.
        maybeEmitter.a()
    }

    /**
     * Copies the task outcome to receiver: o() true sends k() to d, otherwise j() goes to c only
     * when it is non-null, and the method always returns null.
     */
    override fun then(task: l8.l_2<Any?>): Any? {
        val receiver = target as l8.m_2<Any?>
        if (task.o()) {
            receiver.d(task.k())
        } else {
            val exception = task.j()
            if (exception != null) receiver.c(exception)
        }
        return null
    }

    private companion object {
        /**
         * Each format takes a value from D() and then the Boolean; nestedFormat is used when F()
         * matches 2.
         */
        private const val format = "Already impressed campaign %s ? : %s"

        private const val nestedFormat = "Already impressed experiment %s ? : %s"
    }
}
