/*
 * Response that carries a list of locked certificates and can be passed through a Parcel. It
 * writes the count first, then each certificate inline through LockedCertificate's own parcel
 * code.
 */
package com.weldenia.estamp.model.certificate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

data class LockedCertificateList(
    val certificates:ArrayList<LockedCertificate>
) :BaseResponse(), Parcelable {
    /**
     * Reads the count, then builds that many certificates from the Parcel. A count of 0 yields an
     * empty list.
     */
    constructor(parcel: Parcel) : this(
        arrayListOf<LockedCertificate>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(LockedCertificate.CREATOR.createFromParcel(parcel))
            }
        }
    )
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must come before the entries so the Parcel constructor knows how many
        // certificates to read.
        parcel.writeInt(certificates.size)
        certificates.forEach {
            it.writeToParcel(parcel, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<LockedCertificateList> {
        override fun createFromParcel(parcel: Parcel): LockedCertificateList {
            return LockedCertificateList(parcel)
        }

        override fun newArray(size: Int): Array<LockedCertificateList?> {
            return arrayOfNulls(size)
        }
    }
}
