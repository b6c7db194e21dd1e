package app.home;

import eq.c0_2;

import jl.w;

import oq.b0_2;
import oq.v_2;
import oq.x_2;

import org.json.JSONObject;

@jn.e_2(c = "com.example.app.ui.home.HomeRepository$getCityFromIp$2", f = "HomeRepository.kt", l = {}, m = "invokeSuspend")
final
public class CityFromIpRequest extends jn.h_2 implements pn.p_2 {
    public CityFromIpRequest(hn.d_2<? super CityFromIpRequest> completion) {
        super(2, (hn.d_2) completion);
    }

    @Override
    public final hn.d_2<cn.s_2> create(Object value, hn.d_2<?> completion) {
        return (hn.d_2<cn.s_2>) (hn.d_2) new CityFromIpRequest((hn.d_2) completion);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        c0_2 scope = (c0_2) value;
        hn.d_2 completion = (hn.d_2) continuation;
        // Each invoke runs a fresh instance started from the unit value.
        return new CityFromIpRequest(completion).invokeSuspend(cn.s_2.a);
    }

    // Fetches JSON from the IP lookup service and returns its "region" string.
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            in.a_2 suspended = in.a_2.COROUTINE_SUSPENDED;
            w.g1(result);
            v_2.a_2 clientBuilder = new v_2.a_2();
            v_2 client = new v_2(clientBuilder);
            x_2.a_2 requestBuilder = new x_2.a_2();
            requestBuilder.f("https://ipwhois.app/json/");
            x_2 request = requestBuilder.b();
            // The call blocks the current thread until the response arrives; its body may be null.
            b0_2 body = new sq.d_2(client, request, false).d().y;
            String text;
            if (body != null) {
                text = body.k();
            } else {
                text = null;
            }
            // A null body becomes "", which JSONObject rejects; a missing "region" key also
            // throws.
            return new JSONObject(text == null ? "" : text).getString("region");
        } catch (Throwable thrown) {
            // Network and JSON exceptions reach the caller unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
