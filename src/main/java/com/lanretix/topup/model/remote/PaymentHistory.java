/*
 * Holds one payment history entry: an Integer amount plus timestamp, id, name, result and type
 * kept as strings, all public, nullable and reachable through plain accessors.
 */
package com.lanretix.topup.model.remote;

public class PaymentHistory {

    public Integer amount;
    public String timestamp;
    /**
     * The accessors keep the field's spelling, getTranactionId and setTranactionId, so callers
     * must use that spelling.
     */
    public String tranactionId;
    public String transactionName;
    /**
     * transactionResult and transactionType are free text; nothing here limits them to a fixed set
     * of values.
     */
    public String transactionResult;
    public String transactionType;

    public Integer getAmount() {
        return amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTranactionId() {
        return tranactionId;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public String getTransactionResult() {
        return transactionResult;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranactionId(String tranactionId) {
        this.tranactionId = tranactionId;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public void setTransactionResult(String transactionResult) {
        this.transactionResult = transactionResult;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
