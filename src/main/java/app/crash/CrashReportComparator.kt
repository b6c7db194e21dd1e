package app.crash

import com.facebook.internal.instrument.InstrumentData

/**
 * Orders reports by InstrumentData.compareTo; sendCrashReports uploads only the first five.
 */
class CrashReportComparator : Comparator<InstrumentData> {
    override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        return o1.compareTo(o2)
    }
}
