/*
 * Parcels an optional list of States as a presence flag, then a count, then each state's own
 * encoding.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class StateCodeResponse(
    val states: ArrayList<States>? = null
): BaseResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 then 0, so the reader can tell
        // the two apart.
        if(states == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(states.size)
            states.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StateCodeResponse> {
        override fun createFromParcel(parcel: Parcel): StateCodeResponse {
            return StateCodeResponse(
                if(parcel.readInt() == 0) null
                else ArrayList<States>().apply {
                    // The range bound reads the count once, before the loop reads each States
                    // record.
                    for(i in 0 until parcel.readInt()) {
                        add(States.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StateCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
