/*
 * Holds one loan's transaction data and serializes it to an Android Parcel, writing a 1/0 presence
 * flag before each nullable Int. The parcel constructor reads fields in the same order
 * writeToParcel writes them, so both must change together; LoanAction embeds this layout inside
 * its own parcel. getRealPin combines the stored phone number and the serial through CryptoHelper.
 */
package com.lanretix.topup.data.domain

import android.os.Parcel
import android.os.Parcelable

import unnamed.CryptoHelper
import unnamed.UserPreferences

/**
 * This class contains information of a loan.
 */
data class LoanInfo(
    val transactionID: String?,
    val amount: Int?,
    val fee: Int?,
    val pin: String?,
    val serial: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionID)
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        } else {
            parcel.writeInt(0)
        }
        if (fee != null) {
            parcel.writeInt(1)
            parcel.writeInt(fee)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pin)
        parcel.writeString(serial)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanInfo> {
            override fun createFromParcel(parcel: Parcel): LoanInfo {
                return LoanInfo(parcel)
            }

            override fun newArray(size: Int): Array<LoanInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Return a real pin code after the pin code has been encrypted.
     *
     * @return a real pin code.
     */
    fun getRealPin(): String {
        val phone = UserPreferences.getInstance().phoneNumber
        // The key is built from the saved phone number and the serial; a null serial is passed as
        // an empty string.
        val key = CryptoHelper.INSTANCE.encodeMsisdn(phone, serial ?: "")
        // Passes the pin, or an empty string if it is null, to encrypt with that key and returns
        // the result.
        return CryptoHelper.INSTANCE.encrypt(pin ?: "", key)
    }
}
