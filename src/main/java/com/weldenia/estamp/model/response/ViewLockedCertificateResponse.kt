/*
 * Carries an optional list of Certificate objects and parcels it so it can pass between Android
 * components. writeToParcel writes a presence flag, then a count, then each certificate;
 * createFromParcel reads them back in that order and hands each entry to Certificate.CREATOR.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class ViewLockedCertificateResponse(val certificates: List<Certificate>? = null) : BaseResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewLockedCertificateResponse> = object: Parcelable.Creator<ViewLockedCertificateResponse> {
            override fun createFromParcel(parcel: Parcel): ViewLockedCertificateResponse {
                // A zero flag restores null rather than an empty list, so null and empty stay
                // distinct. For example, two certificates are written as 1, 2, then both entries.
                return ViewLockedCertificateResponse(if (parcel.readInt() == 0) null else ArrayList<Certificate>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size)
                        add(Certificate.CREATOR.createFromParcel(parcel))
                })
            }

            override fun newArray(size: Int): Array<ViewLockedCertificateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (certificates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(certificates.size)
            // Each element writes its fields inline.
            for (element in certificates) {
                element.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
