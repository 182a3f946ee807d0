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
        public final GovUserVerificationResponse[] newArray(int i) {
            return new GovUserVerificationResponse[i];
        }
    };

    public GovUserVerificationResponse() {
        this(null, 1, null);
    }

    public GovUserVerificationResponse(String str) {
        super(null, null, null, 7, null);
        userName = str;
    }

    public GovUserVerificationResponse(String str, int i, DefaultConstructorMarker marker) {
        this(((i & 1) != 0 ? null : str));
    }

    public final String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userName);
    }

}
