// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.module.http;

/** The server's answer: code 0 is success, msg says why not, data is the payload. */
public class HttpResult<T> {
    int code;
    String msg;
    T data;

    public T getData() {
        return data;
    }
}
