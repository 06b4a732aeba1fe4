/*
 * Payload classes for payment checkout and verification. Four of the five classes carry an int
 * hashCode supplied by their creator and read through getHashCode. None of them overrides hashCode
 * or equals, so that field has no effect on object identity. OnResultDelegate stands apart,
 * wrapping one int result.
 */
package com.cylerix.lame.event;

public class PaymentEvent {

    public static class OnPaymentCheckout {

        private int salesOrderId, hashCode;
        private String referenceNo;

        /**
         * Parameter order is (salesOrderId, referenceNo, hashCode), with the String between the
         * two ints.
         */
        public OnPaymentCheckout(int salesOrderId, String referenceNo, int hashCode) {
            this.salesOrderId = salesOrderId;
            this.referenceNo = referenceNo;
            this.hashCode = hashCode;
        }

        public int getSalesOrderId() {
            return salesOrderId;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public int getHashCode() {
            return hashCode;
        }

    }

    public static class OnPaymentCheckoutFailed {

        private String message;
        private int hashCode;

        public OnPaymentCheckoutFailed(String message, int hashCode) {
            this.message = message;
            this.hashCode = hashCode;
        }

        public String getMessage() {
            return message;
        }

        public int getHashCode() {
            return hashCode;
        }

    }

    /**
     * A false isPaymentValidate arrives in this success type, which is distinct from receiving
     * OnVerifiedPaymentFailed, which carries a message instead of a boolean.
     */
    public static class OnVerifiedPayment {

        private boolean isPaymentValidate;
        private int hashCode;

        public OnVerifiedPayment(boolean isPaymentValidate, int hashCode) {
            this.isPaymentValidate = isPaymentValidate;
            this.hashCode = hashCode;
        }

        public boolean isPaymentValidate() {
            return isPaymentValidate;
        }

        public int getHashCode() {
            return hashCode;
        }

    }

    public static class OnVerifiedPaymentFailed {

        private String message;
        private int hashCode;

        public OnVerifiedPaymentFailed(String message, int hashCode) {
            this.message = message;
            this.hashCode = hashCode;
        }

        public String getMessage() {
            return message;
        }

        public int getHashCode() {
            return hashCode;
        }

    }

    /**
     * The result is an int with no range check here.
     */
    public static class OnResultDelegate {

        private int result;

        public OnResultDelegate(int result) {
            this.result = result;
        }

        public int getResult() {
            return result;
        }

    }

}
