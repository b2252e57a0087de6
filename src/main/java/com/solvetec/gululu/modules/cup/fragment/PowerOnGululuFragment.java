/*
 * Power-on guide of three swipeable GIF slides. The title and description follow the swipe, the
 * next button advances or, on the last slide, sends {"connect_gululu", null}, and the back icon
 * steps back or finishes the activity. onViewCreated binds the views through ButterKnife and wires
 * all listeners and animations. onDestroyView cancels and clears the scale animators before
 * unbinding, so a later view starts with fresh ones.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.CLD_weapon.ImageCycleView;
import com.solvetec.gululu.CLD_weapon.TextAnimator;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.StatusBarTintHelper;

public class PowerOnGululuFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The bound fields are package-private because the binder class assigns and clears them
     * directly.
     */
    @Bind(R.id.view_pager)
    ImageCycleView viewPager;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.button)
    Button btn_next;
    @Bind(R.id.abt_title)
    RelativeLayout abt_title;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Scale animators for the description. The posted runnable creates them lazily, and
     * onDestroyView cancels them and sets them to null.
     */
    ValueAnimator scaleXAnimator;
    ValueAnimator scaleYAnimator;

    /**
     * Slide list in page order. The view factory reads each entry's data back as a raw resource
     * id, and its size is passed to the TextAnimator listener.
     */
    private List<ImageCycleView.ImageInfo2> guideSlides = new ArrayList<ImageCycleView.ImageInfo2>() {
        {
            add(new ImageCycleView.ImageInfo2(R.raw.pair_cup_lanuch_1, null, null));
            add(new ImageCycleView.ImageInfo2(R.raw.pair_cup_lanuch_2, null, null));
            add(new ImageCycleView.ImageInfo2(R.raw.pair_cup_lanuch_3, null, null));
        }
    };

    public static PowerOnGululuFragment newInstance() {
        PowerOnGululuFragment fragment = new PowerOnGululuFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("创建连接水杯界面");
        View view = inflater.inflate(R.layout.fragment_power_on_gululu, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede every use of the bound fields below; a missing view id fails here.
        ButterKnife.bind(this, view);
        setupViews();
        // Tinting is switched on here, and the colour is applied further down with
        // setTintResource.
        StatusBarTintHelper manager = new StatusBarTintHelper(getActivity());
        manager.setTintEnabled(true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 1 or 2 this goes back one slide; on page 0 it closes the whole activity.
                if (viewPager.getCurrentPage() != 0) {
                    viewPager.showPrevious();
                } else {
                    getActivity().finish();
                }

            }
        });
        // Posted to ivBack's queue, so it runs after this method returns. Each animator is created
        // once per view and reused on later runs. X and Y get the same values, so the description scales
        // evenly.
        ivBack.post(new Runnable() {
            @Override
            public void run() {
                if (scaleXAnimator == null) {
                    scaleXAnimator = TextAnimator.createPropertyAnimator(description, "scaleX", 600, 1, 1.05f, 1);
                }
                scaleXAnimator.start();

                if (scaleYAnimator == null) {
                    scaleYAnimator = TextAnimator.createPropertyAnimator(description, "scaleY", 600, 1, 1.05f, 1);
                }
                scaleYAnimator.start();

            }
        });
        title.setTypeface(appData.getRegularTypeface());
        description.setTypeface(appData.getRegularTypeface());
        btn_next.setTypeface(appData.getBoldTypeface());
        btn_next.setOnClickListener(this);
        manager.setTintResource(R.color.connect_cup_guide_background_color);
        // These starting texts match what the scroll listener sets for page 0.
        title.setText(R.string.power_on_your_gululu);
        description.setText(R.string.setup_gululu_Power_description);
        viewPager.setData(guideSlides, new ImageCycleView.ImageViewFactory() {
            @Override
            public View createView(ImageCycleView.ImageInfo2 imageInfo) {
                // Inflating with a null parent means the root's layout params are dropped, and the
                // pager places each slide view itself.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_connect_guide, null);
                GifImageView imageView = (GifImageView) view.findViewById(R.id.image_guide);
                // The data is parsed as an int resource id; any non-numeric data would throw
                // NumberFormatException.
                imageView.setImageResource(Integer.parseInt(imageInfo.data.toString()));
                return view;

            }
        });
        // Updates the texts once a swipe crosses the middle of a page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The two flags make each text change fire once per crossing of the half-way mark.
            // Starting with highOffsetSeen true lets the first offset below 0.5 set page 0's
            // texts. Trace for a swipe from page 0: an offset below 0.5 sets page 0's texts and
            // clears highOffsetSeen, then an offset above 0.5 sets page 1's texts and clears
            // lowOffsetSeen. An offset of exactly 0.5 changes nothing.
            private boolean lowOffsetSeen = false;
            private boolean highOffsetSeen = true;

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (offset > 0.5) {
                    highOffsetSeen = true;
                    if (lowOffsetSeen) {
                        // position + 1 is the page being entered past half way; 1 gives the step 2
                        // texts, and 2 or 3 give the connect title with the step 3 text.
                        switch (position + 1) {
                            case 1:
                                title.setText(R.string.power_on_your_gululu);
                                description.setText(R.string.setup_gululu_Connect_description_step2);
                                lowOffsetSeen = false;
                                break;
                            case 2:
                                title.setText(R.string.setup_gululu_Connect_title);
                                description.setText(R.string.setup_gululu_Connect_description_step3);
                                lowOffsetSeen = false;
                                break;
                            case 3:
                                title.setText(R.string.setup_gululu_Connect_title);
                                description.setText(R.string.setup_gululu_Connect_description_step3);
                                lowOffsetSeen = false;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (offset < 0.5) {
                    lowOffsetSeen = true;
                    if (highOffsetSeen) {
                        // Here position is the page mostly on screen. Case 2 does not clear
                        // highOffsetSeen, so its texts are set again on each callback while the
                        // offset stays below half.
                        switch (position) {
                            case 0:
                                title.setText(R.string.power_on_your_gululu);
                                description.setText(R.string.setup_gululu_Power_description);
                                highOffsetSeen = false;
                                break;
                            case 1:
                                title.setText(R.string.power_on_your_gululu);
                                description.setText(R.string.setup_gululu_Connect_description_step2);
                                highOffsetSeen = false;
                                break;
                            case 2:
                                title.setText(R.string.setup_gululu_Connect_title);
                                description.setText(R.string.setup_gululu_Connect_description_step3);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A second listener on the same pager that animates the description across the slide
        // count.
        viewPager.addOnPageChangeListener(new TextAnimator(description, guideSlides.size(), 1f, 0f, 1f));

    }

    private void setupViews() {


    }

    /**
     * Advances until the last index, getCount() - 1, and sends the result only from there. args[1]
     * is never set, so it stays null.
     */
    @Override
    public void onClick(View v) {
        String[] args = new String[2];
        if (viewPager.getCurrentPage() != viewPager.getCount() - 1) {
            viewPager.showNext();
        } else {
            args[0] = "connect_gululu";
            sendResult(args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ViewState createViewState() {
        return new PowerOnViewState();
    }

    @Override
    public PowerOnPresenter createPresenter() {
        return new PowerOnPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    /**
     * Animators are cancelled and nulled so the next view's posted runnable builds new ones for
     * the new description view. unbind then clears the bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
            scaleXAnimator = null;
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
            scaleYAnimator = null;
        }
        ButterKnife.unbind(this);
    }
}
