/*
 * Carries one certificate record as a Parcelable so it can pass through a Parcel. writeToParcel
 * and createFromParcel must visit the fifteen fields in the same order: strings go in directly,
 * and the two nullable Ints go in as a presence flag followed by the value.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class LockedCertificate(
    val certNumber: String?,
    val issuedDate: String?,
    val certStatus: String?,
    val accountRef: String?,
    val uniqueDocRef: String?,
    val purchasedBy: String?,
    val descOfDocument: String?,
    val propertyDesc: String?,
    val considerationPrice: Int?,
    val firstParty: String?,
    val secondParty: String?,
    val stampDutyPaidBy: String?,
    val stampDutyAmount: Int?,
    val currencyCode: String?,
    val regNumber: String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certNumber)
        parcel.writeString(issuedDate)
        parcel.writeString(certStatus)
        parcel.writeString(accountRef)
        parcel.writeString(uniqueDocRef)
        parcel.writeString(purchasedBy)
        parcel.writeString(descOfDocument)
        parcel.writeString(propertyDesc)
        // A nullable Int cannot be written directly, so a 0 flag marks null and a 1 flag is
        // followed by the value; for example, 500 becomes the ints 1 then 500, and null becomes
        // just 0.
        if(considerationPrice == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(considerationPrice)
        }
        parcel.writeString(firstParty)
        parcel.writeString(secondParty)
        parcel.writeString(stampDutyPaidBy)
        // Uses the same flag-then-value encoding as considerationPrice, so the reader stays
        // aligned with the strings that follow.
        if(stampDutyAmount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(stampDutyAmount)
        }
        parcel.writeString(currencyCode)
        parcel.writeString(regNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockedCertificate> {
        override fun createFromParcel(parcel: Parcel): LockedCertificate {
            // Arguments are read by position in the same order they were written; reading any
            // field out of order would shift every later value.
            return LockedCertificate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    // Any nonzero flag means a value follows; a 0 flag reads nothing more and
                    // yields null.
                    if(it != 0) parcel.readInt()
                    else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if(it != 0) parcel.readInt()
                    else null
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LockedCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
