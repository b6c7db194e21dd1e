/*
 * Routes callbacks from many APIs through one class. Each interface method casts delegate to the
 * type that callback needs, and where a method serves several uses it picks its branch by kind.
 * The object is built with a delegate and a kind and handed to an API, which later calls the
 * matching method; nothing is shared between calls beyond those two constructor values. A delegate
 * that does not match the branch reached throws ClassCastException on the first cast. onCompleted,
 * loadRules, onConfigureTab, onFailure and run ignore kind entirely.
 */
package app.callbacks

import android.app.Activity
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.g_2
import androidx.fragment.app.t0_2
import androidx.fragment.app.u0_2
import app.analytics.AnalyticsConnector
import app.binding.BriviDexBinding2
import app.binding.ProfileUpdateBinding
import app.campaigns.FirebaseEvent
import app.common.BannerMessage
import app.common.CardMessage
import app.common.ImageOnlyMessage
import app.wellemex.common.Kind
import app.common.ModalMessage
import app.crashlytics.CrashlyticsDeferredHandler
import app.crashlytics.CrashlyticsListener
import app.dialog.DialogHelper
import app.wellemex.dispatch.AnalyticsHolder
import app.dispatch.CallbackDispatcher
import app.dispatch.ErrorLogger
import app.wellemex.dispatch.HeadlessInAppManager
import app.wellemex.dispatch.ImpressionTracker
import app.wellemex.dispatch.MessageFlow
import app.download.RuleDownloadTask
import app.encoders.EncoderException
import app.enums.EnumCompare
import app.eventlogging.AnalyticsConnectorWrapper
import app.eventstore.EventStore
import app.filtering.FlagFilter
import app.gallery.GalleryAdapter
import app.inject.DeferredValue
import app.inject.ValueProvider
import app.intents.IntentExtras
import app.iteration.IterableMapper
import app.logging.TransportLog
import app.logs.UploadResponse
import app.wellemex.dispatch.FlowMapper
import app.queue.EventQueue
import app.ui.clicks.ResultDispatcher
import app.retry.RetryPolicy
import app.rules.ModelTensor
import app.rules.RuleManager
import app.rules.RuleStorage
import app.rules.SlaveRuleMap
import app.safety.CrashGuard
import app.selection.FieldMapper
import app.signals.CancelSignal
import app.tasks.CompletionCallback
import app.timing.TimedEvent
import app.tracking.ImpressionListener
import app.transport.CctTransportBackend
import app.users.UpdatedUserList
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import rx.core.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.e0_2
import org.json.JSONObject

