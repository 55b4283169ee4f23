/*
 * OkHttp interceptor that changes a request only when App.getToken() is non-empty. In that case it
 * adds a Shop-Token header, and if the URL has query parameters it appends a sign parameter
 * computed from them. The sign is the lowercase hex SHA-1 of the non-empty name=value pairs,
 * sorted as strings and joined with '&'.
 */
package com.pelredor.six.demo.network.Interceptor;

import android.text.TextUtils;

import com.pelredor.six.demo.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class TokenInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        Response response;
        if (TextUtils.isEmpty(App.getToken())) {
            response = chain.proceed(request);
        } else {
            // The URL is swapped later with request.newBuilder(), which starts from this
            // already-headered request, so the header survives.
            request = request.newBuilder().addHeader("Shop-Token", App.getToken()).build();
            if (!httpUrl.queryParameterNames().isEmpty()) {
                ArrayList<String> params = new ArrayList<>();
                for (int i = 0; i < httpUrl.queryParameterNames().size(); i ++) {
                    String name = httpUrl.queryParameterName(i);
                    // queryParameter(name) returns the first value for a name, so a repeated name
                    // contributes only its first value. Parameters with empty values are left out
                    // of the signature but stay in the URL.
                    if (!TextUtils.isEmpty(httpUrl.queryParameter(name))) {
                        params.add(name + "=" + httpUrl.queryParameter(name));
                    }
                }
                // Sorting makes the signature independent of parameter order, e.g. b=2 and a=1
                // both sign as "a=1&b=2".
                Collections.sort(params);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < params.size(); i ++) {
                    if (i == params.size() - 1) {
                        sb.append(params.get(i));
                    } else {
                        sb.append(params.get(i)).append("&");
                    }
                }
                String sign = new String(Hex.encodeHex(DigestUtils.sha1(sb.toString())));
                // builder was made from the original URL, so sign is appended after the existing
                // query.
                builder.addQueryParameter("sign", sign);
                request = request.newBuilder().url(builder.build()).build();
            }
            response = chain.proceed(request);
        }
        return response;
    }
}
