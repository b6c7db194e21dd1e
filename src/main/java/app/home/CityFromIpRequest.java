/*
 * Coroutine body that looks up a region name for the device's IP address. It builds a new OkHttp
 * client, makes a blocking GET to the lookup URL from ApiSettings and returns the JSON field
 * "region" as a String. create and invoke each make a fresh instance bound to the given
 * completion, and invoke runs invokeSuspend on it at once with Unit. The body never suspends, so
 * it returns the string directly and lets every failure propagate as thrown.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.api.ApiSettings;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@DebugMetadata(c = "com.example.app.ui.home.HomeRepository$getCityFromIp$2", f = "HomeRepository.kt", l = {}, m = "invokeSuspend")
final
public class CityFromIpRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CityFromIpRequest(Continuation<? super CityFromIpRequest> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CityFromIpRequest((Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope scope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        return new CityFromIpRequest(completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resumption result is rethrown here, before any network work starts.
            ResultKt.throwOnFailure(result);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiSettings.getIpLookupUrl());
            Request request = requestBuilder.build();
            // execute() blocks the calling thread until the response arrives; network and I/O
            // errors throw here and reach the catch below.
            ResponseBody body = client.newCall(request).execute().body();
            String text;
            if (body != null) {
                text = body.string();
            } else {
                text = null;
            }
            // A null body becomes "", and new JSONObject("") throws JSONException, as does a
            // missing "region" key. A body of {"region":"Ontario"} returns "Ontario".
            return new JSONObject(text == null ? "" : text).getString("region");
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged; sneakyThrow never returns, and the
            // throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown as it is.
        throw (T) thrown;
    }
}
