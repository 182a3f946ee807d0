/*
 * Two callbacks, accepted and rejected, each receiving an a_2 result.
 */
package permission;

import H.a_2;

public interface AccessObserver {
  void onAccepted(a_2 result);
  void onRejected(a_2 result);
}
