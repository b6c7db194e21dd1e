package app.storage.sql

import android.content.ContentValues
import com.onesignal.core.internal.database.ICursor

/**
 * Reads hand rows to a callback rather than returning a cursor. insertOrThrow raises on failure
 * where insert is not documented to. Update is the only write that returns a value, an Int. The
 * query limit is passed as a String.
 */
interface SqlDatabase {
    /**
     * Delete rows from the given [table].
     */
    fun delete(table: String, whereClause: String, whereArgs: Array<String>)

    /**
     * Insert the provided [values] in a new row in [table].
     */
    fun insert(table: String, nullColumnHack: String, values: ContentValues)

    /**
     * Insert the provided [values] in a new row in [table] and throw exception in case of error.
     */
    fun insertOrThrow(table: String, nullColumnHack: String, values: ContentValues)

    /**
     * Query the requested [columns] and rows matching the [selection] and [selectionArgs] in the provided [table].
     * Results of the query will be passed on the [callback] to be processed.
     */
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        callback: (ICursor) -> Unit
    )

    /**
     * Update rows in the provided [table] with the provided [values], matching the provided [whereClause] and [whereArgs].
     */
    fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int
}
