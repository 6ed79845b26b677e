/*
 * Server error body read field by field; only code and message have getters, while fields is read
 * directly from the public field.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

/**
 * The server's error body: a code (e.g. "300" wrong OTP, "403" blocked) and a message for the
 * user.
 */
public class Error implements Serializable {

    public String code;
    public String message;
    /** The request fields the error concerns. */
    public String fields;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
