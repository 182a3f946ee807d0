/*
 * Indexes trusted CA certificates by subject name, so that the CA that signed a given certificate
 * can be found. The constructor groups the certificates into an insertion-ordered map from subject
 * principal to a set of certificates. A lookup uses the certificate's issuer name as the key, then
 * tests each candidate's public key against the certificate's signature. Equality and hash code
 * come from that map alone.
 */
package certificates;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class TrustedIssuerIndex implements TrustRootIndex {
   private final Map certificatesByIssuer;

   public TrustedIssuerIndex(X509Certificate... caCerts) {
      Intrinsics.checkNotNullParameter(caCerts, "caCerts");
      LinkedHashMap map = new LinkedHashMap();
      int count = caCerts.length;

      for(int i = 0; i < count; ++i) {
         X509Certificate caCert = caCerts[i];
         X500Principal subject = caCert.getSubjectX500Principal();
         // Several CAs may share one subject name, so each name maps to a set. A certificate equal
         // to one already in the set is stored once.
         Object existing = map.get(subject);
         Object certificates = existing;
         if (existing == null) {
            certificates = new LinkedHashSet();
            map.put(subject, certificates);
         }

         ((Set)certificates).add(caCert);
      }

      this.certificatesByIssuer = map;
   }

   @Override
   public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
      Intrinsics.checkNotNullParameter(cert, "cert");
      X500Principal issuer = cert.getIssuerX500Principal();
      Set candidates = (Set)this.certificatesByIssuer.get(issuer);
      if (candidates == null) {
         return null;
      } else {
         // Returns the first candidate, in insertion order, whose public key verifies the
         // signature. Any exception from verify counts as a mismatch and moves on. The result is
         // null if no candidate verifies, and also when no CA has the issuer name.
         for(Object candidate : candidates) {
            Certificate certificate = (X509Certificate)candidate;

            try {
               cert.verify(certificate.getPublicKey());
            } catch (Exception e) {
               continue;
            }

            return (X509Certificate)candidate;
         }

         return null;
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other == this || other instanceof TrustedIssuerIndex && Intrinsics.areEqual(((TrustedIssuerIndex)other).certificatesByIssuer, this.certificatesByIssuer)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.certificatesByIssuer.hashCode();
   }
}
