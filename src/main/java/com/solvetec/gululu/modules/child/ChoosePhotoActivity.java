/*
 * Lets the user pick or shoot a portrait for the child passed in the launching intent, crop it,
 * and carry on in the child-setup flow. The action extra (CREATE, MUTIPLY_MODIFY or SINGLE_MODIFY)
 * decides what next does and whether skip is offered. Tapping the head image opens a dialog whose
 * camera and gallery choices go through ChoosePhotoPermissions. The resulting photo comes back
 * through onActivityResult, where it is cropped, scaled to 640 by 640, saved and shown. Next then
 * uploads the crop through ChildPortraitPresenter, opens SetBirthdayActivity, or finishes. Both
 * back paths hand the current child and action back to the caller.
 */
package com.solvetec.gululu.modules.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.Fragment.VarietyDialog;
import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.view.PictureTypeDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import permissions.dispatcher.PermissionRequest;
import unnamed.DataManagerFactory;
import unnamed.FileUtils;
import unnamed.ImagePicker;
import unnamed.Logger;
import unnamed.StringUtils;

public class ChoosePhotoActivity
    extends BaseActivity implements ChildPortraitView
{

  /**
   * Kept in step with child: it is read from the launch extras, replaced by the result from
   * SetBirthdayActivity, and returned by finishWithResult.
   */
  private ChildActionType actionType = ChildActionType.CREATE;
  @Bind(R.id.next) Button next;
  @Bind(R.id.skip) Button skip;
  @Bind(R.id.head_image) SimpleDraweeView head_image;
  @Bind(R.id.choosephoto) TextView choosephoto;
  @Bind(R.id.addphoto) TextView addphoto;
  @Bind(R.id.protocol) TextView protocol;

  Child child;
  protected VarietyDialog progressDialog;

  PictureTypeDialog cropOptionsDialog;
  /**
   * Path of the camera capture. takePhoto sets it and request code 1 reads it; the file is deleted
   * once its cropped copy is saved.
   */
  private String cameraPhotoPath;
  /**
   * Becomes true after a crop is decoded, scaled and passed to saveAvatar in this session. It
   * decides whether next uploads a portrait or moves on without uploading.
   */
  private boolean photoCropped;
  private String avatarPath;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choosephoto);
    ButterKnife.bind(this);
    Bundle extras = getIntent().getExtras();
    // Both extras are required; if either is missing the screen finishes at once and none of the
    // views are filled.
    if (extras != null && extras.getSerializable("action") != null && extras.getSerializable(
        "child") != null) {
      child = (Child) getIntent().getExtras().getSerializable("child");
      actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");

      initTitle();
      loadPortrait();
      setupProtocolLink();
    } else {
      finish();
    }
  }

  private void initTitle() {
    setupTitleBar("", true);
    choosephoto.setText(String.format(getString(R.string.choose_a_photo), child.getNickname()));
  }

  private void loadPortrait() {
    String portraitPath = child.getPortraitPath();
    // A child with no stored portrait keeps the add-photo prompt. Only in that case is skip
    // hidden, and only in SINGLE_MODIFY mode.
    if (StringUtils.isNonEmpty(portraitPath)) {
      showPortrait(portraitPath);
    } else {
      hideSkipForModify();
    }
  }

  private void showPortrait(String path) {
    Uri photoUri = FileUtils.getFileUri(this, new File(path));
    if (photoUri != null) head_image.setImageURI(photoUri);
    addphoto.setVisibility(View.GONE);
    skip.setEnabled(false);
    skip.setVisibility(View.GONE);
    // With skip gone, next is pinned to the bottom of its RelativeLayout. New params are created
    // when the button has none, so addRule always has something to act on.
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) next.getLayoutParams();
    layoutParams = (layoutParams == null) ? new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    next.setLayoutParams(layoutParams);
    next.setEnabled(true);
  }

  private void saveAvatar(byte[] data) {
    try {
      Logger.logInfo("begin to deal the image data");
      // If the save returns null, nothing changes and the previous portrait stays. An IOException
      // is rethrown unchecked; the catch in onActivityResult absorbs it, which leaves photoCropped
      // false.
      File avatar = FileUtils.saveImageToTemp(data, child.getX_child_sn());

      if (avatar != null) {
        avatarPath = avatar.getPath();
        child.setPortraitPath(avatarPath);
        showPortrait(avatarPath);
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private void hideSkipForModify() {
    if (actionType == ChildActionType.SINGLE_MODIFY) {
      skip.setEnabled(false);
      skip.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) next.getLayoutParams();
      layoutParams = (layoutParams == null) ? new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      next.setLayoutParams(layoutParams);
    }
  }

  @OnClick(R.id.next) void onNextBtnClick() {
    // CREATE always moves on to the birthday screen. In the modify modes a fresh crop is uploaded
    // first, but only when checkNetwork passes and a saved path exists; otherwise the click does
    // nothing. Without a fresh crop, MUTIPLY_MODIFY moves on like CREATE and SINGLE_MODIFY just
    // closes the screen.
    switch (actionType) {
      case CREATE:
        onCreateComplete();
        break;
      case MUTIPLY_MODIFY:
        if (photoCropped) {
          if (checkNetwork() && avatarPath != null) {
            ((ChildPortraitPresenter) presenter).uploadPortraitImage(
                FileUtils.fileToBase64(avatarPath), actionType);
          }
        } else {
          onCreateComplete();
        }
        break;
      case SINGLE_MODIFY:
        if (photoCropped) {
          if (checkNetwork() && avatarPath != null) {
            Logger.logDebug("upload avatar" + avatarPath);
            ((ChildPortraitPresenter) presenter).uploadPortraitImage(
                FileUtils.fileToBase64(avatarPath), actionType);
          }
        } else {
          onSingleModifyComplete();
        }
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.skip) void onSkipBtnClick() {
    onCreateComplete();
  }

  @OnClick(R.id.head_image) void headImageClick() {
    // A new dialog is built on each tap and stored in cropOptionsDialog. takePhoto,
    // pickFromGallery and proceedWithRationale later dismiss it, so they must only run after this
    // method.
    cropOptionsDialog = new PictureTypeDialog(this, R.style.MenuDialogStyle);
    cropOptionsDialog.setCanceledOnTouchOutside(true);
    cropOptionsDialog.setPictureTypeListener(new PictureTypeDialog.PictureTypeListener() {
      @Override
      public void onTakeCamera() {
        Logger.logDebug("request permission ");
        ChoosePhotoPermissions.startCameraWithPermissionCheck(ChoosePhotoActivity.this);
      }

      @Override
      public void onTakeGallery() {
        ChoosePhotoPermissions.pickPhotoWithPermissionCheck(ChoosePhotoActivity.this);
      }

      @Override
      public void onCancel() {
        cropOptionsDialog.dismiss();
      }
    });
    cropOptionsDialog.show();
  }

  @Override public void showProgress() {
    progressDialog = new VarietyDialog();
    progressDialog.setMode("progressBar");
    progressDialog.show(getSupportFragmentManager(), "dialog");
  }

  @Override public void hideProgress() {
    // Dismisses only while the dialog is attached. The state-loss variant lets this run even after
    // the activity has saved its state.
    if (progressDialog.isAdded()) {
      progressDialog.dismissAllowingStateLoss();
    }
  }

  @Override public void onSingleModifyComplete() {
    finish();
  }

  @Override public void onCreateComplete() {
    Logger.logInfo("current mode is" + actionType);
    // Request code 8214 routes the birthday screen's result to the matching case in
    // onActivityResult.
    NavigationHelper.startChildActivityForResult(this, child, actionType, 8214,
        SetBirthdayActivity.class);
  }

  @Override public void showMessage(String message) {
    showMessage2(message);
  }

  /**
   * The casts to ChildPortraitPresenter in onNextBtnClick rely on this returning that type.
   */
  @Override public MvpPresenter createPresenter() {
    return newPresenter();
  }

  @Override public ViewState<ChildPortraitView> createViewState() {
    return new ChildPortraitViewState();
  }

  public ChildPortraitPresenter newPresenter() {
    return new ChildPortraitPresenter(DataManagerFactory.createDataManager(this));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    switch (requestCode) {
      // picked from gallery
      case 0:
        if (result != null && result.getData() != null) {
          Uri imageUri = result.getData();
          ImagePicker.startCrop(imageUri, this);
        }
        break;
      // taken with camera
      case 1:
        // An empty path or a zero-length file means nothing was written to the capture file, so no
        // crop is started.
        if (!TextUtils.isEmpty(cameraPhotoPath) && new File(cameraPhotoPath).length() > 0) {
          Uri photoUri = FileUtils.getFileUri(this, new File(cameraPhotoPath));
          ImagePicker.startCrop(photoUri, this);
        }

        break;
      // returned from the birthday screen
      case 8214:
        // Adopts the child and action the birthday screen sends back, so a later Back passes the
        // updated values on.
        if (resultCode == Activity.RESULT_OK && result.getExtras() != null) {
          actionType = (ChildActionType) result.getExtras().getSerializable("action");
          child = (Child) result.getExtras().getSerializable("child");
          Logger.logInfo("current mode is" + actionType);
        }

        break;
      // cropped image
      case 6709:
        try {
          if (result != null) {
            Uri cropedImageUri = Crop.getOutput(result);
            if (cropedImageUri != null) {
              Bitmap bt =
                  MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));

              child.setUpdate(true);

              ByteArrayOutputStream os = new ByteArrayOutputStream();

              // Width and height are scaled independently to 640, so the output is always 640 by
              // 640. For example, a 1280 by 960 crop gives sx 0.5 and sy about 0.667.
              int w = bt.getWidth(), h = bt.getHeight();
              float sx = ((float) 640 / bt.getWidth());
              float sy = ((float) 640 / bt.getHeight());
              Matrix matrix = new Matrix();
              matrix.postScale(sx, sy);

              Bitmap bmp = Bitmap.createBitmap(bt, 0, 0, w, h, matrix, true);
              bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);

              saveAvatar(os.toByteArray());
              // Set after saveAvatar returns, even if it saved nothing; the avatarPath check in
              // onNextBtnClick covers that case.
              photoCropped = true;
              FileUtils.deleteFile(cameraPhotoPath);
            }
          }
        } catch (Exception e) {
          // Any failure in decoding, scaling or saving is only logged, and the previous portrait
          // and photoCropped stay unchanged.
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override public void onBackPressed() {
    finishWithResult();
    overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
    super.onBackPressed();
  }

  @Override protected void onBackClick() {
    finishWithResult();
    super.onBackClick();
  }

  /**
   * Returns RESULT_OK with the current child and action, so the previous screen receives any
   * portrait or birthday changes made here.
   */
  private void finishWithResult() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("child", child);
    bundle.putSerializable("action", actionType);
    intent.putExtras(bundle);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the grant result on so ChoosePhotoPermissions can finish the check started from the
    // picture dialog.
    ChoosePhotoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  void takePhoto() {
    cameraPhotoPath = ImagePicker.capturePhoto(this);
    cropOptionsDialog.dismiss();
  }

  void showCameraDenied() {
    showToast(R.string.permission_camera_denied);
  }

  void showCameraNeverAskAgain() {
    showToast(R.string.permission_camera_never_askagain);
  }

  /**
   * Continues the permission request at once instead of showing a rationale to the user.
   */
  void proceedWithRationale(PermissionRequest request) {
    request.proceed();
    cropOptionsDialog.dismiss();
  }

  void pickFromGallery() {
    ImagePicker.pickImage(this);
    cropOptionsDialog.dismiss();
  }

  private void setupProtocolLink() {
    SpannableString mobileLinkSS = new SpannableString(
        getString(R.string.privacy_policy));
    // The clickable span covers the whole privacy-policy string and opens StoreGululuActivity with
    // a url extra. The white span colours the same range.
    mobileLinkSS.setSpan(new ClickableSpan() {
      @Override public void onClick(View textView) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.app-vendor.example/privacy-policy/");
        openActivityWithExtras(StoreGululuActivity.class, bundle);
      }
    }, 0, mobileLinkSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mobileLinkSS.setSpan(
        new ForegroundColorSpan(Color.WHITE), 0,
        mobileLinkSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Appends to whatever text the layout already gives this view. The movement method is needed
    // for the span to receive taps.
    protocol.append(mobileLinkSS);
    protocol.append(".");
    protocol.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
