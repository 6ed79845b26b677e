/*
 * Wraps one token string, whose accessors are named getData and setData even though the field is
 * token.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class Token implements Serializable {

    public String token;

    public String getData() {
        return token;
    }

    public void setData(String data) {
        this.token = data;
    }

}
