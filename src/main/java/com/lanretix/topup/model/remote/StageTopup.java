/*
 * Serializable holder for a whole-number time lock and a captcha URL for a top-up stage, with
 * plain accessors and no checks on either value.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class StageTopup implements Serializable {

    public Integer timeLock;
    public String urlCaptcha;

    public Integer getTimeLock() {
        return timeLock;
    }

    public String getUrlCaptcha() {
        return urlCaptcha;
    }

    public void setTimeLock(Integer timeLock) {
        this.timeLock = timeLock;
    }

    public void setUrlCaptcha(String urlCaptcha) {
        this.urlCaptcha = urlCaptcha;
    }
}
