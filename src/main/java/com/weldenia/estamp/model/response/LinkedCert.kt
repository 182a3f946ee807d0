/*
 * Holds four optional strings under fixed identifier names and makes them Parcelable so Android
 * can pass them between components.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class LinkedCert(
    val UP00159622504780R: String? = null,
    val UP00159615002393R: String? = null,
    val UP00159657451395R: String? = null,
    val UP00159642669089R: String? = null
):Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(UP00159622504780R)
        out.writeString(UP00159615002393R)
        out.writeString(UP00159657451395R)
        out.writeString(UP00159642669089R)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkedCert> {
        override fun createFromParcel(parcel: Parcel): LinkedCert {
            // Reads the four strings by position, in the same order writeToParcel writes them. A
            // new field must be added at the same position in both places, or later values shift
            // into the wrong fields.
            return LinkedCert(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LinkedCert?> {
            return arrayOfNulls(size)
        }
    }
}
