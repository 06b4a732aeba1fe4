/*
 * Carries the three values of a status enquiry as Strings with plain getters and setters. Being
 * Serializable with only String fields, it can travel whole as an Intent extra, and the same three
 * values come back, with a result, in IPayIHResultDelegate.onRequeryResult.
 */
package com.dorbetor;

import java.io.Serializable;

/**
 * A payment status enquiry, passed to IPayIHAcitivityR as the Serializable extra "rrr".
 */
public class IPayIHR implements Serializable {

    private String merchantCode;
    private String refNo;
    private String amount;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