// Shared callback object; [kind] selects which delegate and behaviour a call applies to.
class DispatchingCallback(val delegate: Any?, val kind: Int) : CancelSignal.CompletionListener,
    RuleDownloadTask.Callback, EventStore.LogStoreCallback, DeferredValue.ProviderCallback, Action,
    Function<Any?, Any?>, CompletionCallback, RetryPolicy.RequestCallback, ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The result type depends on kind: a Boolean for 12, a permission-to-grant map for 15, and an
     * ActivityResult for 13, 14 and every other value.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            12 -> {
                val imageGalleryFragment = delegate as ImageGalleryFragment
                val result = result as Boolean
                // false does nothing at all, so the file at mCurrentPhotoPath is neither copied
                // nor deleted.
                if (result) {
                    // The view model holds the path of the captured photo read below.
                    val imageGalleryViewModel = imageGalleryFragment.viewModel
                    val contentResolver = imageGalleryFragment.requireContext().contentResolver
                    // Declared outside the try so the finally block and the check after it can see
                    // them.
                    var out: OutputStream? = null
                    var originalBitmap: Bitmap? = null
                    // Ends non-null only if every step succeeded, since the catch clears it; the
                    // check below depends on that.
                    var scaledImage: Uri? = null
                    try {
                        // The captured photo is decoded into memory, and its temporary file is
                        // deleted only after the copy is written.
                        originalBitmap = BitmapFactory.decodeFile(imageGalleryViewModel.mCurrentPhotoPath)
                        // From Android Q the primary external volume is named explicitly; older
                        // releases use the fixed external content URI.
                        val outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        else
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        // The display name is the current time in milliseconds plus .jpg, and the
                        // entry is typed image/jpeg.
                        val imageValues = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        }
                        // insert can return null; the !! then throws inside the try, so that case
                        // takes the same error path as a failed write.
                        scaledImage = contentResolver.insert(outputUri, imageValues)
                        out = contentResolver.openOutputStream(scaledImage!!)
                        // Quality 100 keeps the JPEG as close as possible to the decoded bitmap.
                        if (!originalBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out!!)) {
                            throw IOException("JPEG compression failed")
                        }
                        // Runs only after compress succeeded; delete's result is not checked, so a
                        // file that cannot be deleted still counts as success.
                        File(imageGalleryViewModel.mCurrentPhotoPath).delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The inserted row is removed again so a failed copy leaves no empty image
                        // entry, and the null marks failure for the check below.
                        scaledImage?.let { contentResolver.delete(it, null, null) }
                        scaledImage = null
                    } finally {
                        // The bitmap and stream are released even when decoding, inserting or
                        // writing fails.
                        originalBitmap?.recycle()
                        out?.close()
                    }

                    if (scaledImage != null) {
                        // items is edited directly and then announced with notifyItemInserted(1);
                        // the list must already hold at least one item, or add(1, ..) throws
                        // IndexOutOfBoundsException.
                        val imageAdapter: GalleryAdapter = imageGalleryFragment.adapter
                        // The new image is inserted at index 1, leaving the item at index 0 in
                        // place.
                        imageAdapter.items.add(1, scaledImage)
                        // Index 1 matches the add above, so the RecyclerView is told of exactly
                        // the one new item.
                        imageAdapter.notifyItemInserted(1)
                    } else {
                        // A null URI here means decoding, the MediaStore insert or the write failed.
                        DialogHelper.showErrorDialog(imageGalleryFragment.requireContext(), null, null, 12)
                    }
                }
            }
            13 -> {
                val activity = delegate as MasaDetailActivity
                // Any result code other than RESULT_OK is ignored without reloading.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A successful return reloads the item, whether or not a user list came back.
                    activity.viewModel.getMasa(activity.mMasaId)
                    val data = activityResult.data
                    if (data != null) {
                        // A missing extra yields null, and then only the reload above happens.
                        val list = IntentExtras.getParcelable(
                            data, "USER_LIST_UPDATED_RESULT_EXTRA_KEY", UpdatedUserList::class.java
                        ) as UpdatedUserList?
                        if (list != null) {
                            // The updated user list is passed on in this activity's own result, so
                            // its caller receives it too.
                            activity.setResult(
                                Activity.RESULT_OK,
                                activity.mIntent.putExtra("USER_LIST_UPDATED_RESULT_EXTRA_KEY", list)
                            )
                        }
                    }
                }
            }
            14 -> {
                val activity = delegate as MasaEditActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A missing data intent or extra gives null, which is passed to setGuestImage
                    // as is; unlike the profile branch, blank values are not filtered.
                    val imageUrl = activityResult.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    (activity.binding as BriviDexBinding2).guestsView.setGuestImage(imageUrl)
                }
            }
            15 -> {
                // The map is keyed by permission name; a permission absent from it reads as null,
                // which the == true checks treat as denied.
                val granted = result as Map<String, Boolean>
                val activity = delegate as FilterDialogFragment
                // Either the fine or the coarse location grant is enough to request a location.
                if (granted["android.permission.ACCESS_FINE_LOCATION"] == true ||
                    granted["android.permission.ACCESS_COARSE_LOCATION"] == true
                ) {
                    // With neither permission granted, nothing is shown or requested.
                    activity.requestLocation()
                }
            }
            else -> {
                // Every kind not matched above is treated as a profile image result.
                val activity = delegate as ProfileUpdateActivity
                val activityResult = result as ActivityResult
                // Any other result code changes nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val newImageUrl = activityResult.data?.getStringExtra("IMAGE_RESPONSE_EXTRA_KEY")
                    // A blank or missing URL leaves the image and the state unchanged.
                    if (!newImageUrl.isNullOrBlank()) {
                        // Glide loads into the profile image view before the view model hears of
                        // the change, and both happen only for a non-blank URL.
                        Glide.with(activity).load(newImageUrl)
                            .into((activity.binding as ProfileUpdateBinding).profileImageView)
                        activity.viewModel.restartState(ProfileUpdateAction.ImageChanged(newImageUrl))
                    }
                }
            }
        }
    }

    /**
     * Kind 3 returns a Response, kinds 4 and 5 act on the argument and return null, and every
     * other kind returns a Maybe from the campaign lookup.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            3 -> {
                val requestBackend = delegate as CctTransportBackend
                val request = t as CctTransportBackend.Request
                // The tag comes from TransportLog.tag, and the URL is logged only when that tag
                // allows INFO.
                val requestUrl = request.url
                val requestTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(requestTag, Log.INFO)) {
                    Log.i(requestTag, String.format("Making request to: %s", requestUrl))
                }
                // The request URL, not the backend, decides where this POST goes; each call opens
                // its own connection.
                val httpConnection = request.url.openConnection() as HttpURLConnection
                httpConnection.connectTimeout = 30000 // 30s
                // The connect timeout is fixed while the read timeout comes from the backend, so
                // waiting for the response is bounded by the backend's setting.
                httpConnection.readTimeout = requestBackend.readTimeout
                // doOutput must be set before outputStream is used to send the gzip body below.
                httpConnection.doOutput = true
                // Redirects are returned to the caller with the Location URL rather than followed
                // here.
                httpConnection.instanceFollowRedirects = false
                httpConnection.requestMethod = "POST"
                httpConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                // Content-Encoding gzip here describes the request body, which is compressed in
                // the use blocks below.
                httpConnection.setRequestProperty("Content-Encoding", "gzip")
                httpConnection.setRequestProperty("Content-Type", "application/json")
                // Accepting gzip means the response may come compressed; the body reader below
                // checks Content-Encoding before unzipping.
                httpConnection.setRequestProperty("Accept-Encoding", "gzip")

                val apiKey = request.apiKey
                // The API key header is sent only when the request carries one.
                if (apiKey != null) {
                    httpConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                // The nested use blocks close the gzip stream first, so its trailer is written
                // before the connection's stream closes.
                try {
                    httpConnection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipOutputStream ->
                            requestBackend.encoder.encode(
                                BufferedWriter(OutputStreamWriter(gzipOutputStream)), request.body
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // Connection failures are reported as status 500 without throwing, so callers
                    // see a single Response shape.
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.Response(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.Response(500, null, 0L)
                } catch (e: EncoderException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.Response(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.Response(400, null, 0L)
                }
                // Reading responseCode waits for the server's status line, after the body has been
                // written and closed above.
                val responseCode = httpConnection.responseCode
                val statusTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                // The two response headers are logged at debug level before the status is acted
                // on.
                TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpConnection.getHeaderField("Content-Type"))
                TransportLog.debug(
                    "CctTransportBackend", "Content-Encoding: %s", httpConnection.getHeaderField("Content-Encoding")
                )

                // 307 has no HttpURLConnection constant, hence the literal.
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {
                    val redirectUrlStr = httpConnection.getHeaderField("Location")
                    // The Location header is handed back as the redirect URL with a wait of 0, and
                    // no body is read.
                    val redirectUrl = URL(redirectUrlStr)
                    return CctTransportBackend.Response(responseCode, redirectUrl, 0L)
                }

                // Any other non-200 status returns without reading the body and with a wait of 0.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return CctTransportBackend.Response(responseCode, null, 0L)
                }

                // Only a 200 reaches here; the body is unzipped when the server marked it gzip and
                // is read raw otherwise.
                httpConnection.inputStream.use { inputStream ->
                    val inputStream2 = if ("gzip" == httpConnection.getHeaderField(
                            "Content-Encoding")) GZIPInputStream(inputStream) else inputStream
                    // UploadResponse.parse reads the body, and only its nextRequestWaitMillis is
                    // used.
                    inputStream2.use { body ->
                        val response = UploadResponse.parse(BufferedReader(InputStreamReader(body)))
                        // The server-supplied wait time is passed back only on a 200.
                        return CctTransportBackend.Response(responseCode, null, response.nextRequestWaitMillis)
                    }
                }
            }
            4 -> {
                // Both statements run on the database passed in, the delete first; the time from
                // store.clock is concatenated into the SQL as a number.
                val store = delegate as EventStore
                val database = t as SQLiteDatabase
                // Clears the dropped-event counts and records the upload time from the store's
                // clock. The null return is the function's result.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                    .execute()
                return null
            }
            5 -> {
                // The delegate is the caller's map, filled in place; null is returned because the
                // result reaches the caller through that map.
                val metadataByEvent = delegate as MutableMap<Long, MutableSet<EventStore.EventMetadata>>
                val cursor = t as Cursor
                // Columns 0, 1 and 2 are the event id and the two metadata fields; rows sharing an
                // id collect into one set.
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    var entries = metadataByEvent[eventId]
                    // Rows with ids 7, 7 and 9 give map entries 7 and 9, with the two id 7 rows in
                    // one set.
                    if (entries == null) {
                        entries = HashSet()
                        metadataByEvent[eventId] = entries
                    }
                    entries.add(EventStore.EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
            else -> {
                // The delegate is the MessageFlow whose repository is searched, and t is the
                // triggering event.
                val flow = delegate as MessageFlow
                val event = t as FirebaseEvent
                // Test campaigns pass through unchecked; other events are looked up by campaign
                // id.
                return if (event.isTestCampaign()) {
                    // A test campaign is emitted at once without touching the repository.
                    Maybe.just(event)
                } else {
                    val repository = flow.repository
                    // Payload case 1 takes the campaign id from the experimental payload, any
                    // other case from the vanilla one.
                    val input = if (EnumCompare.same(event.getPayloadCase(), 1)) {
                        event.getExperimentalPayload().getCampaignId()
                    } else {
                        event.getVanillaPayload().getCampaignId()
                    }
                    // The repository contents are flattened into single values by flatMap and map,
                    // then contains checks them for the campaign id. A load error is logged and
                    // becomes false, so a failed lookup acts like an absent id. filter turns the
                    // Single into a Maybe, which stays empty whenever FlagFilter(19) rejects the
                    // Boolean, and ResultDispatcher(event, 8) maps whatever passes.
                    repository.loadAll()
                        .map(FlowMapper(14))
                        .toObservable()
                        .flatMap(IterableMapper(16))
                        .map(FieldMapper(16))
                        .contains(input)
                        .doOnError(ErrorLogger(2))
                        .onErrorResumeNext(Single.just(false))
                        .doOnSuccess(CallbackDispatcher(event, 4))
                        .filter(FlagFilter(19))
                        .map(ResultDispatcher(event, 8))
                }
            }
        }
    }

    /**
     * kind is not read; the delegate must be a u0_2.b_2, whose a() is called on each completion.
     */
    override fun onCompleted() {
        val operation = delegate as u0_2.b_2
        operation.a()
    }

    /**
     * Reads a weights file laid out as a 4-byte little-endian JSON length, that many bytes of
     * UTF-8 JSON mapping each tensor name to its shape, then little-endian float32 data for each
     * tensor in sorted key order. Rules are loaded only if every tensor fits and the renamed map
     * builds.
     */
    override fun loadRules(file: File) {
        // kind is not read here; the delegate is the list of rules to load once the weights parse.
        val dataList = delegate as List<RuleManager.SlaveRule>
        var rules: HashMap<String, ModelTensor>? = null
        // With RuleStorage disabled in CrashGuard nothing is parsed, rules stays null and no rule
        // in the list is loaded.
        if (!CrashGuard.isDisabled(RuleStorage::class.java)) {
            try {
                // A missing file throws into the Exception catch and leaves rules unset.
                val input: InputStream = FileInputStream(file)
                // The available byte count sizes the buffer and is the bound every offset check
                // below compares against.
                val available = input.available()
                // The whole file is read into bytes up front, so every later offset indexes this
                // array.
                val dataInput = DataInputStream(input)
                val bytes = ByteArray(available)
                dataInput.readFully(bytes)
                dataInput.close()
                // Fewer than 4 bytes means there is no length header, so rules stay unset.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    // Bytes 14 00 00 00 read as 20 in little-endian order.
                    val jsonLength = header.int
                    // Tensor data starts right after the JSON; with a JSON length of 20, the first
                    // tensor begins at byte 24.
                    var offset = jsonLength + 4
                    // A JSON length pointing past the end of the file leaves rules unset without
                    // reading the JSON.
                    if (available >= offset) {
                        // A JSON header maps each tensor name to its shape; float data follows in key order.
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        // An empty JSON object yields null from names(), and the length call then
                        // throws into the Exception catch, leaving rules unset.
                        val names = json.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (i in 0 until count) {
                            keys[i] = names.getString(i)
                        }
                        // Data is stored in sorted key order, so sorting is what ties each shape
                        // to its slice of floats.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        // parsed fills as tensors are read, but becomes rules only when all of
                        // them fit.
                        val parsed = HashMap<String, ModelTensor>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }
                            val shapeJson = json.getJSONArray(key)
                            val shape = IntArray(shapeJson.length())
                            // size is the product of the dimensions, so an empty shape gives 1
                            // float and any 0 dimension gives none.
                            var size = 1
                            for (i in shape.indices) {
                                shape[i] = shapeJson.getInt(i)
                                size *= shape[i]
                            }
                            // Four bytes per float: shape [2, 3] gives size 6 and 24 bytes, so a
                            // tensor starting at 24 ends at 48, where the next one begins.
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // One tensor running past the end discards the whole set rather than
                            // keeping a partial one.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = ModelTensor(shape)
                            // asFloatBuffer starts at the wrapped buffer's position, which is
                            // offset, and copies size floats into tensor.data, which must hold at
                            // least that many.
                            buffer.asFloatBuffer().get(tensor.data, 0, size)
                            parsed[key] = tensor
                            offset = end
                        }
                        if (complete) {
                            rules = parsed
                        }
                    }
                }
            } catch (e: Exception) {
                // unreadable weights leave the rules unset
            } catch (e: Throwable) {
                // Exceptions only leave the rules unset; any other Throwable goes to CrashGuard
                // for this class.
                CrashGuard.handle(RuleStorage::class.java, e)
            }
        }
        var map: HashMap<String?, ModelTensor>? = null
        if (rules != null) {
            var reflection: Map<String, String?>? = null
            // keyMapping is read under CrashGuard for SlaveRuleMap; a throw from it goes to
            // CrashGuard.handle and reflection stays null.
            if (!CrashGuard.isDisabled(SlaveRuleMap::class.java)) {
                try {
                    reflection = SlaveRuleMap.keyMapping
                } catch (e: Throwable) {
                    CrashGuard.handle(SlaveRuleMap::class.java, e)
                }
            }
            val withSlaveRuleName = HashMap<String?, ModelTensor>()
            var shouldSkip = false
            // Names found in keyMapping are renamed and others keep their own name. A name mapped
            // to null drops every tensor, not just that one.
            for ((key1, value1) in rules) {
                var key: String? = key1
                if (reflection!!.containsKey(key1)) {
                    key = reflection[key1]
                    if (key == null) {
                        shouldSkip = true
                        break
                    }
                }
                // With keyMapping mapping "w" to "dense", a tensor named "w" is stored as "dense"
                // and one named "b" stays "b".
                withSlaveRuleName[key] = value1
            }
            // A single rename to null discards the renamed map, so map1 below is null and nothing
            // loads.
            map = if (shouldSkip) null else withSlaveRuleName
        }
        // A map the SlaveRuleMap constructor rejects means no rule is loaded at all.
        val map1 = if (map != null) {
            try {
                SlaveRuleMap(map)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // With no map, the rule list is ignored entirely and no download starts.
        if (map1 != null) {
            for (data in dataList) {
                // A rule with name "x" and version "3" is stored as "x_3_rule" in the rule
                // directory.
                val fileName = "${data.name}_${data.version}_rule"
                // A new callback is built for each rule from the rule and the shared map; it is
                // either handed to the download task or called directly below.
                val callback = g_2(2, data, map1)
                // RuleStorage.directory() decides where rule files live, and the file name alone
                // decides whether a rule counts as present.
                val ruleFile = File(RuleStorage.directory(), fileName)
                val assetUrl = data.assetUrl
                // Only a rule with an asset URL and no local file is downloaded, and the download
                // task gets the callback. Every other rule loads straight from its local path.
                if (assetUrl != null && !ruleFile.exists()) {
                    // continue skips the direct call, so for this rule the callback is used only
                    // by the download task.
                    RuleDownloadTask(assetUrl, ruleFile, callback).execute()
                    continue
                }
                callback.loadRules(ruleFile)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // kind is not read; the delegate is the fragment that supplies the tab titles from its
        // string resources.
        val activity = delegate as ProfileDisplayFragment
        // Only two tabs have titles; any further position gets an empty label.
        tab.text = when (position) {
            0 -> activity.getString(R.string.created_by)
            1 -> activity.getString(R.string.attended)
            else -> ""
        }
    }

    override fun onAnalyticsAvailable(holder: ValueProvider) {
        when (kind) {
            6 -> {
                val crashlytics = delegate as CrashlyticsDeferredHandler
                val logger = e0_2.t
                logger.i("AnalyticsConnector now available.")
                val analyticsConnector = holder.get() as AnalyticsConnector
                // The wrapper is built before registration, but it is used only if a listener is
                // registered below.
                val analyticsConnectorWrapper = AnalyticsConnectorWrapper(analyticsConnector)
                val crashlyticsOriginListener = CrashlyticsListener()
                // Registration is tried under "clx" first and under "crash" only if that returns
                // null; null from both means no listener was registered.
                var listenerRegistered = analyticsConnector.registerListener("clx", crashlyticsOriginListener)
                if (listenerRegistered == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics",
                            "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
                    }
                    // The same listener object is retried, so at most one registration takes
                    // effect.
                    listenerRegistered = analyticsConnector.registerListener("crash", crashlyticsOriginListener)
                    if (listenerRegistered != null) {
                        // A registration that works only under "crash" is logged as a warning
                        // rather than treated as a failure.
                        Log.w("FirebaseCrashlytics",
                            "A new version of the Google Analytics for Firebase SDK is now available. "
                                    + "For improved performance and compatibility with Crashlytics, "
                                    + "please update to the latest version.", null)
                    }
                }

                // Handlers are created only once a registration succeeded; otherwise crashlytics
                // keeps its current handlers.
                if (listenerRegistered != null) {
                    logger.i("Registered Firebase Analytics listener.")
                    val breadcrumbHandler = EventQueue(8)
                    val notificationDeferredHandler = TimedEvent(analyticsConnectorWrapper, TimeUnit.MILLISECONDS)
                    // The replay of pending breadcrumbs and the handler swap run under one lock on
                    // crashlytics, so code also synchronized on it sees them as one step.
                    synchronized(crashlytics) {
                        // Handle events that occurred prior to AnalyticsConnector availability.
                        for (breadcrumb in crashlytics.pendingBreadcrumbs) {
                            // Breadcrumbs are replayed in list order through the new queue before
                            // it is installed.
                            breadcrumbHandler.handle(breadcrumb)
                        }

                        // The listener and crashlytics receive the same two handler objects, so
                        // events from either path share one queue and one logger.
                        crashlyticsOriginListener.breadcrumbHandler = breadcrumbHandler
                        crashlyticsOriginListener.eventLogger = notificationDeferredHandler
                        crashlytics.breadcrumbHandler = breadcrumbHandler
                        crashlytics.eventLogger = notificationDeferredHandler
                    }
                } else {
                    logger.z("Could not register Firebase Analytics listener; a listener is already registered.", null)
                }
            }
            else -> {
                // Any kind other than 6 only stores the provided connector on the holder.
                val analyticsHolder = delegate as AnalyticsHolder
                // holder.get() is stored as given, and no listener is registered on this path.
                analyticsHolder.connector = holder.get()
            }
        }
    }

    override fun onFailure(ret: Exception) {
        // kind is not read; the delegate is the emitter that receives the failure.
        val emitter = delegate as MaybeEmitter<*>
        emitter.onError(ret)
        emitter.onComplete()
    }

    override fun run() {
        // kind is not read; the delegate supplies the tracker and the message shown.
        val manager = delegate as HeadlessInAppManager
        val iam: ImpressionTracker = manager.impressionTracker
        val triggeredMessage = manager.inAppMessage
        // Test messages record no impression and no conversion, but impression listeners below are
        // still notified.
        if (!triggeredMessage.campaignMetadata.isTestMessage) {
            // The listener runs later on backgroundExecutor, once the installation id is fetched,
            // independently of logEvent below.
            iam.installations.getId()
                .addOnSuccessListener(iam.backgroundExecutor, ImpressionListener(iam, triggeredMessage))
            val shouldCountImpressionAsConversion: Boolean
            // The flag depends only on whether the message type offers any action.
            when (triggeredMessage.messageType) {
                Kind.BANNER -> {
                    // Each branch casts to the class matching messageType; a mismatch between type
                    // and class throws ClassCastException.
                    val message = triggeredMessage as BannerMessage

                    // An impression counts as a conversion only when the message offers no action
                    // to click.
                    shouldCountImpressionAsConversion = !ImpressionTracker.hasAction(message.action)
                }
                Kind.CARD -> {
                    val message = triggeredMessage as CardMessage

                    val portraitImageHasResponse: Boolean = !ImpressionTracker.hasAction(message.primaryAction)
                    val landscapeImageHasResponse: Boolean = !ImpressionTracker.hasAction(message.secondaryAction)
                    // A card counts only when neither its primary nor its secondary action exists.
                    shouldCountImpressionAsConversion = portraitImageHasResponse && landscapeImageHasResponse
                }
                Kind.MODAL -> {
                    val message = triggeredMessage as ModalMessage
                    shouldCountImpressionAsConversion = !ImpressionTracker.hasAction(message.action)
                }
                Kind.IMAGE_ONLY -> {
                    val message = triggeredMessage as ImageOnlyMessage
                    shouldCountImpressionAsConversion = !ImpressionTracker.hasAction(message.action)
                }
                else -> {
                    // A type outside the four handled kinds logs an error but still reaches
                    // logEvent with false.
                    Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.")
                    // Unknown message types never count as conversions.
                    shouldCountImpressionAsConversion = false
                }
            }
            // Logged under "fiam_impression" for every non-test message, whatever the flag.
            iam.logEvent(triggeredMessage, "fiam_impression", shouldCountImpressionAsConversion)
        }

        val displayCallbacks = iam.listenerDispatcher

        // One task is queued per listener in impressionListeners.values, so an empty map notifies
        // nobody.
        for (callbacks in displayCallbacks.impressionListeners.values) {
            // Each listener is notified on the dispatcher's executor, not on the calling thread.
            displayCallbacks.executor.execute(t0_2(7, callbacks, triggeredMessage))
        }
    }
}
