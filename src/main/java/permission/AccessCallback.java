/*
 * Two callbacks, allowed and denied, each receiving an a_2 result.
 */
package permission;

import H.a_2;

public interface AccessCallback {
  void onAllowed(a_2 result);

  void onDenied(a_2 result);
}
