// Small replacement for the okhttputils 2.6-style StringCallback: only the members this app
// implements. Both methods are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** The request failed, or the server answered with a status outside 200-299. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx response, read as text. */
    public abstract void onResponse(String response, int id);
}
