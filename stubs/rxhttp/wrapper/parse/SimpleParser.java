// Stand-in for RxHttp 1.x (not served here): parses the whole body with Gson into mType.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> extends AbstractParser<T> {

    public SimpleParser(Type type) {
        super(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T onParse(Response response) throws IOException {
        String result = getResult(response);
        // asObject(String.class) hands over the body as it came (its callers parse it themselves).
        if (mType == String.class) {
            return (T) result;
        }
        T t = GsonUtil.getObject(result, mType);
        if (t == null) {
            throw new ParseException("data parse error", response);
        }
        return t;
    }
}
