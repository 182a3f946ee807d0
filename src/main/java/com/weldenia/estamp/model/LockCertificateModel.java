/*
 * Holds one certificate entry as a label, a value and an optional issue date, with getters and
 * setters for each. The value field is untyped. The three-argument constructors store text there,
 * while the label-and-number constructor stores a boxed double and leaves the issue date null.
 */
package com.weldenia.estamp.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LockCertificateModel {
   private  String certificateLabel;
   /**
    * Holds either a String or a boxed Double, depending on the constructor used, so readers must
    * check its type before casting.
    */
   private Object certificateValue;
   private String certificateIssuedDate;

   public LockCertificateModel() {
   }

   public String getCertificateIssuedDate() {
      return this.certificateIssuedDate;
   }

   public String getCertificateLabel() {
      return this.certificateLabel;
   }

   public Object getCertificateValue() {
      return this.certificateValue;
   }

   public void setCertificateIssuedDate(String certificateIssuedDate) {
      this.certificateIssuedDate = certificateIssuedDate;
   }

   public void setCertificateLabel(String certificateLabel) {
      this.certificateLabel = certificateLabel;
   }

   public void setCertificateValue(Object certificateValue) {
      this.certificateValue = certificateValue;
   }

   public LockCertificateModel(String certificateLabel, String certificateValue, String certificateIssuedDate) {
      this.certificateLabel = certificateLabel;
      this.certificateValue = certificateValue;
      this.certificateIssuedDate = certificateIssuedDate;
   }

   // Bit 4 of mask leaves the issued date unset
   public LockCertificateModel(String certificateLabel, String certificateValue, String certificateIssuedDate, int mask, DefaultConstructorMarker marker) {
      // For example, mask 4 gives a null date even when a date is passed, and mask 0 keeps the
      // date that was given.
      this(certificateLabel, certificateValue, (mask & 4) != 0 ? null : certificateIssuedDate);
   }

   /**
    * Only this constructor rejects a null label. The issue date is left null, and the double is
    * boxed into the untyped value field.
    */
   public LockCertificateModel(String certificateLabel, double certificateValue) {
      super();
      Intrinsics.checkNotNullParameter(certificateLabel, "certificateLabel");
      this.certificateLabel =certificateLabel;
      this.certificateValue = certificateValue;
   }
}
