/*
 * Holds one label and value entry with display hints, made Parcelable. The nullable Int
 * showOnCertSeq is written as a presence flag plus its value, then the six strings follow in
 * declaration order.
 */
package com.weldenia.estamp.model.certificate.response

import android.os.Parcel
import android.os.Parcelable

data class LabelValue(    val showOnCertSeq: Int? = null,
                          val dataKey: String? = null,
                          val dataVal: String? = null,
                          val boldOnCert: String? = null,
                          val defaultDataKey: String? = null,
                          val labelId: String? = null,
                          val dataValXMLResp: String? = null): Parcelable {
    /**
     * For example, showOnCertSeq = 3 is written as 1 then 3, so the first readInt returns 1 and
     * the second returns 3. A null is written as a single 0, and then no second int is read.
     */
    constructor(parcel: Parcel) : this(

        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag followed by the value when set
        if (showOnCertSeq == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showOnCertSeq)
        }
        // The six strings match the readString calls in the Parcel constructor one for one.
        parcel.writeString(dataKey)
        parcel.writeString(dataVal)
        parcel.writeString(boldOnCert)
        parcel.writeString(defaultDataKey)
        parcel.writeString(labelId)
        parcel.writeString(dataValXMLResp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelValue> {
        override fun createFromParcel(parcel: Parcel): LabelValue {
            return LabelValue(parcel)
        }

        override fun newArray(size: Int): Array<LabelValue?> {
            return arrayOfNulls(size)
        }
    }
}
