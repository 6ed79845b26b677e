/*
 * Payload-less server answer; isSuccess is a boxed Boolean, so getSuccess can return null and must
 * be checked before unboxing.
 */
package com.lanretix.topup.model.remote;

/**
 * Plain server answer with no payload (the coupon application, ApiService.applyCoupon): success
 * flag and message. Errors arrive as RetrofitException, so callers only wait for it to arrive.
 */
public class Response {
    public Boolean isSuccess;
    public String message;

    public Boolean getSuccess() { return isSuccess; }

    public String getMessage() { return message; }
}
