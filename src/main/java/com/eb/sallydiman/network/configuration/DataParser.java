/*
 * RxHttp parser that logs the response body and unwraps the server envelope. It deserializes the
 * JSON as Response<T>, throws ParseException for any code other than 200, and returns only the
 * data field. If the envelope cannot be built, it re-reads the body as BaseBeanII to recover a
 * code, and treats 405 as an expired login.
 */
package com.eb.sallydiman.network.configuration;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.bean.BaseBeanII;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 功能：数据解析,自定义数据解析器解析特定格式的数据
 */
@Parser(name = "DataParser")
public class DataParser<T> extends AbstractParser<T> {

    /**
     * 注意 此构造方法为protected
     */
    protected DataParser() {
        super();
    }

    /**
     * @param type 想要获得的数据类型
     */
    public DataParser(Type type) {
        super(type);
    }

    // 去掉字符串字节中的0字节
    public static String convert(String str){
        // The buffer keeps the full byte length, so for every zero byte that is skipped one zero
        // slot is left at the end.
        byte[] bytes = new byte[str.getBytes().length];
        int pos = 0;
        for (byte b : str.getBytes()) {
            if (b != 0) {
                bytes[pos] = b;
                pos++;
            }
            System.out.println(new String(bytes));
        }
        return new String(bytes);
    }
    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        //第一步：拿到ResponseBody
        final String result = getResult(response);

        Logger.json(result);

        //第二步：拿到泛型数据类型，将返回数据转换成Response对象

        Type types = ParameterizedTypeImpl.get(com.eb.sallydiman.network.Response.class, mType);
        // The requested type mType is wrapped as Response<T>, so Gson fills the envelope and its
        // data together.
        com.eb.sallydiman.network.Response<T> data = GsonUtil.getObject(result, types);

        //解析失败时检查是否登录过期
        if (data == null) {
            // Second read only recovers the code field, to decide which error to raise.
            BaseBeanII baseBeanII = new Gson().fromJson(result, BaseBeanII.class);
            if (baseBeanII.getCode() == 405) {
                // Assumes the foreground activity is a BaseTokenInvalidActivity so it can show the
                // dialog.
                BaseTokenInvalidActivity baseTokenInvalidActivity = (BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity();
                baseTokenInvalidActivity.showTokenInvalidDialog();
                throw new ParseException("登录过期", response);
            }
            throw new ParseException(String.valueOf(baseBeanII.getCode()), "数据解析失败", response);
        }
        // For example, code 500 becomes a ParseException carrying "500" and the server's msg.
        if (data.getCode() != 200) {
            //如果code不等于200,则抛出异常
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }

        //第三步:code == 200, 返回我们真正想要的数据类型，即data字段对应的实体
        return data.getData();
    }
}
