/*
 * Shows a child's weekly drinking habit as a card that can be saved to the gallery or shared.
 * HomeDataPresenter is built with this fragment as its ShareView; the child and drink log arrive
 * through showChild and showDrinkLog, while score, badge, slogan, pet image and event theme come
 * from direct presenter calls. showDrinkLog sets seven Monday-to-Sunday bars to the target as
 * their maximum, labels them with this week's dates and fills them with each day's volume. Save
 * and share first pass through HabitSharePermissions and then draw the card layout into a bitmap.
 * Outcomes and requests leave through ShareListener as one-string action arrays.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.view.VerticalProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Calendar;

import unnamed.FileUtils;
import unnamed.FlurryHelper;
import unnamed.StringUtils;

public class HabitShareDialog extends Fragment implements
    ShareView {
  private View rootView;

  private ImageButton closeButton;
  private SimpleDraweeView headImage;
  private ImageView flagInfoIcon;
  private TextView shareInfoText;
  private TextView scoreText;
  private TextView scoreUnitText;
  private TextView childNameText;
  private ImageView petImage;
  private RelativeLayout shareLayout;
  private ImageView sloganImage;
  private ImageView score100Image;
  private Button shareButton;
  private ImageView saveImageButton;

  private VerticalProgressBar mondayBar;
  private VerticalProgressBar tuesdayBar;
  private VerticalProgressBar wednesdayBar;
  private VerticalProgressBar thursdayBar;
  private VerticalProgressBar fridayBar;
  private VerticalProgressBar saturdayBar;
  private VerticalProgressBar sundayBar;
  private TextView mondayDate;
  private TextView tuesdayDate;
  private TextView wednesdayDate;
  private TextView thursdayDate;
  private TextView fridayDate;
  private TextView saturdayDate;
  private TextView sundayDate;

  private TextView monthText;
  private TextView endText;
  private ImageView  flagImage;
  private ImageView shareScoreBg;

  /**
   * Receives every outgoing action and is set through setShareListener; while it is null, the
   * close button and shareImage do nothing.
   */
  ShareListener shareListener;
  private HomeDataPresenter presenter;

  /**
   * Zero-based Calendar months of this week's Monday and Sunday, filled in by bindDates; they
   * differ only when the week crosses a month end.
   */
  private int weekStartMonth;
  private int currentMonth;


  /**
   * Day-of-month numbers for Monday through Sunday of the current week, in column order.
   */
  private int day1;
  private int day2;
  private int day3;
  private int day4;
  private int day5;
  private int day6;
  private int day7;
  /**
   * The recommended amount, which showDrinkLog also sets as every bar's maximum.
   */
  private int maxVolume;

  /**
   * Per-day volumes are held in fields so the Runnable posted by bindVolumes can still read them
   * after that method has returned.
   */
  int mondayVol;
  int tuesdayVol;
  int wednesdayVol;
  int thursdayVol;
  int fridayVol;
  int saturdayVol;
  int sundayVol;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_habit_share, container, false);
    // The presenter exists from here on, so onViewCreated and applySpecialTheme, which runs inside
    // bindViews, can call it.
    presenter = new HomeDataPresenter(getContext(), this);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound before the presenter is asked to show anything, because showDrinkLog and
    // showChild write directly into the bound fields.
    bindViews();
    presenter.showRecommendDrink();
    presenter.showChild();
  }

  private void bindViews() {
    closeButton = findViewByIdInRoot(R.id.ib_close);
    headImage = (SimpleDraweeView) rootView.findViewById(R.id.head_image);
    childNameText = findViewByIdInRoot(R.id.tv_childname);
    flagInfoIcon = findViewByIdInRoot(R.id.iv_flag_info);
    scoreText = findViewByIdInRoot(R.id.tv_score);
    scoreUnitText = findViewByIdInRoot(R.id.tv_score_unit);
    petImage = findViewByIdInRoot(R.id.iv_pet);
    shareInfoText = findViewByIdInRoot(R.id.tv_share_info);
    sloganImage = findViewByIdInRoot(R.id.iv_slogan);
    monthText = findViewByIdInRoot(R.id.tv_month);
    endText = findViewByIdInRoot(R.id.end);
    saveImageButton = findViewByIdInRoot(R.id.iv_save);
    shareLayout = findViewByIdInRoot(R.id.rl_share);
    score100Image = findViewByIdInRoot(R.id.iv_score_100);
    shareButton = findViewByIdInRoot(R.id.bt_share);
    shareScoreBg = findViewByIdInRoot(R.id.iv_share_score_bg);
    flagImage = findViewByIdInRoot(R.id.iv_flag);

    // Every weekday column reuses the same progressbar and date ids, so the lookup is scoped to
    // the column; searching from the root would return only the first column's views.
    mondayBar = findChildView(findViewByIdInRoot(R.id.one), R.id.progressbar);
    tuesdayBar = findChildView(findViewByIdInRoot(R.id.two), R.id.progressbar);
    wednesdayBar = findChildView(findViewByIdInRoot(R.id.three), R.id.progressbar);
    thursdayBar = findChildView(findViewByIdInRoot(R.id.four), R.id.progressbar);
    fridayBar = findChildView(findViewByIdInRoot(R.id.five), R.id.progressbar);
    saturdayBar = findChildView(findViewByIdInRoot(R.id.six), R.id.progressbar);
    sundayBar = findChildView(findViewByIdInRoot(R.id.seven), R.id.progressbar);

    mondayDate = findChildView(findViewByIdInRoot(R.id.one), R.id.date);
    tuesdayDate = findChildView(findViewByIdInRoot(R.id.two), R.id.date);
    wednesdayDate = findChildView(findViewByIdInRoot(R.id.three), R.id.date);
    thursdayDate = findChildView(findViewByIdInRoot(R.id.four), R.id.date);
    fridayDate = findChildView(findViewByIdInRoot(R.id.five), R.id.date);
    saturdayDate = findChildView(findViewByIdInRoot(R.id.six), R.id.date);
    sundayDate = findChildView(findViewByIdInRoot(R.id.seven), R.id.date);

    // Save and share go through the permission helper rather than calling saveImage or shareImage
    // directly, so the external storage check always runs first.
    saveImageButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HabitSharePermissions.requestSaveImage(HabitShareDialog.this);
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (shareListener != null) {
          shareListener.onAction(new String[]{"close_dialog"}, null);
        }
      }
    });
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HabitSharePermissions.requestShareImage(HabitShareDialog.this);
        FlurryHelper.logEvent("Main_habit_view_share_btn_click");
      }
    });
    // Runs last because it restyles fields assigned above.
    applySpecialTheme();
  }

  private void applySpecialTheme() {
    // Outside the event period nothing changes and the layout's default backgrounds and bar
    // drawables stay in place.
    boolean specialPeriod = presenter.isEventPeriod();
    if (specialPeriod) {
      shareLayout.setBackgroundResource(R.mipmap.habit_score_share_bg_special);
      flagImage.setImageResource(R.mipmap.info_flag_special);
      shareScoreBg.setImageResource(R.mipmap.share_score_bg_special);
      mondayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      tuesdayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      wednesdayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      thursdayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      fridayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      saturdayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      sundayBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.share_progressbar_drinkday_style_special));
      sloganImage.setBackground(getContext().getResources().getDrawable(R.drawable.shape_slogan_bg_pink));
    }
  }

  @Override
  public void showDrinkLog(DrinkLog drinkLog, String unit, Integer recommend) {
    this.maxVolume = recommend;
    // The target is every bar's maximum; for example, a target of 1200 with a Monday volume of 600
    // leaves Monday's bar half full.
    setMaxProgress(recommend);
    bindDates(unit);
    bindVolumes(drinkLog, unit);

    presenter.getShareImageRes();
    // A result of -1 means there is no pet image for the card, and the layout's default image is
    // kept.
    if (-1 != presenter.getShareImageRes()) {
      petImage.setImageResource(presenter.getShareImageRes());
    }
    flagInfoIcon.setImageResource(presenter.getScoreBadge());

    int score = presenter.getHabitScore();
    // A score of exactly 100 swaps the number and its unit label for the 100 image; any other
    // score is shown as text, so 85 is shown as "85".
    if (score == 100) {
      showReachedGoal(true);
    } else {
      showReachedGoal(false);
      scoreText.setText(""+ score);
    }
    shareInfoText.setText(presenter.getScorePercentText(getContext()));
    sloganImage.setImageResource(presenter.getSloganRes(getContext()));
  }

  @Override public void showMessage(String message) {

  }

  /**
   * The cast takes its type from whatever the caller assigns the result to, so if the view found
   * is of a different class, a ClassCastException is thrown at the call site.
   */
  public <T extends View> T findChildView(View rootView, int id){
      return (T)rootView.findViewById(id);
  }


  /**
   * Same unchecked cast, searching the inflated rootView; valid only after onCreateView has set
   * rootView.
   */
  public <T extends View> T findViewByIdInRoot(int id){
    return (T)rootView.findViewById(id);
  }

  private void bindDates(String unit) {
    // Worked example for the step below: on a Wednesday DAY_OF_WEEK is 4, (4 + 5) % 7 = 2, so 4
    // days are added to reach Sunday; a Sunday (1) adds 0 and a Monday (2) adds 6.
    Calendar c = Calendar.getInstance();
    // The bars run Monday to Sunday of this week, so the dates do too; currentMonth is Sunday's.
    c.add(Calendar.DAY_OF_YEAR, 6 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    currentMonth = c.get(Calendar.MONTH);
    // add carries across month and year, so the seven columns run from Monday up to Sunday.
    c.add(Calendar.DAY_OF_YEAR, -6);
    this.weekStartMonth = c.get(Calendar.MONTH);
    day1 = c.get(Calendar.DATE);
    // roll changes only the day of the month and wraps within the month, leaving month and year
    // alone; because only DATE is read, a week starting on the 29th of a 31-day month still prints
    // 29, 30, 31, 1, 2, 3, 4.
    c.roll(Calendar.DATE, 1);
    day2 = c.get(Calendar.DATE);
    c.roll(Calendar.DATE, 1);
    day3 = c.get(Calendar.DATE);
    c.roll(Calendar.DATE, 1);
    day4 = c.get(Calendar.DATE);
    c.roll(Calendar.DATE, 1);
    day5 = c.get(Calendar.DATE);
    c.roll(Calendar.DATE, 1);
    day6 = c.get(Calendar.DATE);
    c.roll(Calendar.DATE, 1);
    day7 = c.get(Calendar.DATE);

    // The month label names Monday's month.
    monthText.setText(StringUtils.getMonthName(weekStartMonth, getActivity()));
    // Columns are positional: the first shows this week's Monday.
    mondayDate.setText(""+day1);
    tuesdayDate.setText(""+day2);
    wednesdayDate.setText(""+day3);
    thursdayDate.setText(""+day4);
    fridayDate.setText(""+day5);
    saturdayDate.setText(""+day6);
    sundayDate.setText(""+day7);
    // endText names Sunday's month only when the week runs into a new month, and is cleared
    // otherwise so it never keeps a month from an earlier call.
    if (weekStartMonth != currentMonth) {
      endText.setText(StringUtils.getMonthName(currentMonth, getActivity()));
    } else {
      endText.setText("");
    }

  }

  /**
   * Every bar shares one maximum, so all seven days are measured against the same daily target.
   */
  private void setMaxProgress(Integer recommend) {
    mondayBar.setMax(recommend);
    tuesdayBar.setMax(recommend);
    wednesdayBar.setMax(recommend);
    thursdayBar.setMax(recommend);
    fridayBar.setMax(recommend);
    saturdayBar.setMax(recommend);
    sundayBar.setMax(recommend);
  }

  private void bindVolumes(DrinkLog drinkLog, String unit) {
    // Volumes are fetched in the same unit as the target, so each bar's progress and its maximum
    // use the same scale.
    mondayVol = drinkLog.getMondayVol(unit);
    tuesdayVol = drinkLog.getTuesdayVol(unit);
    wednesdayVol = drinkLog.getWednesdayVol(unit);
    thursdayVol = drinkLog.getThursdayVol(unit);
    fridayVol = drinkLog.getFridayVol(unit);
    saturdayVol = drinkLog.getSaturdayVol(unit);
    sundayVol = drinkLog.getSundayVol(unit);

    // Apply the progress once the bars have been laid out.
    mondayBar.post(new Runnable() {
      @Override public void run() {
        mondayBar.setProgress(mondayVol);
        tuesdayBar.setProgress(tuesdayVol);
        wednesdayBar.setProgress(wednesdayVol);
        thursdayBar.setProgress(thursdayVol);
        fridayBar.setProgress(fridayVol);
        saturdayBar.setProgress(saturdayVol);
        sundayBar.setProgress(sundayVol);
      }
    });
  }

  @Override
  public void showChild(Child child) {
    // A non-empty path loads the portrait only if the file exists, otherwise the current image is
    // left unchanged; an empty or null path clears the image with Uri.EMPTY.
    String portraitPath = child.getPortraitPath();
    if (!TextUtils.isEmpty(portraitPath)) {
      File headFile = new File(portraitPath);
      if (headFile.exists()) {
        headImage.setImageURI(FileUtils.getFileUri(getContext(), headFile));
      }
    } else {
      headImage.setImageURI(Uri.EMPTY);
    }
    String nickName = child.getNickname();
    childNameText.setText(nickName);
  }

  private void showReachedGoal(boolean reached) {
    // Only one of the 100 image and the numeric score with its unit is ever visible.
    if (reached) {
      score100Image.setVisibility(View.VISIBLE);
      scoreText.setVisibility(View.GONE);
      scoreUnitText.setVisibility(View.GONE);
    } else {
      score100Image.setVisibility(View.GONE);
      scoreText.setVisibility(View.VISIBLE);
      scoreUnitText.setVisibility(View.VISIBLE);
    }
  }

   void saveImage() {//保存图片
    // The bitmap takes the card's current on-screen size, so the card must already be laid out; a
    // width or height of 0 makes createBitmap throw IllegalArgumentException.
    Bitmap b = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    shareLayout.draw(c);
    // A millisecond timestamp as the title keeps repeated saves apart in the gallery.
    String filename = System.currentTimeMillis() + ".jpg";
    String savedUrl = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), b, filename, "");
    // insertImage returns null when the gallery insert fails, and in that case no success action
    // is sent.
    if (savedUrl != null) {
      shareListener.onAction(new String[]{"save_success"}, null);
    }
  }

  void shareImage() {
    // Without a listener nothing is drawn, since the bitmap would have nowhere to go.
    if(shareListener!=null){
      Bitmap b = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(b);
      shareLayout.draw(c);
      // The card bitmap travels as the data argument of the "share" action.
      shareListener.onAction(new String[]{"share"}, b);
    }
  }

  /**
   * Goes straight on to the system permission dialog without showing an explanation of its own.
   */
  void onShowRationale(permissions.dispatcher.PermissionRequest request) {
    request.proceed();
  }

  /**
   * Both kinds of refusal send the same "permission" action, so the listener cannot tell an
   * ordinary denial from never-ask-again.
   */
  void onPermissionDenied() {
    shareListener.onAction(new String[]{"permission"}, null);
  }

  void onNeverAskAgain() {
    shareListener.onAction(new String[]{"permission"}, null);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // This forwarding is what lets the helper run saveImage or shareImage once the user grants
    // access.
    HabitSharePermissions.onRequestPermissionsResult(HabitShareDialog.this, requestCode, grantResults);
  }


  public void setShareListener(ShareListener shareListener) {
    this.shareListener = shareListener;
  }

  /**
   * options holds one action string, which is "close_dialog", "save_success", "share" or
   * "permission"; data is the card bitmap for "share" and null for every other action.
   */
  public interface ShareListener{
    void onAction(String[] options, Object data);
  }
}
