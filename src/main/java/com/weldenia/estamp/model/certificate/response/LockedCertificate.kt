/*
 * Holds one locked certificate's details and lets Android pass it between components by flattening
 * it into a Parcel and rebuilding it from one. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor reads them back in that same order. Any field added, removed
 * or moved must change in both places.
 */
package com.weldenia.estamp.model.certificate.response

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
):Parcelable{
    /**
     * Reads each value in exactly the order writeToParcel wrote it, because a Parcel has no field
     * names. Reading one value out of place would shift every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // nullable ints are stored as a presence flag followed by the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certNumber)
        parcel.writeString(issuedDate)
        parcel.writeString(certStatus)
        parcel.writeString(accountRef)
        parcel.writeString(uniqueDocRef)
        parcel.writeString(purchasedBy)
        parcel.writeString(descOfDocument)
        parcel.writeString(propertyDesc)
        // For example, a considerationPrice of 5000 is written as 1 then 5000, while null writes
        // only 0. The reader then takes just the flag and skips the second read.
        if (considerationPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(considerationPrice)
        }
        parcel.writeString(firstParty)
        parcel.writeString(secondParty)
        parcel.writeString(stampDutyPaidBy)
        // Uses the same flag scheme, placed after stampDutyPaidBy to match where the constructor
        // reads it.
        if (stampDutyAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(stampDutyAmount)
        }
        parcel.writeString(currencyCode)
        parcel.writeString(regNumber)
    }

    /**
     * Android unparcels this type through the static CREATOR field, which this companion provides.
     */
    companion object CREATOR : Parcelable.Creator<LockedCertificate> {
        override fun createFromParcel(parcel: Parcel): LockedCertificate {
            return LockedCertificate(parcel)
        }

        override fun newArray(size: Int): Array<LockedCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
