/*
 * Plain event holders for wallet data: each nested class stores the values passed to its
 * constructor and exposes them through getters, with no other logic. Success events carry the
 * loaded list and failure events carry a message. The history and usage pairs also carry int skip
 * and hashCode values that a poster sets and a receiver reads back unchanged.
 */
package com.cylerix.lame.event;

import com.cylerix.lame.model.CreditPackage;
import com.cylerix.lame.model.CreditTransaction;
import com.cylerix.lame.model.TransactionHistory;

import java.util.ArrayList;

/**
 * Container only; each nested class is static, so instances are created without a WalletEvent.
 */
public class WalletEvent {

    /**
     * Posted with the loaded credit packages; the list reference is stored as given, so a null or
     * empty list reaches receivers as it is.
     */
    public static class OnGetCreditPackage {
        private ArrayList<CreditPackage> creditPackages;

        public OnGetCreditPackage(ArrayList<CreditPackage> creditPackages) {
            this.creditPackages = creditPackages;
        }

        public ArrayList<CreditPackage> getCreditPackages() {
            return creditPackages;
        }

    }

    public static class OnGetCreditPackageFailed {
        private String message;

        public OnGetCreditPackageFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class OnGetTransactionHistory {
        private ArrayList<TransactionHistory> transactionHistories;
        /**
         * Both fields are assigned only in the constructor, so the event reports the same skip and
         * hashCode the poster supplied.
         */
        private int skip, hashCode;

        public OnGetTransactionHistory(ArrayList<TransactionHistory> transactionHistories, int skip, int hashCode) {
            this.transactionHistories = transactionHistories;
            this.skip = skip;
            this.hashCode = hashCode;
        }

        public ArrayList<TransactionHistory> getTransactionHistories() {
            return transactionHistories;
        }

        public int getSkip() {
            return skip;
        }

        public int getHashCode() {
            return hashCode;
        }
    }

    /**
     * Failure counterpart of OnGetTransactionHistory; it keeps the hashCode but has no skip.
     */
    public static class OnGetTransactionHistoryFailed {
        private String message;
        private int hashCode;

        public OnGetTransactionHistoryFailed(String message, int hashCode) {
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
     * Same shape as OnGetTransactionHistory, but the list holds CreditTransaction items.
     */
    public static class OnGetTokenUsage {
        private ArrayList<CreditTransaction> tokenUsages;
        private int skip, hashCode;

        public OnGetTokenUsage(ArrayList<CreditTransaction> tokenUsages, int skip, int hashCode) {
            this.tokenUsages = tokenUsages;
            this.skip = skip;
            this.hashCode = hashCode;
        }

        public ArrayList<CreditTransaction> getTokenUsages() {
            return tokenUsages;
        }

        public int getSkip() {
            return skip;
        }

        public int getHashCode() {
            return hashCode;
        }
    }

    /**
     * Failure counterpart of OnGetTokenUsage, carrying the message and a hashCode.
     */
    public static class OnGetTokenUsageFailed {
        private String message;
        private int hashCode;

        public OnGetTokenUsageFailed(String message, int hashCode) {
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
}
