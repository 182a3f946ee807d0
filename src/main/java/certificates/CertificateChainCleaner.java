/*
 * Declares an abstract cleaner whose subclasses turn a certificate chain for a hostname into a
 * cleaned list. The companion's forTrustManager asks the current okhttp3 Platform to build a
 * cleaner from an X509TrustManager. It returns okhttp3's own CertificateChainCleaner type, not
 * this class.
 */
package certificates;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CertificateChainCleaner {
   public static final Companion Companion = new Companion(null);

   public abstract List cleanChain(List chain, String hostname);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final okhttp3.internal.tls.CertificateChainCleaner forTrustManager(X509TrustManager trustManager) {
         Intrinsics.checkNotNullParameter(trustManager, "trustManager");
         return okhttp3.internal.platform.Platform.Companion.get().buildCertificateChainCleaner(trustManager);
      }
   }
}
