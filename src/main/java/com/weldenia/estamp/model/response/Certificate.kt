/*
 * Holds one certificate record with its lock, link and fee details, mostly as nullable strings,
 * and makes it Parcelable so it can move between Android components. The parcel constructor reads
 * values in exactly the order writeToParcel writes them, so any field added, removed or reordered
 * must change in both places, or every later value is read from the wrong position. Nullable
 * non-string values get a leading presence flag, lists get a leading count, and each LabelValue
 * entry is read and written by that type's own creator and writer. CREATOR is what the platform
 * calls to rebuild instances.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so callers can build partial instances; labelValue defaults to an
 * empty list rather than null, which is why its parcel form has a count but no presence flag.
 */
data class Certificate(
    val certNumber: String? = null,
    val issuedDate: String? = null,
    val certStatus: String? = null,
    val currencyCode: String? = null,
    val stateId: String? = null,
    val baseCertID: String? = null,
    val lockedBy: String? = null,
    val lockedDate: String? = null,
    val regNumber: String? = null,
    val isNewSplitCert: String? = null,
    val isOTPRequired: Boolean = false,
    val statusLabel: String? = null,
    val linkedCerts: List<LinkedHashMap<String, String>>? = null,
    val erroneousCertId: String? = null,
    val erroneousCertIssuedDate: String? = null,
    val actualCertId: String? = null,
    val actualCertIssuedDate: String? = null,
    val linkType: String? = null,
    val issuedInLieuOf: String? = null,
    val labelValue: ArrayList<LabelValue> = ArrayList(),
    val lockableStatusMsg: String? = null,
    val lockAllowed: Boolean? = null,
    val message: String? = null,

    val accountRef: String? = null,
    val uniqueDocRef: String? = null,
    val purchasedBy: String? = null,
    val descOfDocument: String? = null,
    val propertyDesc: String? = null,
    val considerationPrice: String? = null,
    val firstParty: String? = null,
    val secondParty: String? = null,
    val stampDutyPaidBy: String? = null,
    val stampDutyAmount: String? = null,
    val regFee: String? = null,
    val llrAndPFee: String? = null,
    val miscellaneousFee: String? = null,
    val discoreSC: String? = null,
    val totalAmount: String? = null,
    val surchargeInfraDev: String? = null,
    val surchargeCowPropagation: String? = null

) : Parcelable {

    /* Parcelable implementation */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(), // certNumber
        parcel.readString(), // issuedDate
        parcel.readString(), // certStatus
        parcel.readString(), // currencyCode
        parcel.readString(), // stateId
        parcel.readString(), // baseCertID
        parcel.readString(), // lockedBy
        parcel.readString(), // lockedDate
        parcel.readString(), // regNumber
        parcel.readString(), // isNewSplitCert
        parcel.readInt() != 0, // isOTPRequired
        parcel.readString(), // statusLabel
        if (parcel.readInt() == 0) null else {
            // This branch runs only when the presence flag is nonzero; the next int is the number
            // of maps that follow.
            val size = parcel.readInt()
            ArrayList<LinkedHashMap<String, String>>(size).apply {
                for (i in 0..<size) {
                    val mapSize = parcel.readInt()
                    // Keys and values are typed nullable because readString can return null;
                    // LinkedHashMap keeps entries in the order they were written.
                    val map = LinkedHashMap<String?, String?>(mapSize)
                    for (j in 0..<mapSize) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    // The cast is unchecked because generic types are erased at runtime, so it
                    // does not inspect the map's contents.
                    add(map as LinkedHashMap<String, String>)
                }
            }
        },
        parcel.readString(), // erroneousCertId
        parcel.readString(), // erroneousCertIssuedDate
        parcel.readString(), // actualCertId
        parcel.readString(), // actualCertIssuedDate
        parcel.readString(), // linkType
        parcel.readString(), // issuedInLieuOf
        parcel.readInt().let { count ->
            ArrayList<LabelValue>(count).apply {
                for (i in 0..<count) {
                    // Each call takes exactly the bytes that lv.writeToParcel wrote, leaving the
                    // parcel positioned at lockableStatusMsg.
                    add(LabelValue.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(), // lockableStatusMsg
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // lockAllowed
        parcel.readString(), // message

        parcel.readString(), // accountRef
        parcel.readString(),  // uniqueDocRef
        parcel.readString(), //purchasedBy
        parcel.readString(), // descOfDocument
        parcel.readString(), // propertyDesc
        parcel.readString(), // considerationPrice
        parcel.readString(), // firstParty
        parcel.readString(), //secondParty
        parcel.readString(), // stampDutyPaidBy
        parcel.readString(), // stampDutyAmount
        parcel.readString(), // regFee
        parcel.readString(), // llrAndPFee
        parcel.readString(), // miscellaneousFee
        parcel.readString(), // discoreSC
        parcel.readString(), // totalAmount
        parcel.readString(), // surchargeInfraDev
        parcel.readString(), // surchargeCowPropagation
    )



    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // The order of writes here is the parcel format; the secondary constructor must read back in
    // the same sequence.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(certNumber)
        out.writeString(issuedDate)
        out.writeString(certStatus)
        out.writeString(currencyCode)
        out.writeString(stateId)
        out.writeString(baseCertID)
        out.writeString(lockedBy)
        out.writeString(lockedDate)
        out.writeString(regNumber)
        out.writeString(isNewSplitCert)
        // The Boolean is stored as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isOTPRequired) 1 else 0)
        out.writeString(statusLabel)
        // The flag separates null from empty: null writes 0, an empty list writes 1 then 0 and
        // comes back as an empty list. One map holding two entries writes 1, 1, 2, then key,
        // value, key, value.
        if (linkedCerts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(linkedCerts.size)

            for (map in linkedCerts) {
                out.writeInt(map.size)
                for ((key, value) in map) {
                    out.writeString(key)
                    out.writeString(value)
                }
            }
        }
        out.writeString(erroneousCertId)
        out.writeString(erroneousCertIssuedDate)
        out.writeString(actualCertId)
        out.writeString(actualCertIssuedDate)
        out.writeString(linkType)
        out.writeString(issuedInLieuOf)
        // The count is written with no null flag because labelValue is non-nullable.
        out.writeInt(labelValue.size)
        for (lv in labelValue) {
            lv.writeToParcel(out, flags)
        }
        out.writeString(lockableStatusMsg)
        // Three states are encoded: null writes 0, true writes 1 then 1, false writes 1 then 0.
        if (lockAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (lockAllowed) 1 else 0)
        }
        out.writeString(message)

        // These trailing strings are read back by the last arguments of the parcel constructor, in
        // the same order.
        out.writeString(accountRef)
        out.writeString(uniqueDocRef)
        out.writeString(purchasedBy)
        out.writeString(descOfDocument)
        out.writeString(propertyDesc)
        out.writeString(considerationPrice)
        out.writeString(firstParty)
        out.writeString(secondParty)
        out.writeString(stampDutyPaidBy)
        out.writeString(stampDutyAmount)
        out.writeString(regFee)
        out.writeString(llrAndPFee)
        out.writeString(miscellaneousFee)
        out.writeString(discoreSC)
        out.writeString(totalAmount)
        out.writeString(surchargeInfraDev)
        out.writeString(surchargeCowPropagation)


    }

    // The companion object is named CREATOR so the platform can find it as the static field
    // Parcelable requires; rebuilding goes through the parcel constructor.
    companion object CREATOR : Parcelable.Creator<Certificate> {
        override fun createFromParcel(parcel: Parcel): Certificate {
            return Certificate(parcel)
        }

        /**
         * The array is returned full of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<Certificate?> {
            return arrayOfNulls(size)
        }
    }
}
