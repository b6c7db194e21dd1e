package app.crash

import reporting.CrashReport

/**
 * Orders reports by CrashReport.compareWith; sendCrashReports uploads only the first five.
 */
class CrashReportComparator : Comparator<CrashReport> {
    override fun compare(o1: CrashReport, o2: CrashReport): Int {
        return o1.compareWith(o2)
    }
}
