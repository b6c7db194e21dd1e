/*
 * Acts as an uncaught-exception handler that saves a crash report when any throwable in the cause
 * chain has a frame accepted by InstrumentUtility.isFromFbOrMeta. It then passes the crash on to
 * the previous handler in every case. sendCrashReports later loads the saved report files and
 * uploads up to five valid ones, and CrashUploadCallback calls clear on the reports after a
 * successful upload.
 */
package app.crash

import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray

class CrashHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Walk the cause chain and look for any frame that belongs to the app
        var throwable2: Throwable? = null
        var next: Throwable? = throwable
        var isAppCrash = false

        // Stopping when next is the throwable just visited ends the walk for an exception whose
        // cause is itself.
        loop@ while (next != null && next !== throwable2) {
            for (stackTraceElement in next.stackTrace) {
                if (InstrumentUtility.isFromFbOrMeta(stackTraceElement)) {
                    isAppCrash = true
                    break@loop
                }
            }
            throwable2 = next
            next = next.cause
        }

        if (isAppCrash) {
            ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashReport).save()
        }

        // This call runs whether or not a report was saved, so the earlier handler still sees
        // every crash.
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        var instance: CrashHandler? = null

        fun sendCrashReports() {
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val files = InstrumentUtility.listExceptionReportFiles()

            val list = ArrayList<InstrumentData>(files.size)
            for (file in files) {
                list.add(InstrumentData.Builder.load(file))
            }

            val tmp = ArrayList<InstrumentData>()
            for (report in list) {
                if (report.isValid) {
                    tmp.add(report)
                }
            }

            val sorted = tmp.sortedWith(CrashReportComparator())
            val entries = JSONArray()
            // With eight valid reports, max is 5 and indices 0 to 4 are sent, but the callback
            // receives the whole sorted list.
            val max = minOf(sorted.size, 5)
            for (index in 0 until max) {
                entries.put(sorted[index])
            }

            InstrumentUtility.sendReports(
                "crash_reports",
                entries,
                CrashUploadCallback(sorted)
            )
        }
    }
}
