// Stand-in for Firebase Performance's OkHttp wrapper, which is not served here: it runs the call
// and returns its Response, with no tracing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        // Firebase Performance's version also records a network trace, but here the call just
        // runs.
        return call.execute();
    }
}
