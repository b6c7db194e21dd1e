/*
 * Calls clear on every given report only when the upload response has no error and its JSON has
 * success set to true; a missing or non-boolean success field is caught and ignored.
 */
package app.crash

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class CrashUploadCallback(val reports: List<InstrumentData>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                for (report in reports) {
                    report.clear()
                }
            }
        } catch (e: JSONException) {
            // no-op
        }
    }
}
