// Stand-in for RxHttp 1.x (not served here): turns an okhttp3 Response into a result.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.ParseException;

public interface Parser<T> {

    T onParse(Response response) throws IOException;

    /** The body as text; a failed HTTP status is an error. */
    default String getResult(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new ParseException("ResponseBody is null", response);
        }
        String result = body.string();
        if (!response.isSuccessful()) {
            throw new ParseException(String.valueOf(response.code()), response.message(), response);
        }
        return result;
    }
}
