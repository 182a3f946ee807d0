/*
 * Holds a status string, an optional integer status code and a description, all fixed at
 * construction, and moves them through a Parcel. writeToParcel writes the status, then the code as
 * a presence flag plus value, then the description. CREATOR reads in that exact order, so the two
 * must change together. The no-argument constructor and subclasses pass mask 7 to the masked
 * constructor, which starts all three fields as null.
 */
package com.weldenia.estamp.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseResponse
    implements Parcelable {

    private final String description;

    private final String status;

    private final Integer statusCode;

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public final BaseResponse createFromParcel(Parcel parcel) {
            // Arguments evaluate left to right, so the flag int is read before the value int. A 0
            // flag gives a null code and consumes nothing more; a 1 flag is followed by the code
            // itself.
            return new BaseResponse(
                parcel.readString(),
                parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                parcel.readString());
        }
        @Override
        public final BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    public BaseResponse() {
        this(null, null, null, 7, null);
    }

    public BaseResponse(String status, Integer statusCode, String description) {
        this.status = status;
        this.statusCode = statusCode;
        this.description = description;
    }

    public BaseResponse(String status, Integer statusCode, String description, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0 ? null : status), ((mask & 2) != 0 ? null : statusCode), ((mask & 4) != 0 ? null : description));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final String getStatus()
    {
        return this.status;
    }

    public final Integer getStatusCode()
    {
        return this.statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        Integer num = statusCode;
        // A leading 1 marks a present status code; a lone 0 marks null
        if (num == null) {
            i = 0;
        } else {
            parcel.writeInt(1);
            i = num;
        }
        parcel.writeInt(i);
        parcel.writeString(description);
    }

}
