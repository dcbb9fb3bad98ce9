// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.module.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters on a worker thread and parses the JSON answer into an HttpResult whose
 * data has the type of the given TypeToken; the callback runs on the main thread.
 */
public class HttpHelper {
    /** resultType of a success; the error callback gets RESULT_ERROR. */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;

    public interface HttpCallBack {
        <T> void onHttpCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<T> result);

        <T> void onHttpErrorCallBack(int resultType, int reqID, String res, Object reqObj, HttpResult<T> result);
    }

    private static final Gson GSON = new Gson();
    private final HttpCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHelper(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * reqID and reqObj come back in the callback as they were given; showLoading asks for a loading
     * view, which this replacement does not draw.
     */
    public void post(final int reqID, final String url, final Map<String, String> params,
                     final Object reqObj, boolean showLoading, final TypeToken<?> parser) {
        new Thread(() -> {
            String res = null;
            HttpResult<Object> result = null;
            try {
                res = request(url, params);
                Type type = TypeToken.getParameterized(HttpResult.class, parser.getType()).getType();
                result = GSON.fromJson(res, type);
            } catch (IOException | RuntimeException e) {
                res = String.valueOf(e);
            }
            final String body = res;
            final HttpResult<Object> answer = result;
            main.post(() -> {
                if (answer != null && answer.code == 0) {
                    callBack.onHttpCallBack(RESULT_SUCCESS, reqID, body, reqObj, answer);
                } else {
                    callBack.onHttpErrorCallBack(RESULT_ERROR, reqID, body, reqObj, answer);
                }
            });
        }).start();
    }

    private static String request(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
