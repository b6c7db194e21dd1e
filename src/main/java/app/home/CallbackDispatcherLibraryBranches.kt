/*
 * Implements a set of callbacks in one class, and kind chooses the behaviour where a callback has
 * more than one. The class unwraps response objects and rebuilds AesGcmSivKey instances from proto
 * serializations. It also picks a JSON object reader, reports the target SDK level and logs an
 * installation id. On a boolean completion it sets a flag, schedules a runnable or uploads stored
 * error reports. Only parse and onCompleted read kind.
 */
package app.home

import aead.AesGcmSivKey
import aead.AesGcmSivParameters
import aead.AesGcmSivProtoSerialization
import android.content.Context
import android.util.JsonReader
import androidx.datastore.preferences.protobuf.m_2
import androidx.viewpager2.widget.ViewPager2
import appevents.EventsRunnable
import bytes.ByteSequence
import com.google.crypto.tink.shaded.protobuf.o_2
import com.google.crypto.tink.shaded.protobuf.z_2
import crashguard.CrashGuard
import errorreport.ErrorReport
import errorreport.ReportComparator
import functions.Mapper
import inapp.ResponseWrapper
import instrument.InstrumentUtility
import keys.KeyParser
import keys.KeySerialization
import keys.ProtoKeySerialization
import logstore.LogEventStore
import monitoring.FeatureMonitor
import navigation.NavControllerProvider
import org.json.JSONArray
import proto.AesGcmSivKeyProto
import reportjson.ReportJsonParser
import sdk.ReportsCallback
import sdk.SdkCore
import sdk.UserSettings
import sdkcore.FeatureChecker
import sdkcore.ReportFileFilter
import sdkcore.SdkUtility
import secrets.SecretKeyMaterial
import tasks.SuccessListener
import versions.VersionComponent
import java.io.File
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

class CallbackDispatcher : ViewPager2.g_2, FeatureChecker.Callback, LogEventStore.LogStoreCallback,
    KeyParser.ParsingFunction, VersionComponent.VersionExtractor, ReportJsonParser.ObjectParser, SuccessListener,
    Mapper {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind;
    }

    override fun apply(item: Any?): Any? {
        // Throws ClassCastException for any other type and NullPointerException for null, since
        // the cast is to a non-null type.
        return (item as ResponseWrapper).unwrap()
    }

    override fun parseKey(serialization: KeySerialization): m_2 {
        val serializedKey = serialization as ProtoKeySerialization
        val parametersParser = AesGcmSivProtoSerialization.PARAMETERS_PARSER
        // The type URL check sits outside the try, so a mismatch throws IllegalArgumentException
        // rather than GeneralSecurityException.
        if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            val protoKey = AesGcmSivKeyProto.parseFrom(serializedKey.value, o_2.a())
            if (protoKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            var variant = AesGcmSivParameters.Variant.NO_PREFIX
            val size = protoKey.keyValue.size()
            if (size != 16 && size != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size)
                )
            }
            val keySize: Int? = size
            val outputPrefixType = serializedKey.outputPrefixType
            // Ordinal 1 maps to TINK, 2 and 4 map to CRUNCHY, and 3 keeps NO_PREFIX. Any other
            // ordinal throws.
            when (outputPrefixType.ordinal) {
                1 -> variant = AesGcmSivParameters.Variant.TINK
                2 -> variant = AesGcmSivParameters.Variant.CRUNCHY
                3 -> {}
                4 -> variant = AesGcmSivParameters.Variant.CRUNCHY
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber())
            }
            if (keySize == null) {
                throw GeneralSecurityException("Key size is not set")
            }
            val parameters = AesGcmSivParameters(keySize, variant)
            val builder = AesGcmSivKey.Builder()
            builder.parameters = parameters
            val keyBytes = protoKey.keyValue.u()
            builder.keyBytes = SecretKeyMaterial(ByteSequence.copyFrom(keyBytes), 7)
            builder.idRequirement = serializedKey.idRequirement
            return builder.build()
        } catch (ex: z_2) {
        }
        throw GeneralSecurityException("Parsing AesGcmSivKey failed")
    }

    override fun parse(reader: JsonReader): Any? {
        // Kind 11 reads through readNestedObject, and every other kind uses readObject.
        when (this.kind) {
            11 -> {
                return ReportJsonParser.readNestedObject(reader)
            }
        }
        return ReportJsonParser.readObject(reader)
    }

    override fun extract(context: Context): String {
        var string: String? = ""
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            string = java.lang.String.valueOf(applicationInfo.targetSdkVersion)
        }
        return string.toString()
    }

    override fun onCompleted(enabled: Boolean) {
        // A false result does nothing in every branch, because each branch acts only when enabled
        // is true.
        when (this.kind) {
            0 -> {
                if (enabled) {
                    // Kind 0 only ever sets the flag to true and never clears it.
                    SdkCore.featureFlag = true
                }
            }
            1 -> {
                if (enabled) {
                    // Kind 1 is skipped while CrashGuard marks FeatureMonitor as crashing. An
                    // Exception from execute is ignored, and any other Throwable goes to
                    // CrashGuard under FeatureMonitor.
                    if (!CrashGuard.isObjectCrashing(FeatureMonitor::class.java)) {
                        try {
                            val runnable = EventsRunnable(2)
                            try {
                                SdkCore.getExecutor().execute(runnable)
                            } catch (ex: Exception) {
                                // a rejected execution is ignored
                            }
                        } catch (throwable: Throwable) {
                            CrashGuard.handleThrowable(FeatureMonitor::class.java, throwable)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Kinds other than 0 and 1 upload stored error reports, but only when
                    // automatic logging is on and data processing is not restricted.
                    if (UserSettings.isAutoLogEnabled() && !SdkUtility.isDataProcessingRestricted()) {
                        val reportDir = InstrumentUtility.getReportDir()
                        val files: Array<File> = if (reportDir == null) {
                            // A missing report directory means no files, so sendReports still
                            // runs, with an empty array.
                            emptyArray()
                        } else {
                            reportDir.listFiles(ReportFileFilter(2))
                        }
                        val extractedCrashReports = ArrayList<ErrorReport>()
                        for (file in files) {
                            val report = ErrorReport(file)
                            // A file whose report lacks a message or a timestamp is left out of
                            // both the upload and the callback's list.
                            if (report.message != null && report.timestamp != null) {
                                extractedCrashReports.add(report)
                            }
                        }
                        extractedCrashReports.sortWith(ReportComparator(0))
                        val jsonArray = JSONArray()
                        var index = 0
                        // At most 1000 reports are sent. With 1500 valid files, the first 1000
                        // after sorting go into the JSON array, while ReportsCallback still
                        // receives all 1500.
                        while (index < extractedCrashReports.size && index < 1000) {
                            jsonArray.put(extractedCrashReports[index])
                            index++
                        }
                        InstrumentUtility.sendReports("error_reports", jsonArray, ReportsCallback(extractedCrashReports, 2))
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // The result must be a String, since any other type or null makes the cast throw.
        val message = "Starting InAppMessaging runtime with Installation ID " + (result as String)
        NavControllerProvider.logInfo(message)
    }
}
