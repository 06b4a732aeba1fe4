package com.dorbetor;

/**
 * Receives the gateway's outcome. It is passed to the gateway screens as a Serializable extra, so
 * an implementation must be Serializable and may hold no reference to an activity.
 */
public interface IPayIHResultDelegate {

    void onPaymentSucceeded(String transId, String refNo, String amount, String remark,
                            String authCode, String ccName, String ccNo, String bankName,
                            String country);

    void onPaymentFailed(String transId, String refNo, String amount, String remark,
                         String errDesc, String ccName, String ccNo, String bankName,
                         String country);

    void onPaymentCanceled(String transId, String refNo, String amount, String remark,
                           String errDesc, String ccName, String ccNo, String bankName,
                           String country);

    void onConnectionError(String merchantCode, String merchantKey, String refNo, String amount,
                           String remark, String lang, String country);

    void onRequeryResult(String merchantCode, String refNo, String amount, String result);
}
