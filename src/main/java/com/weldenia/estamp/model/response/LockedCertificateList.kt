/*
 * Wraps a list of LockedCertificate objects for parceling by writing a count followed by each
 * certificate's own fields, then reading them back in the same order.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class LockedCertificateList(
    val certificates: java.util.ArrayList<LockedCertificate>
): BaseResponse(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many certificate records to read; an
        // empty list writes just 0.
        parcel.writeInt(certificates.size)
        certificates.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LockedCertificateList> {
        override fun createFromParcel(parcel: Parcel): LockedCertificateList {
            return LockedCertificateList(
                java.util.ArrayList<LockedCertificate>().apply {
                    val size = parcel.readInt()
                    for(i in 0 until  size) {
                        add(LockedCertificate.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LockedCertificateList?> {
            return arrayOfNulls(size)
        }
    }
}
