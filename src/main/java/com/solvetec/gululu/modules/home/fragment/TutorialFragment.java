/*
 * Shows the tutorial screen: a greeting with the current pet's image and the child's nickname
 * above a RecyclerView of tutorial videos. It is a Mosby MVP fragment whose TutorialPresenter,
 * built on a DataManager, supplies the pet model, images, nickname, tutorial list and the first
 * and second tutorial flags; showTutorials fills the list with the items it is handed. Each row
 * opens its video or a Helpshift FAQ section and logs a Flurry event. VideoItem is the row model
 * and can be written to and read back from a '#'-separated string.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.other.PlayVideoActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.helpshift.support.Support;

import java.util.List;

import unnamed.DataManagerFactory;
import unnamed.FlurryHelper;
import unnamed.ItemView;

public class TutorialFragment extends BaseFragment implements TutorialView {
  @Bind(R.id.rcv_video) RecyclerView rcvVideo;
  @Bind(R.id.iv_close) ImageView ivClose;
  @Bind(R.id.iv_pet) ImageView ivPet;
  @Bind(R.id.tv_hi) TextView tvHi;
  /**
   * Shared by all instances and overwritten in onViewCreated; parse stamps it onto every VideoItem
   * it builds, so items parsed before that point carry the default value.
   */
  public static String petType = "NINJI2";

  /**
   * Mosby calls this to obtain the presenter; the rest of the class casts the presenter field back
   * to TutorialPresenter.
   */
  @Override public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
    return newPresenter();
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tutorial, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before showFirstTimeTip, loadVideos and bindPet touch them.
    ButterKnife.bind(this, view);
    showFirstTimeTip();
    // petType is updated before loadVideos, so any VideoItem parsed after this point gets the
    // current pet.
    petType = ((TutorialPresenter) presenter).currentPetModel();
    loadVideos();
    bindPet();
  }

  private void showFirstTimeTip() {
    // The event is logged once and the flag is marked right away, so later openings skip it.
    if (((TutorialPresenter) presenter).shouldShowFirstTutorial()) {
      FlurryHelper.logEvent("tutorial_1st_show");
      ((TutorialPresenter) presenter).markFirstTutorialShown();
    }
  }

  private void loadVideos() {
     ((TutorialPresenter) presenter).loadTutorials();
  }
  public static TutorialFragment newInstance() {
    TutorialFragment fragment = new TutorialFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private void bindPet() {
    String petModel = ((TutorialPresenter) presenter).currentPetModel();
    int imgRes = ((TutorialPresenter) presenter).tutorialImageRes(petModel);
    ivPet.setImageResource(imgRes);
    String child = ((TutorialPresenter) presenter).childNickname();
    // The tutorial_say_hi format string receives the child's nickname as its argument.
    String sayHi = String.format(getString(R.string.tutorial_say_hi), child);
    tvHi.setText(sayHi);

  }

  @OnClick(R.id.iv_close) void ivClose() {
    sendResult(new String[]{"back"});
  }
  @Override public void onDestroy() {
    super.onDestroy();
    // Tapping a video or its text already marks the second tutorial shown, so this event is logged
    // only while the presenter still reports it pending, such as when the screen closes without
    // any tap.
    if (((TutorialPresenter) presenter).shouldShowSecondTutorial()) {
      FlurryHelper.logEvent("close_without_click");
      ((TutorialPresenter) presenter).markSecondTutorialShown();
    }
  }

  @Override
  public void showTutorials(List<VideoItem> tutorials) {
    // The adapter builds a new VideoViewHolder for every item type, so all rows share one layout.
    kale.adapter.CommonRcvAdapter<VideoItem> adapter = new kale.adapter.CommonRcvAdapter<VideoItem>(tutorials) {
      @Override
      public ItemView createItem(Object type) {
        return new VideoViewHolder();
      }
    };
    rcvVideo.setAdapter(adapter);
  }

  /**
   * An inner class, so rows can reach the fragment's presenter, resources and activity.
   */
  public class VideoViewHolder implements ItemView<VideoItem> {
    SimpleDraweeView videoThumbnail;
    ImageView ivBanner;
    TextView tvTitle;

    @Override
    public int getLayoutId() {
      return R.layout.item_video;
    }

    @Override
    public void bindViews(View root) {
      this.videoThumbnail = (SimpleDraweeView) root.findViewById(R.id.video_thumbnail);
      this.ivBanner = (ImageView) root.findViewById(R.id.iv_banner);
      this.tvTitle = (TextView) root.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(final VideoItem item, int position) {
      // Builds a fresh hierarchy with rounded corners of radius 20 for each bind, so a recycled
      // row never keeps another row's settings.
      GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
          .setRoundingParams(RoundingParams.fromCornersRadius(20))
          .build();
      videoThumbnail.setHierarchy(hierarchy);
      Uri uri = Uri.parse(item.thumbnailUrl);
      videoThumbnail.setImageURI(uri);
      ivBanner.setImageResource(((TutorialPresenter) presenter).buttonColorRes(item.petType));
      tvTitle.setText(item.title);
      videoThumbnail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The video opens only when its URL is non-empty, but the click is tracked either way.
          if (!TextUtils.isEmpty(item.videoUrl)) {
            PlayVideoActivity.start(item.videoUrl, getActivity());
          }
          trackVideoClick(item.supportId);
        }
      });
      ivBanner.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The FAQ section opens only when a supportId is present; the tap is tracked either way.
          if (!TextUtils.isEmpty(item.supportId)) {
            Support.showFAQSection(getActivity(), item.supportId);
          }
          trackTextClick(item.supportId);
        }
      });
    }

    private void trackVideoClick(String supportId) {
      // A supportId of "10" logs the story event and any other value logs the play event; either
      // way the second tutorial counts as seen.
      if ("10".equals(supportId)) {
        FlurryHelper.logEvent("story_video_click");
      } else {
        FlurryHelper.logEvent("play_video_click");
      }
      ((TutorialPresenter) presenter).markSecondTutorialShown();
    }

    private void trackTextClick(String supportId) {
      // Uses the same supportId split as trackVideoClick, but for the text banner's events.
      if ("10".equals(supportId)) {
        FlurryHelper.logEvent("story_text_click");
      } else {
        FlurryHelper.logEvent("play_text_click");
      }
      ((TutorialPresenter) presenter).markSecondTutorialShown();
    }

    @Override
    public void bindListeners() {

    }
  }

  @Override
  public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
    return new TutorialViewState();
  }

  @Override
  public void showMessage(String message) {
    this.showMessage3(message);
  }

  @Override
  public String getStringRes(int resId) {
    return "res://"+getActivity()+"/"+resId;
  }

  public TutorialPresenter newPresenter() {
    return new TutorialPresenter(DataManagerFactory.createDataManager(getActivity()));
  }

  public static class VideoItem {
    public String title;
    public String videoUrl;
    public String thumbnailUrl;
    public String supportId;
    public String petType;

    public VideoItem(String title, String videoUrl, String thumbnailUrl, String petType, String supportId) {
      this.title = title;
      this.videoUrl = videoUrl;
      this.thumbnailUrl = thumbnailUrl;
      this.petType = petType;
      this.supportId = supportId;
    }

    @Override
    public String toString() {
      // Joins title, videoUrl, thumbnailUrl and supportId with '#'; petType is left out, and a
      // null field is written as "null".
      return title +
          '#' + videoUrl +
          '#' + thumbnailUrl +
          '#' + supportId;
    }

    public static VideoItem parse(String data) throws Exception {
      // "Intro#v.mp4#t.jpg#5" yields title "Intro", video "v.mp4", thumbnail "t.jpg" and support
      // id "5". split drops trailing empty fields, so an empty supportId or fewer than four fields
      // ends in ArrayIndexOutOfBoundsException, and a '#' inside a field shifts the fields after
      // it.
      String[] items = data.split("#");
      String title = items[0];
      String videoUrl = items[1];
      String thumbUrl = items[2];
      String supportId = items[3];
      // petType is not part of the string, so it comes from the static field at the time of
      // parsing.
      return new VideoItem(title, videoUrl, thumbUrl, TutorialFragment.petType, supportId);
    }
  }
}
