/*
 * Gathers many one-method callback interfaces into a single class. Each override casts target to
 * the type it needs, and where a method serves several uses, kind picks the branch. A mismatch
 * throws ClassCastException. onActivityResult repeats the activity-result routing, with -1 as
 * RESULT_OK and extra switch and layout changes on the edit screen. The other overrides check
 * breadcrumb triggers, register crash providers, clean an upload store, start a topic sync, mark
 * operations complete, count down a latch, fail a task, or encode session events as UTF-8 JSON.
 */
package app.ui.clicks

import am.Logger
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.PaymentCoroutine
import com.google.firebase.messaging.FirebaseMessaging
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
import db.ProviderHolder
import f0.IntentExtras
import app.crashlytics.Provider
import app.crashlytics.QueueingHandler
import id.BreadcrumbEvent
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.CountDownLatch
import app.wellemex.dispatch.Operation
import app.callback.Uploader
import app.binding.ActivityMasaEditBinding
import app.binding.FragmentBriviDexOneBinding
import app.binding.FragmentBriviDexTwoBinding
import uc.TopicSubscriber
import xc.SessionEvent
import xc.SessionEvents

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] is the object it acts on.
 */
class ResultDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    j9.MenuBarView.Listener,
    app.ui.click.EventStore.Transform,
    o6.SyncGuard.CriticalSection,
    app.crashlytics.DeferredHandler,
    l8.Continuation,
    yl.Mapper,
    yl.Action,
    yl.Predicate,
    rx.core.Callback,
    l8.SuccessListener,
    d6.Transformer,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            12 -> {
                val f = target as BriviDexOneFragment
                val r = result as ActivityResult
                // -1 is the value of Activity.RESULT_OK.
                if (r.resultCode == -1) {
                    val venue = r.data?.let { IntentExtras.getParcelable(it, "VENUE_EXTRA_KEY", VenueModel::class.java) }
                    // Set even when the intent holds no venue, clearing an earlier choice. The
                    // views change only for a non-null venue.
                    f.venueModel = venue
                    if (venue != null) {
                        (f.binding!! as FragmentBriviDexOneBinding).locationButton.text = f.getString(R.string.change_location)
                        (f.binding!! as FragmentBriviDexOneBinding).addressText.text = venue.formattedAddress
                        (f.binding!! as FragmentBriviDexOneBinding).addressGroup.visibility = View.VISIBLE
                        (f.binding!! as FragmentBriviDexOneBinding).locationPlaceholder.visibility = View.GONE
                        f.updateLocation()
                    }
                }
            }
            13 -> {
                val f = target as BriviDexTwoFragment
                val r = result as ActivityResult
                if (r.resultCode == -1) {
                    val image = r.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    (f.binding!! as FragmentBriviDexTwoBinding).guestView.setGuestImage(image)
                }
            }
            14 -> {
                val f = target as MasaDetailActivity
                val r = result as ActivityResult
                if (r.resultCode == -1) {
                    f.viewModel.getMasaDetail(f.mMasaId)
                }
            }
            15 -> {
                val f = target as MasaEditActivity
                val r = result as ActivityResult
                if (r.resultCode == -1) {
                    val imageNames = r.data?.getStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    val adapter = f.mediaAdapter
                    // A missing or empty list turns the images switch off and hides the images
                    // layout. Any names turn the switch on and show them.
                    if (imageNames.isNullOrEmpty()) {
                        adapter.addImages(emptyList())
                        adapter.notifyDataSetChanged()
                        (f.binding as ActivityMasaEditBinding).imagesSwitch.isChecked = false
                        (f.binding as ActivityMasaEditBinding).imagesLayout.visibility = View.GONE
                    } else {
                        adapter.addImages(imageNames)
                        adapter.notifyDataSetChanged()
                        (f.binding as ActivityMasaEditBinding).imagesSwitch.isChecked = true
                        (f.binding as ActivityMasaEditBinding).imagesLayout.visibility = View.VISIBLE
                    }
                }
            }
            17 -> {
                val f = target as CreditCardFragment
                val viewModel = f.viewModel
                val masaId = f.mMasaId
                // The result is never read: a PaymentCoroutine for this view model and masa id is
                // built and handed on, so a cancelled screen still triggers it. Kind 18 does the
                // same.
                kotlin.jvm.internal.j_2.g0(kotlin.jvm.internal.e0_2.m(viewModel), null, PaymentCoroutine(viewModel, masaId, null), 3)
            }
            18 -> {
                val f = target as RegisteredCardsFragment
                val viewModel = f.viewModel
                val masaId = f.mMasaId
                kotlin.jvm.internal.j_2.g0(kotlin.jvm.internal.e0_2.m(viewModel), null, PaymentCoroutine(viewModel, masaId, null), 3)
            }
            19 -> {
                val f = target as MasaQuestionsActivity
                // -1 is RESULT_OK. It is set whatever came back, and then the activity finishes.
                f.setResult(-1)
                f.finish()
            }
            else -> {
                // Any kind not matched above lands here, so target must be a ProfileFragment.
                val f = target as ProfileFragment
                val r = result as ActivityResult
                if (r.resultCode == -1) {
                    f.viewModel.refresh()
                }
            }
        }
    }

    /**
     * target holds the trigger name sought. The event matches if it is fatal and the name is
     * ON_FOREGROUND, or if any trigger or that trigger's parent carries the name.
     */
    override fun matchesTrigger(evt: Any?): Boolean {
        val prefix = target as String
        val breadcrumbEvent = evt as BreadcrumbEvent
        if (prefix == "ON_FOREGROUND" && breadcrumbEvent.isFatal) {
            return true
        }
        // The first match logs and returns true. An empty trigger list gives false unless the
        // fatal case already applied.
        for (trigger in breadcrumbEvent.triggers) {
            if (trigger.name.toString() == prefix || trigger.parent.name == prefix) {
                Logger.debug(String.format("The event %s is contained in the list of triggers", prefix))
                return true
            }
        }
        return false
    }

    override fun registerListener(provider: Provider?) {
        val holder = target as ProviderHolder
        // Holding holder's lock makes the handler-type check and the pending-list add one step
        // against other code that locks the same holder.
        synchronized(holder) {
            // Providers handed to the queueing handler are also kept until a real handler is set.
            if (holder.handler is QueueingHandler) {
                holder.pendingProviders.add(provider)
            }
            // Registration goes to whichever handler is current, queueing or not.
            holder.handler.registerListener(provider)
        }
    }

    /**
     * Cleans up the event store of the Uploader in target and returns null as its result.
     */
    override fun cancelPending(): Any? {
        (target as Uploader).eventStore.cleanUp()
        return null
    }

    override fun onEvent(event: em.EventBus.Event?) {
        // Events need no handling here.
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 10 starts a sync from 0L only when f.f() is true, the store has a next
            // operation, and no sync is running yet.
            10 -> {
                val f = target as FirebaseMessaging
                val r = result as TopicSubscriber
                if (f.f() && r.store.nextOperation() != null) {
                    // syncRunning is read while holding r's lock. The lock is released before
                    // startSync is called.
                    val running = synchronized(r) { r.syncRunning }
                    if (!running) {
                        r.startSync(0L)
                    }
                }
            }
            else -> {
                // Any other kind treats target as a one-argument function and passes it the result
                // unchanged.
                @Suppress("UNCHECKED_CAST")
                val fn = target as (Any?) -> Unit
                fn.invoke(result)
            }
        }
    }

    /**
     * Only sets the completed flag on the Operation in target.
     */
    override fun run() {
        (target as Operation).completed = true
    }

    /**
     * Counts the latch down once per call without looking at the task, and returns null.
     */
    override fun then(task: l8.Task?): Any? {
        val f = target as CountDownLatch
        f.countDown()
        return null
    }

    override fun apply(arg: Any?): Any? {
        when (kind) {
            // Kind 5 fails the task source. A Throwable that is not an Exception, such as an
            // Error, is wrapped in RuntimeException, because setException takes an Exception.
            5 -> {
                val f = target as l8.TaskSource
                val th = arg as Throwable
                if (th is Exception) {
                    f.setException(th)
                } else {
                    f.setException(RuntimeException(th))
                }
                return Unit
            }
            // Kind 8 ignores arg and returns target itself.
            8 -> return target
            else -> {
                // Every other kind encodes a SessionEvent with the shared encoder, logs the text
                // and returns it as UTF-8 bytes.
                val event = arg as SessionEvent
                val encoder = SessionEvents.SESSION_EVENT_ENCODER
                val writer = StringWriter()
                try {
                    encoder.encode(writer, event)
                } catch (e: IOException) {
                    // Encoding errors are ignored; whatever was written is logged.
                }
                // After an IOException, whatever text was written is still logged and returned.
                val json = writer.toString()
                Log.d("EventGDTLogger", "Session Event: $json")
                val bytes = json.toByteArray(Charsets.UTF_8)
                return bytes
            }
        }
    }
}
