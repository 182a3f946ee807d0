/*
 * Carries an optional Certificate through an Android Parcel, using a leading int flag to record
 * whether one is present.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class CertificateSearchResponse(val certificate: Certificate? = null)
    : BaseResponse(), Parcelable {
    /**
     * Mirrors writeToParcel: a flag of 0 yields a null certificate, while a flag of 1 lets the
     * Certificate CREATOR read the data that follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Certificate.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a certificate follows
        if (certificate == null) {
            parcel.writeInt(0)
        } else {
            // Certificate data follows this flag directly in the same parcel.
            parcel.writeInt(1)
            certificate.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CertificateSearchResponse> {
        override fun createFromParcel(parcel: Parcel): CertificateSearchResponse {
            return CertificateSearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<CertificateSearchResponse?> {
            return arrayOfNulls(size)
        }
    }

}
