/*
 * Single-method callback that hands a value of type T to its implementer.
 */
package com.lanretix.topup.model.remote;

public interface CallBackDataFragment<T> {
    void onCallBackFragment(T data);
}
