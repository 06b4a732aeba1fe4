/*
 * Holds every value of a payment request as a String, the amount included, with one getter and
 * setter pair per field. Each field starts null until set, and the class neither checks nor parses
 * anything. Because it is Serializable and holds only Strings, IPayIH.checkout can put the whole
 * object into its Intent under com.dorbetor.android.IPAY_PAYMENT.
 */
package com.dorbetor;

import java.io.Serializable;

/**
 * One payment request, passed to IPayIHActivity as a Serializable extra.
 */
public class IPayIHPayment implements Serializable {

    /**
     * The getters hand values back exactly as they were set: a null or empty value goes on
     * unchanged.
     */
    private String merchantCode;
    private String merchantKey;
    private String paymentId;
    private String currency;
    private String refNo;
    /**
     * Kept as text, so whatever format the caller writes, such as the number of decimal places, is
     * passed through as it stands.
     */
    private String amount;
    private String prodDesc;
    private String userName;
    private String userEmail;
    private String userContact;
    private String remark;
    private String lang;
    private String country;
    /**
     * The backend and response URLs are plain strings; this class does no Base64 work on them,
     * unlike the addresses from ConnectAddress.
     */
    private String backendPostURL;
    private String responseURL;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public String getProdDesc() {
        return prodDesc;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBackendPostURL() {
        return backendPostURL;
    }

    public void setBackendPostURL(String backendPostURL) {
        this.backendPostURL = backendPostURL;
    }

    public String getResponseURL() {
        return responseURL;
    }
}
