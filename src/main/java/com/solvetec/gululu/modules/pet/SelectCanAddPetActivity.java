/*
 * Full-screen activity that pages through three pet animations in a ViewPager and shows the name
 * and description for the page in view. onCreate binds the views and then calls initData and
 * initViews in that order. initData fills lookup maps keyed by raw resource id, sets the page
 * order and builds an adapter that makes one GifImageView per id. initViews configures the pager
 * with that adapter and shows the starting pet. Each page selection updates currentPosition and
 * both texts through showPet. The close and select buttons only show a message. Presenter and view
 * state come from the PetParadise types.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DataManagerFactory;
import unnamed.DimenUtils;

public class SelectCanAddPetActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PetParadiseView {
    @Bind(R.id.tv_pet_info)
    TextView tvPetInfo;
    @Bind(R.id.ib_close)
    ImageButton ibClose;
    @Bind(R.id.id_viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_pet_name)
    TextView tvPetName;
    @Bind(R.id.bt_select_pet)
    Button btSelectPet;
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Every id in petIds needs an entry in both maps, since showPet calls toString on each lookup.
     */
    private Map<Integer, String> petInfoMap = new HashMap<>();
    private Map<Integer, String> petNameMap = new HashMap<>();
    private List<Integer> petIds = new ArrayList<>();
    private PetPagerAdapter petAdapter;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    private int currentPosition;

    @OnClick(R.id.ib_close)
    public void closeActivity() {
        showMessage("close");
    }

    @OnClick(R.id.bt_select_pet)
    public void selectPet() {
        showMessage("select");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_can_add_pet);
        ButterKnife.bind(this);
        // Only on API 14 and above is the window asked to hide the status bar.
        if (Build.VERSION.SDK_INT >= 14) {
            View decorView = this.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

        // initViews uses the adapter built by initData, so this order is required.
        initData();
        initViews();
    }


    public void initData() {
        petInfoMap.put(R.raw.purpie, getString(R.string.panzi));
        petInfoMap.put(R.raw.ninji, getString(R.string.xiaoren));
        petInfoMap.put(R.raw.sansa, getString(R.string.shanshan));
        // Insertion order sets page order: purpie is page 0, ninji is page 1 and sansa is page 2.
        petIds.add(R.raw.purpie);
        petIds.add(R.raw.ninji);
        petIds.add(R.raw.sansa);
        petNameMap.put(R.raw.purpie, getString(R.string.panzi_name));
        petNameMap.put(R.raw.sansa, getString(R.string.shanshan_name));
        petNameMap.put(R.raw.ninji, getString(R.string.xiaoren_name));
        petAdapter = new PetPagerAdapter<GifImageView>(petIds) {

            @Override
            public GifImageView createPageView(List<Integer> pets, int pos) {
                return createGifView(pets, pos);
            }

            public GifImageView createGifView(List<Integer> pets, int pos) {
                GifImageView imageView = new GifImageView(SelectCanAddPetActivity.this);
                // Each list entry is a raw resource id, loaded directly as the page's image.
                imageView.setImageResource(pets.get(pos));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return imageView;
            }
        };

    }

    public void initViews() {
        // With three pets, 3/2 gives 1, so the pager opens on ninji, the middle page.
        currentPosition = petIds.size()/2;
        tvPetInfo.setMovementMethod(new ScrollingMovementMethod());
        viewPager.setPageTransformer(true, new RotatingScaleTransformer());
        // ViewPager 缓存界面数
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(petAdapter);
        // 设置当前显示的界面
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置viewPager页间距
        viewPager.setPageMargin(DimenUtils.dpToPx(this, 5));
        viewPager.addOnPageChangeListener(this);
        // Touches on the surrounding frame are forwarded to the pager, so a swipe outside the
        // pager's own bounds still turns pages.
        flContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return viewPager.dispatchTouchEvent(event);
            }
        });

        // The listener was added after setCurrentItem and so gets no call for the starting page;
        // the texts are filled here instead.
        showPet(currentPosition);
    }

    @Override
    public void showMessage(String msg) {
        showMessage2(msg);
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<PetParadiseView> createViewState() {
        return new PetParadiseViewState();
    }

    public PetParadisePresenter buildPresenter() {
        return new PetParadisePresenter(
                DataManagerFactory.createDataManager(getApplicationContext()));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        showPet(position);
    }

    private void showPet(int position){
        tvPetName.setText(petNameMap.get(petIds.get(position)).toString());
        tvPetInfo.setText(petInfoMap.get(petIds.get(position)).toString());
        // Moves the scrollable description back to the top so that the new pet's text starts at
        // its first line.
        tvPetInfo.setScrollY(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
