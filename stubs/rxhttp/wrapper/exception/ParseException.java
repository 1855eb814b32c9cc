// Stand-in for RxHttp 1.x (not served here): a response that could not be turned into the wanted result.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;
    private final String requestMethod;
    private final String requestUrl;

    public ParseException(String message, Response response) {
        this("-1", message, response);
    }

    public ParseException(String code, String message, Response response) {
        super(message);
        errorCode = code;
        requestMethod = response.request().method();
        requestUrl = response.request().url().toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * getLocalizedMessage stays the message here; the library's ParseException returns the error
     * code from it.
     */
    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + ", message=" + getMessage()
                + " (" + requestMethod + " " + requestUrl + ")";
    }
}
