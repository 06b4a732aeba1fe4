/*
 * Turns each gateway callback into a single integer outcome posted on the event bus, so a
 * subscriber can react without holding a reference to this object. It has no fields, so a
 * serialized copy behaves exactly like the object it came from.
 */
package com.cylerix.lame.util.ipay88;

import com.cylerix.lame.event.PaymentEvent;
import com.cylerix.lame.util.EventBusUtil;
import com.dorbetor.IPayIHResultDelegate;

import java.io.Serializable;

/**
 * Travels to the gateway screen as a serialized copy, so it reports back on the event bus with
 * PaymentEvent.OnResultDelegate: 1 paid, 2 failed, 3 cancelled, 4 requery result, 5 connection
 * error.
 */
public class ResultDelegate implements IPayIHResultDelegate, Serializable {

    @Override
    public void onPaymentSucceeded(String transId, String refNo, String amount, String remark,
                                   String authCode, String ccName, String ccNo, String bankName,
                                   String country) {
        // Only the outcome code is posted; the transaction details passed in are dropped.
        EventBusUtil.post(new PaymentEvent.OnResultDelegate(1));
    }

    @Override
    public void onPaymentFailed(String transId, String refNo, String amount, String remark,
                                String errDesc, String ccName, String ccNo, String bankName,
                                String country) {
        // As with success, errDesc and the other details are not forwarded with the code.
        EventBusUtil.post(new PaymentEvent.OnResultDelegate(2));
    }

    @Override
    public void onPaymentCanceled(String transId, String refNo, String amount, String remark,
                                  String errDesc, String ccName, String ccNo, String bankName,
                                  String country) {
        EventBusUtil.post(new PaymentEvent.OnResultDelegate(3));
    }

    @Override
    public void onRequeryResult(String merchantCode, String refNo, String amount, String result) {
        // Posts 4 for every requery, whatever the result string holds.
        EventBusUtil.post(new PaymentEvent.OnResultDelegate(4));
    }

    @Override
    public void onConnectionError(String merchantCode, String merchantKey, String refNo,
                                  String amount, String remark, String lang, String country) {
        // Only the code is posted; the connection details are not forwarded.
        EventBusUtil.post(new PaymentEvent.OnResultDelegate(5));
    }
}
