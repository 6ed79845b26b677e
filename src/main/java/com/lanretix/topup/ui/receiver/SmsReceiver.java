/*
 * Turns an SMS Retriever broadcast into a call on the registered OtpView. On SUCCESS it calls
 * onOtpReceived with the code found in the message; on TIMEOUT it calls onOtpTimeout. Nothing
 * happens for other actions, other status codes, a missing status or a missing listener, so
 * setOtpReceiveListener must be called before the broadcast arrives.
 */
package com.lanretix.topup.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.OtpView;

/**
 * Receives the SMS Retriever broadcast and hands the six-digit code of the message, or the
 * timeout, to the OTP screen.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * Finds the first run of six digits anywhere in the text; in a longer number such as 1234567
     * it takes the first six, 123456.
     */
    public static final Pattern OTP_PATTERN = Pattern.compile("(\\d{6})");

    public OtpView otpReceiveListener;

    public void setOtpReceiveListener(OtpView otpReceiveListener) {
        this.otpReceiveListener = otpReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceiveListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // A missing message reads as empty, so find() fails and the listener is not called.
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, "");
            Matcher matcher = OTP_PATTERN.matcher(message);
            if (matcher.find()) {
                otpReceiveListener.onOtpReceived(matcher.group(1));
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceiveListener.onOtpTimeout();
        }
    }
}
