/*
 * Common result shape: a message and a nullable success flag.
 */
package com.lanretix.topup.model.remote;

public class BaseResult {
    public String message;
    public Boolean isSuccess;
}
