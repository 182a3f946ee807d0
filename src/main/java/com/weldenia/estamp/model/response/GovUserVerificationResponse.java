/*
 * Extends the base response with a user name and parcels only that name. Every constructor here
 * passes mask 7 to the base, so status, code and description are always null on these objects.
 * writeToParcel writes a single string and CREATOR reads back only that one string.
 */
package com.weldenia.estamp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class GovUserVerificationResponse
    extends BaseResponse implements Parcelable {

    private final String userName;

    public static final Creator<GovUserVerificationResponse> CREATOR = new Creator<GovUserVerificationResponse>() {
        @Override
        public final GovUserVerificationResponse createFromParcel(Parcel parcel) {
            return new GovUserVerificationResponse(parcel.readString());
        }
        @Override
        public final GovUserVerificationResponse[] newArray(int size) {
            return new GovUserVerificationResponse[size];
        }
    };

    public GovUserVerificationResponse() {
        // Mask 1 makes the user name null.
        this(null, 1, null);
    }

    public GovUserVerificationResponse(String userName) {
        super(null, null, null, 7, null);
        this.userName = userName;
    }

    public GovUserVerificationResponse(String userName, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0 ? null : userName));
    }

    public final String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userName);
    }

}
