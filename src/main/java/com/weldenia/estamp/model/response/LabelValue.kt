/*
 * Holds one labelled value with an optional sequence number and makes it Parcelable. writeToParcel
 * and createFromParcel must keep the same field order, and the nullable Int is written as a
 * presence flag ahead of its value.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class LabelValue(
    val showOnCertSeq: Int? = null,
    val dataKey: String? = null,
    val dataVal: String? = null,
    val boldOnCert: String? = null,
    val defaultDataKey: String? = null,
    val labelId: String? = null,
    val dataValXMLResp: String? = null
):Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marks a missing sequence; otherwise 1 is followed by the value
        if (showOnCertSeq == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(showOnCertSeq)
        }
        out.writeString(dataKey)
        out.writeString(dataVal)
        out.writeString(boldOnCert)
        out.writeString(defaultDataKey)
        out.writeString(labelId)
        out.writeString(dataValXMLResp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelValue> {
        override fun createFromParcel(parcel: Parcel): LabelValue {
            // Arguments are evaluated left to right, so the first readInt takes the flag, and only
            // a flag other than 0 leads to a second readInt. For showOnCertSeq = 3 the parcel
            // holds 1, 3 and the field reads back as 3. For null the parcel holds only 0 and the
            // field reads back as null.
            return LabelValue(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LabelValue?> {
            return arrayOfNulls(size)
        }
    }
}
