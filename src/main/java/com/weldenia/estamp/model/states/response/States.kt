/*
 * Flattens one state record into an Android Parcel and rebuilds it, and StateCodeResponse uses
 * this writer and CREATOR for each list entry. writeToParcel and the Parcel constructor must visit
 * the five fields in the same order: name, display order, code, serial number, and id. Strings are
 * written directly, while each nullable Int takes an extra flag slot.
 */
package com.weldenia.estamp.model.states.response

import android.os.Parcel
import android.os.Parcelable

data class States(
    val stateName: String? = null,
    val displayOrder: Int? = null,
    val stateCode: String? = null,
    val serialNo: Int? = null,
    val stateId: String? = null
) : Parcelable {
    // Nullable integers are written as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stateName)
        // A null displayOrder writes only 0, while 5 writes 1 and then 5, so the reader knows
        // whether a value follows.
        if (displayOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(displayOrder)
        }
        dest.writeString(stateCode)
        if (serialNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serialNo)
        }
        dest.writeString(stateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<States> {
        override fun createFromParcel(parcel: Parcel): States {
            return States(parcel)
        }

        override fun newArray(size: Int): Array<States?> {
            return arrayOfNulls(size)
        }
    }
}
