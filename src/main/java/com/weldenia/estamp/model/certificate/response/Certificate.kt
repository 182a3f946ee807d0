/*
 * Carries a certificate record that Gson fills from JSON and lets it move between Android
 * components as a Parcelable. Only CERTID has an explicit JSON name, so Gson matches the other
 * JSON keys to the property names. writeToParcel writes every field in declaration order, and the
 * private Parcel constructor reads them back in that same order. Any field that is added, removed
 * or reordered must change in both places at once. The nullable list and the nullable Boolean each
 * carry a leading presence flag, and each LabelValue entry uses its own parcel code.
 */
package com.weldenia.estamp.model.certificate.response

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcel constructor passes its values to this constructor by position, so the order of these
 * parameters is part of the parcel layout.
 */
data class Certificate(
    @SerializedName("CERTID")
    val certId: String? = null,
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
    val surchargeCowPropagation: String? = null,
):Parcelable {
    // Reads values in exactly the order writeToParcel wrote them, and readString gives back null
    // for a string that was written as null.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if(parcel.readInt() == 0) {
            // A flag of 0 means writeToParcel saw a null list, so null is restored rather than an
            // empty list.
            null
        } else {
            // After flag 1 comes the outer count. For example, two maps are written as 1, 2, and
            // then each map's own size followed by its pairs.
            val size = parcel.readInt()
            ArrayList<LinkedHashMap<String, String>>(size).apply {
                for (i in 0 until size) {
                    val mapSize = parcel.readInt()
                    add(LinkedHashMap<String, String>(mapSize).apply {
                        // Each entry consumes a key string and then a value string, matching the
                        // write order, so a map of 3 entries reads 6 strings.
                        for (i in 0 until mapSize) {
                            // keys and values may be null in the parcel
                            @Suppress("UNCHECKED_CAST")
                            (this@apply as MutableMap<String?, String?>)[parcel.readString()] = parcel.readString()
                        }
                    })
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<LabelValue>().apply {
            // The range is built once, so the count is read once. A count of 0 gives an empty
            // list, which matches the empty default.
            for (i in 0 until parcel.readInt()) {
                // This depends on LabelValue.CREATOR consuming exactly what
                // LabelValue.writeToParcel writes for each entry; otherwise every later field is
                // misread.
                add(LabelValue.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    // Returns 0 because none of these fields are file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(certId)
            writeString(certNumber)
            writeString(issuedDate)
            writeString(certStatus)
            writeString(currencyCode)
            writeString(stateId)
            writeString(baseCertID)
            writeString(lockedBy)
            writeString(lockedDate)
            writeString(regNumber)
            writeString(isNewSplitCert)
            // The Boolean is stored as an int, and the reader maps any nonzero value back to true.
            writeInt(if(isOTPRequired) 1 else 0)
            writeString(statusLabel)
            // The flag keeps a null list apart from an empty one. An empty list is written as 1, 0
            // and comes back empty, not null.
            if(linkedCerts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(linkedCerts.size)
                for(map in linkedCerts) {
                    writeInt(map.size)
                    for(entry in map.entries) {
                        writeString(entry.key)
                        writeString(entry.value)
                    }
                }
            }
            writeString(erroneousCertId)
            writeString(erroneousCertIssuedDate)
            writeString(actualCertId)
            writeString(actualCertIssuedDate)
            writeString(linkType)
            writeString(issuedInLieuOf)
            // The count has to come before the entries, because the reader uses it to know how
            // many LabelValue objects to rebuild.
            writeInt(labelValue.size)
            for(labelValue in labelValue) {
                labelValue.writeToParcel(this, flags)
            }
            writeString(lockableStatusMsg)
            // Three states are kept: null is written as 0, true as 1, 1 and false as 1, 0. The
            // reader checks the flag before it reads the value.
            if(lockAllowed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if(lockAllowed) 1 else 0)
            }
            writeString(message)
            writeString(accountRef)
            writeString(uniqueDocRef)
            writeString(purchasedBy)
            writeString(descOfDocument)
            writeString(propertyDesc)
            writeString(considerationPrice)
            writeString(firstParty)
            writeString(secondParty)
            writeString(stampDutyPaidBy)
            writeString(stampDutyAmount)
            writeString(regFee)
            writeString(llrAndPFee)
            writeString(miscellaneousFee)
            writeString(discoreSC)
            writeString(totalAmount)
            writeString(surchargeInfraDev)
            writeString(surchargeCowPropagation)
        }
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
    // looks up when it rebuilds a Certificate.
    companion object CREATOR : Parcelable.Creator<Certificate> {
        override fun createFromParcel(parcel: Parcel): Certificate {
            return Certificate(parcel)
        }

        /**
         * The platform fills the slots of this array itself, so it starts with every element null.
         */
        override fun newArray(size: Int): Array<Certificate?> {
            return arrayOfNulls(size)
        }
    }
}
