/*
 * Wraps an optional Certificate and makes it Parcelable by writing an int presence flag ahead of
 * the certificate's own parcel data.
 */
package com.weldenia.estamp.model.certificate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

/**
 * Response object for certificate searching through all available parameters
 */
data class CertificateSearchResponse(
    val certificate: Certificate? = null
) : BaseResponse(), Parcelable {
    /**
     * Reads the flag first: 0 means no certificate was written, and any other value means its
     * fields follow and are parsed by Certificate.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Certificate.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Without this flag, the reader could not tell an absent certificate apart from the start
        // of its fields.
        if (certificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            certificate.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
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
