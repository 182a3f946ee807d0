/*
 * Response for a government user check that carries a user name on top of the base response
 * fields. It can be sent through a Parcel, but only the user name is written and read back.
 */
package com.weldenia.estamp.model.authenticate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldenia.estamp.model.base.BaseResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class GovUserVerificationResponse extends BaseResponse implements Parcelable {
   /**
    * Rebuilds instances from the single string that writeToParcel writes.
    */
   public static final Parcelable.Creator<GovUserVerificationResponse> CREATOR = new Creator();
   private final String userName;

   @Override
   public int describeContents() {
      return 0;
   }

   public final String getUserName() {
      return this.userName;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      // Only the user name goes into the parcel, so the status, status code and description from
      // the base class are not carried over.
      dest.writeString(this.userName);
   }

   public GovUserVerificationResponse(String userName) {
      // Mask 7 clears all three base fields, so status, status code and description are always
      // null in this type.
      super((String)null, (Integer)null, (String)null, 7, (DefaultConstructorMarker)null);
      this.userName = userName;
   }

   // Bit 1 of mask leaves the user name unset
   public GovUserVerificationResponse(String userName, int mask, DefaultConstructorMarker mark) {
      this((mask & 1) != 0 ? null : userName);
   }

   public GovUserVerificationResponse() {
      // Mask 1 clears the passed name, so this gives an instance with a null user name.
      this((String)null, 1, (DefaultConstructorMarker)null);
   }

   public static final class Creator implements Parcelable.Creator<GovUserVerificationResponse> {

      @Override
      public GovUserVerificationResponse createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // This reads exactly the one string that writeToParcel writes, so the two must change
         // together.
         return new GovUserVerificationResponse(parcel.readString());
      }

      @Override
      public GovUserVerificationResponse[] newArray(int size) {
         return new GovUserVerificationResponse[size];
      }
   }
}
