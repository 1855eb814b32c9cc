/*
 * Runs an Alipay payV2 request on a new thread and reports the outcome through a callback.
 * startPay stores the callback in a single field, so a second call replaces it before the first
 * result arrives. The worker posts the SDK's result map to handler, which runs on the thread whose
 * Looper was current when this object was made and calls onSuccess or onFail. onDestroy clears
 * pending messages and nulls handler, so a result arriving afterwards is dropped.
 */
package com.eb.baselibrary.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AliPayUtil {
    public final int MSG_ALI_PAY = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALI_PAY) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only the status "9000" counts as success; any other value, including a missing
                // one, goes to onFail.
                if (TextUtils.equals(resultStatus, "9000")) {
                    aliPayCallBack.onSuccess();
                } else {
                    aliPayCallBack.onFail();
                }
            }
        }
    };

    public void startPay(String data, aliPayCallBack aliPayCallBack) {
        this.aliPayCallBack = aliPayCallBack;
        AlipayRunnable alipayRunnable = new AlipayRunnable();
        alipayRunnable.setData(data);
        new Thread(alipayRunnable).start();
    }

    aliPayCallBack aliPayCallBack;

    class AlipayRunnable implements Runnable {
        StringBuffer body = new StringBuffer();

        @Override
        public void run() {
            PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());

            Log.e("xing", "-----AlipayRunnable----body.toString()=" + body.toString());
            // payV2 hands back the result map only when the pay flow ends, which is why this runs
            // off the calling thread.
            Map<String, String> result = alipay.payV2(body.toString(), true);
            Message msg = new Message();
            msg.what = MSG_ALI_PAY;
            msg.obj = result;
            // handler is cleared in onDestroy while payment may still be running
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.sendMessage(msg);
            }

            Iterator<String> key = result.keySet().iterator();
            while (key.hasNext()) {
                String v = "";
                String mk = key.next();
                v = result.get(mk);
                System.out.println(mk + ":" + v);
                Log.e("xing", "-----AlipayRunnable----" + mk + ":" + v);
            }
        }

        public void setData(String data) {
            // Clearing first keeps a reused runnable from appending to an earlier order string.
            this.body.setLength(0);
            this.body.append(data);
        }
    }

    public interface aliPayCallBack {
        void onSuccess();

        void onFail();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
