/*
 * Serializable holder for a nullable success flag and a ResultAddPoint from the domain layer, each
 * with a plain getter and setter.
 */
package com.lanretix.topup.model.remote;

import com.lanretix.topup.data.domain.ResultAddPoint;

import java.io.Serializable;

public class ProcessResult implements Serializable {

    public ResultAddPoint resultAddPoint;
    public Boolean isSuccess;

    public ResultAddPoint getResultAddPoint() {
        return resultAddPoint;
    }

    /**
     * Returns the boxed flag, so unboxing it when unset throws a NullPointerException.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setResultAddPoint(ResultAddPoint resultAddPoint) {
        this.resultAddPoint = resultAddPoint;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }
}
