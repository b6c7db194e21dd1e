package app.crash

import network.ApiResponse
import network.ResponseHandler
import org.json.JSONException
import reporting.CrashReport
import reporting.CrashUtils

class CrashUploadCallback(val reports: List<CrashReport>) : ResponseHandler.Callback {
    override fun onResponse(response: ApiResponse) {
        try {
            // Files are deleted only on no error and a true "success"; a missing field throws
            // JSONException and keeps them.
            if (response.error == null && response.json?.getBoolean("success") == true) {
                for (report in reports) {
                    CrashUtils.delete(report.file)
                }
            }
        } catch (e: JSONException) {
            // no-op
        }
    }
}
