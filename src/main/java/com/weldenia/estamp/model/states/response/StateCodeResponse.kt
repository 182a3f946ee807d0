/*
 * Flattens an optional list of states into an Android Parcel and rebuilds it from one.
 * writeToParcel emits a presence flag, then the count, then each entry, and the Parcel constructor
 * reads them back in that same order, handing every entry to the writer and CREATOR of States. The
 * CREATOR companion is what the platform calls to rebuild instances and arrays.
 */
package com.weldenia.estamp.model.states.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

data class StateCodeResponse(
    val states: ArrayList<States>? = null
) : BaseResponse(), Parcelable {
    // A presence flag precedes the list size and entries
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<States>(size).apply {
                repeat(size) {
                    add(States.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (states == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, a two-entry list writes 1, 2, then both entries, and a null list writes
            // only 0. An empty list writes 1 and 0, so it comes back empty rather than null.
            dest.writeInt(states.size)
            states.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateCodeResponse> {
        override fun createFromParcel(parcel: Parcel): StateCodeResponse {
            return StateCodeResponse(parcel)
        }

        override fun newArray(size: Int): Array<StateCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
