package app.crash

import app.ui.actions.FileFilter
import app.ui.actions.Flags
import org.json.JSONArray
import reporting.CrashLogger
import reporting.CrashReport
import reporting.CrashUtils
import java.io.File

class CrashHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Walk the cause chain and look for any frame that belongs to the app
        var throwable2: Throwable? = null
        var next: Throwable? = throwable
        var isAppCrash = false

        // Also stops when a throwable is its own cause, which would otherwise loop forever.
        loop@ while (next != null && next !== throwable2) {
            for (stackTraceElement in next.stackTrace) {
                if (CrashUtils.isAppFrame(stackTraceElement)) {
                    isAppCrash = true
                    break@loop
                }
            }
            throwable2 = next
            next = next.cause
        }

        // Only crashes with an app frame are logged and uploaded.
        if (isAppCrash) {
            CrashLogger.log(throwable)
            CrashReport(throwable, CrashReport.Type.CrashReport).upload()
        }

        // Runs for every crash, app or not, after any upload starts.
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        var instance: CrashHandler? = null

        fun sendCrashReports() {
            if (Flags.isDisabled()) {
                return
            }

            // A missing directory or a failed listing gives an empty array.
            val files = CrashUtils.reportsDir()?.listFiles(FileFilter(1)) ?: arrayOf<File>()

            val list = ArrayList<CrashReport>(files.size)
            for (file in files) {
                list.add(CrashReport(file))
            }

            val tmp = ArrayList<CrashReport>()
            for (report in list) {
                if (report.isValid()) {
                    tmp.add(report)
                }
            }

            val sorted = tmp.sortedWith(CrashReportComparator())
            val entries = JSONArray()
            // At most five reports per call.
            val max = minOf(sorted.size, 5)
            for (index in 0 until max) {
                entries.put(sorted[index])
            }

            CrashUtils.upload(
                "crash_reports",
                entries,
                CrashUploadCallback(sorted)
            )
        }
    }
}
