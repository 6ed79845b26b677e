/*
 * Models a saved payment card token and implements Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. Each nullable Int or
 * Boolean is written as a 1/0 presence flag, followed by its value only when present. Derived
 * getters classify the card as ATM by its type prefix, then build a filter code and a label from
 * that.
 */
package com.lanretix.topup.model.remote

import android.os.Parcel
import android.os.Parcelable

data class CardToken(
    var tokenId: Int?,
    var token_number: String?,
    val card_type: String?,
    val default_pay: Boolean?,
    val use_autopay: Boolean?
) : Parcelable {
    companion object {
        const val ATM_CARD_TYPE = "ATMCARD"

        @JvmField
        val CREATOR: Parcelable.Creator<CardToken> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A local copy lets the mutable property be smart-cast to Int after the null check.
        val tokenId = this.tokenId
        if (tokenId != null) {
            dest.writeInt(1)
            dest.writeInt(tokenId)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(token_number)
        dest.writeString(card_type)

        if (default_pay != null) {
            dest.writeInt(1)
            dest.writeInt(if (default_pay) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (use_autopay != null) {
            dest.writeInt(1)
            dest.writeInt(if (use_autopay) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * A null card_type counts as not ATM.
     */
    val isAtmCard get() = this.card_type?.startsWith(ATM_CARD_TYPE) ?: false

    val cardFilter get() = if (isAtmCard) 1 else 2

    /**
     * For example, card_type ATMCARD01 with number 42 gives ATM-42, while VISA gives VISA-42.
     */
    val cardString get() = if (isAtmCard) {
        "ATM-$token_number"
    } else {
        "$card_type-$token_number"
    }

    class Creator : Parcelable.Creator<CardToken> {
        override fun createFromParcel(source: Parcel): CardToken {

            // Nullable values are preceded by a presence flag
            return CardToken(
                tokenId = if (source.readInt() != 0) source.readInt() else null,
                token_number = source.readString(),
                card_type = source.readString(),
                default_pay = if (source.readInt() != 0) source.readInt() != 0 else null,
                use_autopay = if (source.readInt() != 0) source.readInt() != 0 else null,
            )
        }

        override fun newArray(size: Int): Array<CardToken?> {
            return arrayOfNulls(size)
        }
    }
}
