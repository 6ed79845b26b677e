/*
 * Contact record with a name, a numeric id, and a phone number that starts empty instead of null.
 */
package com.lanretix.topup.model.remote;

import androidx.annotation.NonNull;

public class Contact {
    @NonNull
    public String phoneNumber = "";

    public String name;
    public long id;
}
