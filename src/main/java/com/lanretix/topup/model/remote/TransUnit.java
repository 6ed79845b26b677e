/*
 * Units a history amount is in: Vietnamese dong for money, or megabytes of data.
 */
package com.lanretix.topup.model.remote;

public enum TransUnit {
    VND,
    MB
}
