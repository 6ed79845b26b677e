/*
 * Serializable holder for one captcha URL string, with a plain getter and setter.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class Captcha implements Serializable {
    public String urlCaptcha;

    public String getUrlCaptcha() {
        return urlCaptcha;
    }

    public void setUrlCaptcha(String urlCaptcha) {
        this.urlCaptcha = urlCaptcha;
    }
}
