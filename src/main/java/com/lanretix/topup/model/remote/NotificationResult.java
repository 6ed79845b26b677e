/*
 * Pairs an integer result code with a detail string, both public and nullable, exposed through
 * plain getters and setters.
 */
package com.lanretix.topup.model.remote;

public class NotificationResult {
    public String detail;
    public Integer result;

    public String getDetail() {
        return detail;
    }

    public Integer getResult() {
        return result;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
