/*
 * Decides a permission in two stages: first whether it is granted to the pid and uid, then whether
 * its app op allows it. checkPermission applies this to the calling process and its own package.
 */
package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

public abstract class PermissionChecker {
  public static int checkPermission(Context context, String permission) {
    return checkPermissionForUid(
        context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
  }

  // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
  public static int checkPermissionForUid(Context context, String permission, int pid, int uid,
                                          String pkgName) {
    int res = context.checkPermission(permission, pid, uid);
    if (res == PackageManager.PERMISSION_DENIED) {
      return -1;
    }
    // The permission is granted, but its app op may still deny it
    String appOpsName = AppOpsManagerCompat.permissionToOp(permission);
    // A permission with no app op is decided by the grant alone.
    if (appOpsName == null) {
      return 0;
    }
    // A null package name falls back to the first package sharing the uid; if the uid has no
    // packages, the result is -1.
    if (pkgName == null) {
      String[] pkgNames = context.getPackageManager().getPackagesForUid(uid);
      if (pkgNames == null || pkgNames.length <= 0) {
        return -1;
      }
      pkgName = pkgNames[0];
    }
    int ret;
    // For the app's own uid and package, checkOrNoteProxyOp is used; any other uid or package is
    // noted as a proxy op. Every mode other than MODE_ALLOWED gives -2.
    if (Process.myUid() == uid && ObjectsCompat.equals(context.getPackageName(), pkgName)) {
      ret = AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, appOpsName, pkgName);
    } else {
      ret = AppOpsManagerCompat.noteProxyOpNoThrow(context, appOpsName, pkgName);
    }
    if (ret != AppOpsManager.MODE_ALLOWED) {
      return -2;
    }
    return 0;
  }
}
