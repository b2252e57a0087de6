/*
 * Runs the storage permission flow behind HabitShareDialog's save and share buttons, using
 * PermissionsDispatcher's PermissionUtils. Each request method performs the action at once if
 * WRITE_EXTERNAL_STORAGE is already held; otherwise it gives the dialog a PermissionRequest to
 * resume after a rationale, or asks the system directly. Request code 0 stands for save and 1 for
 * share. The dialog passes the system's answer to onRequestPermissionsResult, which either runs
 * the matching action or reports the denial back to the dialog.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HabitSharePermissions {
  /**
   * Save and share each need only this single permission, but they are kept in separate arrays so
   * each flow checks its own.
   */
  private static final String[] savePermissions = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestSaveImage(HabitShareDialog target) {
    // Context overload: already granted; Activity overload: rationale should be shown
    if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), savePermissions)) {
      target.saveImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), savePermissions)) {
        target.onShowRationale(new HabitSharePermissions.SaveStorageRequest(target));
      } else {
        target.requestPermissions(savePermissions, 0);
      }

    }
  }

  /**
   * Holds the dialog only weakly, so a pending rationale does not keep a destroyed fragment alive;
   * if the fragment has already been collected, proceed does nothing.
   */
  private static final class SaveStorageRequest implements PermissionRequest {
    private final WeakReference<HabitShareDialog> weakTarget;

    private SaveStorageRequest(HabitShareDialog target) {
      this.weakTarget = new WeakReference(target);
    }

    @Override
    public void proceed() {
      HabitShareDialog target = (HabitShareDialog) this.weakTarget.get();
      if (target != null) {
        target.requestPermissions(savePermissions, 0);
      }

    }
  }

  private static final String[] sharePermissions = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestShareImage(HabitShareDialog target) {
    if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), sharePermissions)) {
      target.shareImage();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), sharePermissions)) {
        target.onShowRationale(new HabitSharePermissions.ShareStorageRequest(target));
      } else {
        target.requestPermissions(sharePermissions, 1);
      }

    }
  }

  private static final class ShareStorageRequest implements PermissionRequest {
    private final WeakReference<HabitShareDialog> weakTarget;

    private ShareStorageRequest(HabitShareDialog target) {
      this.weakTarget = new WeakReference(target);
    }

    @Override
    public void proceed() {
      HabitShareDialog target = (HabitShareDialog) this.weakTarget.get();
      if (target != null) {
        target.requestPermissions(sharePermissions, 1);
      }

    }
  }

  static void onRequestPermissionsResult(HabitShareDialog target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        // When the app targets an SDK below 23, the grant array is not trusted; the permission is
        // checked directly, and if it is missing that counts as a plain denial.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context) target.getActivity(), savePermissions)) {
          target.onPermissionDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveImage();
        } else {
          // After a refusal, if no rationale would be offered any more, the user chose
          // never-ask-again; otherwise it is an ordinary denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), savePermissions)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      case 1:
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context) target.getActivity(), sharePermissions)) {
          target.onPermissionDenied();
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), sharePermissions)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      // Any other request code is ignored.
      default:
        break;
    }

  }
}
