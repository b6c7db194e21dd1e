/*
 * Reads Android string resources through the Application, either plain or with one string filled
 * into the resource's format arguments.
 */
package app.api

import android.app.Application

class ResourceStrings(val application: Application) {

    fun getStringResource(resId: Int): String {
        return application.getString(resId)
    }

    fun getFoamttedString(resId: Int, str: String): String {
        return application.getString(resId, str)
    }

    fun getFormattedString(resId: Int, str: String?): String = application.getString(resId, str)

}
