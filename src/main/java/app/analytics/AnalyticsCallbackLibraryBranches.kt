/*
 * AnalyticsCallback keeps two untyped slots, first and second, and each override casts them to the
 * types its own branch needs, so one class serves five callback interfaces. apply returns a copy
 * of a CancelableDialog holding, under a LimitRule's key, a UsageCounter one higher than the one
 * given. onRefresh empties the notification adapter and asks the lazily resolved view model to
 * reload. forward passes a result to two forwarders in turn. onSuccess marks a built record as an
 * impression before uploading it, and run logs a click unless the message is muted, then queues a
 * job for every registered listener.
 */
package app.analytics

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wellemex.dispatch.CallbackDispatcher
import app.wellemex.dispatch.CancelableDialog
import app.wellemex.dispatch.HeadlessInAppManager
import app.wellemex.dispatch.ImpressionTracker
import app.wellemex.dispatch.ListenerRegistry
import app.wellemex.dispatch.UsageCounter
import app.notification.NotificationAdapter
import callbacks.CompoundListener
import campaign.CampaignRecord
import campaign.EventKind
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import jobs.DispatchJob
import model.ClickAction
import model.Handler2
import model.LimitRule
import provider.DeferredSource.ResultForwarder
import provider.ProviderResult
import reactive.CompletionAction
import reactive.Mapper
import tasks.SuccessListener

/**
 * Which interface method is called decides what first and second must be; a pair that doesn't
 * match that branch fails its cast with ClassCastException.
 */
class AnalyticsCallback(val first: Any, val second: Any): Mapper, ResultForwarder, SuccessListener, CompletionAction, SwipeRefreshLayout.OnRefreshListener {
    override fun apply(o: Any): Any {
        val cancelableDialog = first as CancelableDialog
        val limitRule = second as LimitRule
        o as UsageCounter
        // Copy the stored counter and increment its value by one
        val counterBuilder = UsageCounter.newBuilder(o)
        counterBuilder.n()
        UsageCounter.reset(counterBuilder.t as UsageCounter)
        // The new value is read from the original counter o, not from the builder that was just
        // reset, so a stored 4 becomes 5.
        val countersCount = o.getValue() + 1L
        counterBuilder.n()
        UsageCounter.setValue(counterBuilder.t as UsageCounter, countersCount)
        val countersMap = counterBuilder.l() as UsageCounter
        // Store the incremented counter under the rule's key
        val limitsBuilder = CancelableDialog.newBuilder(cancelableDialog)
        val key = limitRule.key()
        limitsBuilder.n()
        // put replaces any counter already stored under the same key, so a rule keeps one entry.
        CancelableDialog.getMutableCounters(limitsBuilder.t as CancelableDialog).put(key, countersMap)
        return limitsBuilder.l() as CancelableDialog
    }

    override fun onRefresh() {
        val adapter = first as NotificationAdapter
        // The list is emptied and redrawn before the reload is requested, so old rows vanish at
        // once.
        val notificationsViewModel = second as Lazy<*>
        adapter.apply {
            setItems(emptyList())
            notifyDataSetChanged()
        }
        (notificationsViewModel.value as NotificationsViewModel).refreshNotifications()
    }

    /**
     * first receives the result before second; if first throws, second never gets it.
     */
    override fun forward(result: ProviderResult) {
        (first as ResultForwarder).forward(result)
        (second as ResultForwarder).forward(result)
    }

    override fun onSuccess(obj: Any) {
        val impressionTracker = first as ImpressionTracker
        val message = second as Handler2
        // obj must be a String; it is handed with the message to buildEvent.
        obj as String
        val transportManager = impressionTracker.transport as CallbackDispatcher
        val eventType = EventKind.IMPRESSION_EVENT_TYPE
        val builder = impressionTracker.buildEvent(message, obj)
        builder.n()
        // The impression type is set on the built record before it is uploaded through the
        // dispatcher.
        CampaignRecord.setEventType(builder.t as CampaignRecord, eventType)
        transportManager.uploadBytes((builder.l() as CampaignRecord).g())
    }

    override fun run() {
        val headlessInAppManager = first as HeadlessInAppManager
        val fetchEventsNotice = second as ClickAction
        val impressionTracker = headlessInAppManager.impressionTracker
        val message = headlessInAppManager.message
        // A muted message skips the id lookup and the fiam_action log, but the listeners below are
        // still notified.
        if (!message.info.muted) {
            val idTask = impressionTracker.idProvider.getId()
            val listener = CompoundListener(6, impressionTracker, message)
            idTask.addSuccessListener(impressionTracker.executor, listener)
            impressionTracker.logEvent(message, "fiam_action", true)
        }
        val registry = impressionTracker.listenerRegistry
        // Each registered listener gets its own DispatchJob on the registry's executor, carrying
        // the message and the click action.
        for (entry in registry.listeners.values as Collection<ListenerRegistry.Entry>) {
            val job = DispatchJob(entry, message, fetchEventsNotice, 4)
            registry.executor.execute(job)
        }
    }
}
