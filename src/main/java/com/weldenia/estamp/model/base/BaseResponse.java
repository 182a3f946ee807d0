/*
 * Common server reply with a status text, an optional numeric status code and a description, sent
 * between components as a Parcelable. The parcel layout is the status string, then an int flag of
 * 0 or 1, then the code only when the flag is 1, then the description. writeToParcel and
 * Creator.createFromParcel must keep exactly this order, or every field after a mismatch is read
 * from the wrong place.
 */
package com.weldenia.estamp.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseResponse implements Parcelable {
   public static final Parcelable.Creator<BaseResponse> CREATOR = new BaseResponse.Creator();
   private final String status;
   private final Integer statusCode;
   private final String description;

   @Override
   public int describeContents() {
      return 0;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getStatus() {
      return this.status;
   }

   public final Integer getStatusCode() {
      return this.statusCode;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeString(this.status);
      // A present status code is written as a 1 marker followed by the value
      Integer statusValue = this.statusCode;
      // For example, code 200 is written as 1 then 200, while a null code is written as a single 0
      // with no value after it.
      if (statusValue != null) {
         dest.writeInt(1);
         statusValue = this.statusCode;
      } else {
         statusValue = 0;
      }

      // In the null branch this int is the 0 flag itself, so no code value follows it.
      dest.writeInt(statusValue);
      dest.writeString(this.description);
   }

   public BaseResponse(String status, Integer statusCode, String description) {
      this.status = status;
      this.statusCode = statusCode;
      this.description = description;
   }

   // Bits 1, 2 and 4 of mask leave status, status code and description unset
   public BaseResponse(String status, Integer statusCode, String description, int mask, DefaultConstructorMarker mark) {
      // For example, mask 3 keeps only the description, and mask 7 clears all three fields.
      this((mask & 1) != 0 ? null : status,
              (mask & 2) != 0 ? null : statusCode,
              (mask & 4) != 0 ? null : description);
   }

   public BaseResponse() {
      // Mask 7 makes every field null, whatever is passed.
      this((String)null, (Integer)null, (String)null, 7, (DefaultConstructorMarker)null);
   }

   public static final class Creator implements Parcelable.Creator<BaseResponse> {

      @Override
      public BaseResponse createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         String status = parcel.readString();
         Integer statusCode;
         // A 0 flag means no code was written, so the next read must be the description and not a
         // code.
         if (parcel.readInt() == 0) {
            statusCode = null;
         } else {
            statusCode = parcel.readInt();
         }

         return new BaseResponse(status, statusCode, parcel.readString());
      }

      @Override
      public BaseResponse[] newArray(int size) {
         return new BaseResponse[size];
      }
   }
}
