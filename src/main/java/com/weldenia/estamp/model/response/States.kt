/*
 * Holds one state's name, code, id, display order and serial number, and passes it between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order, and each nullable Int is preceded by a presence flag.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class States(val stateName: String? = null, val displayOrder: Int? = null, val stateCode: String? = null, val serialNo: Int? = null, val stateId: String? = null) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<States> = object : Parcelable.Creator<States> {
            override fun createFromParcel(parcel: Parcel): States {
                return States(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<States?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stateName)
        // The flag lets null come back as null. The reader consumes the extra int only when the
        // flag is nonzero.
        if (displayOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder)
        }
        parcel.writeString(stateCode)
        if (serialNo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serialNo)
        }
        parcel.writeString(stateId)
    }
}
