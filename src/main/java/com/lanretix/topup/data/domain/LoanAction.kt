/*
 * Represents one loan history entry with its nested LoanInfo, and writes itself to and rebuilds
 * itself from an Android Parcel. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: name, createdTime, a presence flag with its optional status, then the
 * LoanInfo fields.
 */
package com.lanretix.topup.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * This class contains information of a history which user has used or repaid.
 */
data class LoanAction(
    val name: String?,
    val createdTime: String?,
    val paymentStatus: Int?,
    val loanInfo: LoanInfo
) : Parcelable {

    val isRepayment: Boolean
        get() = paymentStatus != null && STATUS_USED == paymentStatus

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        LoanInfo.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(createdTime)
        if (paymentStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(paymentStatus)
        } else {
            parcel.writeInt(0)
        }
        loanInfo.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val STATUS_NOT_USED = 0
        const val STATUS_USED = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanAction> {
            override fun createFromParcel(parcel: Parcel): LoanAction {
                return LoanAction(parcel)
            }

            override fun newArray(size: Int): Array<LoanAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
