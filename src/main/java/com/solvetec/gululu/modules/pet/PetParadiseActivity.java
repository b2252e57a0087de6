/*
 * Shows the user's pets as items laid over a wide scrolling background, and offers a change-pet
 * mode for picking another pet. A presenter loads the data and calls back the show methods. Each
 * of those calls binds one item through bindPetView, which keeps one PetViewHolder per drawable id
 * in holders and adds a new item only the first time an id is seen. The changingPet flag decides
 * which buttons and markers are visible, and refreshPets and refreshUi reapply it after every
 * toggle. The last pet shown becomes selectedHolder and gets a short shake every 15 seconds while
 * sharkAnimating is set; the loop is stopped in onStop and reposted in onResume.
 */
package com.solvetec.gululu.modules.pet;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.other.StoryActivity;
import com.solvetec.gululu.view.GululuHorizontalScrollView;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.solvetec.gululu.widget.SelectPetDialog;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConfig2;
import unnamed.DataManagerFactory;
import unnamed.DeviceInfoUtils;
import unnamed.DimenUtils;
import unnamed.FlurryHelper;
import unnamed.PlaybackController;
import unnamed.StatusBarUtil;

public class PetParadiseActivity extends BaseActivity implements PetView {

    @Bind(R.id.iv_background)
    ImageView ivBackground;

    @Bind(R.id.ib_close)
    ImageButton ibClose;

    @Bind(R.id.fl_content)
    FrameLayout flContent;

    @Bind(R.id.hsv_paradise)
    GululuHorizontalScrollView hsvParadise;

    @Bind(R.id.bt_change_pet)
    Button btChangePet;

    @Bind(R.id.tv_sync_notify)
    TextView tvSyncNotify;

    @Bind(R.id.giv_into_stroy)
    GifImageView givIntoStroy;

    /**
     * Horizontal scroll position, computed in showPetCount once the background has a width.
     */
    int scrollOffset;
    /**
     * Screen width in pixels, set in setupViews. Every item margin and the scroll offset are
     * derived from it.
     */
    private int screenWidth;
    private int childWidth;
    private LayoutInflater inflater;

    /**
     * True while the user is choosing another pet. btChangePet toggles it and onImageSaved clears
     * it.
     */
    private boolean changingPet;

    /**
     * Last action passed to setButtonState. It decides how an empty slot looks and what tapping
     * that slot does.
     */
    public String notifyType = "show_level";
    /**
     * Level shown in an empty slot's hint; "-1" when no add-pet info is known.
     */
    public String notifyLevel = "-1";
    public boolean canAddPet = false;

    /**
     * Keyed by the drawable resource id passed to the show methods, so two pets drawn with the
     * same id share one item.
     */
    public Map<Integer, PetViewHolder> holders = new HashMap<>();
    CheckAddPetStatusResponse addPetInfo;

    /**
     * Holder bound by showLastPet. The shake loop and setSharkShown act only on it, and
     * setSharkShown does nothing while it is null.
     */
    public PetViewHolder selectedHolder;

    /**
     * The presenter gets a data manager built from the application context rather than from the
     * activity.
     */
    @Override
    public PetPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_petparadise);

        // Binding must come before setupViews, because setupViews reads the bound views.
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        // The extra may be absent; showAddPetStatus then falls back to its defaults.
        addPetInfo = (CheckAddPetStatusResponse) getIntent().getSerializableExtra("add_pet_info");
        showAddPetStatus(addPetInfo);
    }
    @Override
    public void showAddPetStatus(CheckAddPetStatusResponse addPetInfo) {
        this.addPetInfo = addPetInfo;
        // Null info resets the level to "-1" and disallows adding, so no value from an earlier
        // call is kept.
        if (addPetInfo != null) {
            notifyLevel = addPetInfo.getPet_notify_level();
            canAddPet = addPetInfo.isCan_add_pet();
        } else {
            notifyLevel = "-1";
            canAddPet = false;
        }
    }

    private void setupViews() {
        // The change-pet button is hidden when the feature flag is off or when the presenter
        // reports no cup.
        if(!AppConfig2.changePetEnabled||!((PetPresenter) presenter).hasCup()) {
            showSinglePet();
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set before initPresenterData, so show methods called back from the presenter already
        // have a width to compute margins from.
        screenWidth = DimenUtils.dpToPx(this, StatusBarUtil.getScreenWidth(this));
        initPresenterData();
        ((PetPresenter) presenter).updateAddPetState();
        if (AppConfig2.audioStoryEnabled) {
            String locale=DeviceInfoUtils.getDeviceLocale();
            // The story button is shown only for these two locale tags and only when audio stories
            // are enabled. Otherwise it keeps its space but stays invisible.
            if (TextUtils.equals("zh-Hans", locale)||TextUtils.equals("zh-Hant", locale)) {
                givIntoStroy.setVisibility(View.VISIBLE);
            } else {
                givIntoStroy.setVisibility(View.INVISIBLE);
            }
        } else {
            givIntoStroy.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.giv_into_stroy)
    public void clickgivIntoStroy(){
        FlurryHelper.logEvent("Paradise_pet_story_btn_click");
        Intent intent = new Intent(this, StoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void showSinglePet() {
        btChangePet.setVisibility(View.INVISIBLE);
    }

    @Override
    public CheckAddPetStatusResponse getAddPetStatus() {
        return addPetInfo;
    }

    @OnClick(R.id.ib_close)
    public void ibClose(View view) {
        finish();
    }

    @OnClick(R.id.bt_change_pet)
    public void btChangePet() {
        // The refresh is posted to the scroll view, so it runs after this click handler has
        // returned.
        changingPet = !changingPet;
        hsvParadise.post(new Runnable() {
            @Override
            public void run() {
                refreshPets();
                refreshChangeMode();
            }
        });
        FlurryHelper.logEvent("Pet_view_change_pet_btn_click");
    }

    /**
     * Change mode hides the selected pet and stops its shake; leaving change mode shows the pet
     * again and restarts the shake.
     */
    private void refreshChangeMode() {
        if (changingPet) {
            setSharkShown(false);
        } else {
            setSharkShown(true);
        }

    }


    @Override
    public ViewState<PetView> createViewState() {
        return new PetViewState();
    }

    public PetPresenter newPresenter() {
        return new PetPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }


    private void initPresenterData() {
        ((PetPresenter) presenter).loadPlants();
        ((PetPresenter) presenter).updateView();

    }

    @Override
    public void showPetCount(final int pet_count) {
        // The listener removes itself on the first layout pass with the background in place, so the
        // offset is computed and the view scrolled once per call.
        hsvParadise.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The background picture comes with the plants reply; until then it has no width.
                if (ivBackground.getWidth() == 0) {
                    return;
                }
                hsvParadise.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The offset starts at 7/12 of the background width and is reduced by half the
                // display, by half the screen width left over beside the row of 195 dp items, and
                // by 2/17 of the screen. Example: a 2400 px background, display and screen widths
                // of 1080, 195 dp = 585 px and two pets give 1400 - 540 - (1080 - 1170) / 2 - 127
                // = 1400 - 540 + 45 - 127 = 778.
                scrollOffset = ivBackground.getWidth() * 7 / 12 -
                        StatusBarUtil.getDisplayWidth(PetParadiseActivity.this) / 2 -
                        (screenWidth - DimenUtils.dpToPx(PetParadiseActivity.this, 195) * pet_count) / 2 -
                        screenWidth * 2 / 17;
                childWidth = hsvParadise.getChildAt(0).getWidth();
                hsvParadise.scrollTo(scrollOffset, 0);
            }
        });
        hsvParadise.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public void showFirstPet(int drawable, Pet pet) {
        // The first pet is placed by a right margin of 3/14 of the screen. With centre gravity in
        // a FrameLayout this moves it left by that amount, which is 231 px on a 1080 px screen.
        int width = 3 * screenWidth / 14;
        FrameLayout.LayoutParams layoutParams = createParams(195, 275, Gravity.CENTER);
        layoutParams.setMargins(0, DimenUtils.dpToPx(this, 20), width, 0);
        bindPetView(drawable, layoutParams, pet);
    }

    @Override
    public void showSecondPet(int drawable, Pet pet, float ratio) {
        // The ratio is a fraction of the screen width used as a left margin, which moves the item
        // right. A ratio of 0.25 on a 1080 px screen gives 270 px.
        int width = (int) (screenWidth * ratio);
        FrameLayout.LayoutParams layoutParams = createParams(195, 275, Gravity.CENTER);
        layoutParams.setMargins(width, DimenUtils.dpToPx(this, 20), 0, 0);
        bindPetView(drawable, layoutParams, pet);
    }

    @Override
    public void showThirdPet(int drawable, Pet pet, float ratio) {
        int width = (int) (screenWidth * ratio);
        FrameLayout.LayoutParams layoutParams = createParams(195, 275, Gravity.CENTER);
        layoutParams.setMargins(width, DimenUtils.dpToPx(this, 20), 0, 0);
        bindPetView(drawable, layoutParams, pet);
    }

    @Override
    public void showFourthPet(int drawable, Pet pet, float ratio) {
        int width = (int) (screenWidth * ratio);
        FrameLayout.LayoutParams layoutParams = createParams(195, 275, Gravity.CENTER);
        layoutParams.setMargins(width, DimenUtils.dpToPx(this, 20), 0, 0);
        bindPetView(drawable, layoutParams, pet);
    }

    @Override
    public void showLastPet(int drawable, Pet pet, float ratio) {
        int width = (int) (screenWidth * ratio);
        FrameLayout.LayoutParams layoutParams = createParams(195, 275, Gravity.CENTER);
        layoutParams.setMargins(width, DimenUtils.dpToPx(this, 20), 0, 0);
        // Only the last pet becomes selectedHolder and starts the shake loop. The flag is set
        // first because playSharkAnim does nothing while it is false.
        selectedHolder = bindPetView(drawable, layoutParams, pet);
        sharkAnimating=true;
        playSharkAnim(selectedHolder.petImage);
    }

    private FrameLayout.LayoutParams createParams(int width, int height, int gravity) {
        // Width and height arrive in dp and are converted to pixels here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, width), DimenUtils.dpToPx(this, height));
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    private PetViewHolder bindPetView(final int drawable, FrameLayout.LayoutParams layoutParams, final Pet pet) {
        PetViewHolder holder;
        final GifImageView petImage;
        final ImageView statusImage;
        final Button selectButton;
        final ImageView triangleImage;
        final TextView dbText;
        // A holder already bound for this drawable id is reused. Only its pet and layout params
        // change, so no second item is added to flContent.
        if (holders.get(drawable) != null) {
            holder = holders.get(drawable);
            holder.pet = pet;
            View itemView = holder.itemView;
            petImage = holder.petImage;
            statusImage = holder.statusImage;
            selectButton = holder.selectButton;
            triangleImage = holder.triangleImage;
            dbText = holder.dbText;
            itemView.setLayoutParams(layoutParams);
            holders.put(drawable, holder);
        } else {
            // Inflated without a parent and added to flContent after its params are set.
            View _itemView = inflater.inflate(R.layout.item_show_pet, null);
            petImage = (GifImageView) _itemView.findViewById(R.id.giv_pet);
            statusImage = (ImageView) _itemView.findViewById(R.id.iv_status);
            selectButton = (Button) _itemView.findViewById(R.id.bt_select_pet);
            triangleImage = (ImageView) _itemView.findViewById(R.id.iv_triangle);
            dbText = (TextView) _itemView.findViewById(R.id.tv_db);
            holder = new PetViewHolder(_itemView, petImage, statusImage, selectButton, triangleImage, pet, dbText);
            holders.put(drawable, holder);
            _itemView.setLayoutParams(layoutParams);
            flContent.addView(_itemView);
        }
        petImage.setImageResource(drawable);
        // No pet means an empty slot: its markers are hidden and it is not selected. Its hint text
        // is styled for the current notifyType but stays invisible until the slot is tapped.
        if (pet == null) {
            selectButton.setVisibility(View.INVISIBLE);
            statusImage.setVisibility(View.INVISIBLE);
            triangleImage.setVisibility(View.INVISIBLE);
            holder.selected = false;
            applyStatusStyle(dbText, notifyType);
        } else {
            // Clearing the compound drawables removes the level icon that an earlier empty-slot
            // binding may have put on this reused text view.
            dbText.setVisibility(View.INVISIBLE);
            dbText.setCompoundDrawables(null,null,null,null);
            bindPetStatus(pet, holder);
        }
        final PetViewHolder _holder = holder;
        // The listener is replaced on every bind, so the captured holder and drawable id always
        // match the latest binding.
        petImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPetClicked(_holder,drawable);
            }
        });
        return holder;
    }

    private void applyStatusStyle(TextView v, String action) {
        switch (action) {
            case "show_level":
                // The icon spans 5 to 25 dp across and 0 to 20 dp down. It is placed left of a
                // text made of notifyLevel, a space and the unlock string, for example "3 "
                // followed by that string.
                Drawable d = getResources().getDrawable(R.drawable.lv_icon);
                d.setBounds(DimenUtils.dpToPx(this, 5), 0, DimenUtils.dpToPx(this, 25), DimenUtils.dpToPx(this, 20));
                v.setGravity(Gravity.CENTER);
                v.setCompoundDrawables(d, null, null, null);
                v.setVisibility(View.INVISIBLE);
                v.setText(notifyLevel + " " + getString(R.string.unlock));
                break;
            case "show_add_cup":
                v.setText(R.string.pair_cup);
                v.setGravity(Gravity.CENTER);
                v.setVisibility(View.INVISIBLE);
                break;
            case "show_add_pet_next_pet":
                v.setVisibility(View.INVISIBLE);
                break;
            // Any other action leaves the text view as it was.
            default:
                break;
        }

    }


    /**
     * The tapped pet grows to 1.5 for the two SANSA models and to 1.3 for other models. Every
     * other item shrinks back and is deselected. The select button shows only in change mode, and
     * only when the presenter allows the pet's status.
     */
    private void onPetClicked(PetViewHolder holder,int drawable) {
        if(holder.pet!=null){
            if (isSansaModel(holder.pet.getPet_model())) {
                setPetScale(holder.petImage,1.5f);
            } else {
                setPetScale(holder.petImage,1.3f);
            }
            resetOtherPets(drawable);
            if (changingPet) {
                if (((PetPresenter) presenter).isStatusShown(holder.pet.getPet_status())) {
                    holder.selectButton.setVisibility(View.VISIBLE);
                } else {
                    holder.selectButton.setVisibility(View.INVISIBLE);
                }
                holder.triangleImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setVisibility(View.INVISIBLE);
                holder.triangleImage.setVisibility(View.INVISIBLE);
            }
            holder.selected=true;
            FlurryHelper.logEvent("Pet_view_click_pet");
        }else{
            // Tapping an empty slot acts on notifyType instead.
            showStatusHint(notifyType,holder);
            FlurryHelper.logEvent("Pet_view_egg_click");
        }
    }

    private void showStatusHint(String action,final PetViewHolder holder) {
        switch(action){
            case "show_level":
                holder.dbText.setVisibility(View.VISIBLE);
                // Each tap posts its own hide after 3 seconds. After quick repeated taps, the hint
                // disappears 3 seconds after the first tap.
                hsvParadise.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.dbText.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                break;
            case "show_add_cup":
                holder.dbText.setVisibility(View.VISIBLE);
                hsvParadise.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.dbText.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                break;
            // Opens the pet picker. Actions not listed do nothing.
            case "show_add_pet_next_pet":
                showSelectPetDialog();
                break;

        }
    }

    private void bindPetStatus(final Pet pet, final PetViewHolder holder) {
        // clearAnimation stops view Animations such as the rotation. An ObjectAnimator started by
        // setTranslationXAnim is cancelled separately.
        holder.statusImage.clearAnimation();
        cancelStatusAnimator(holder.statusImage);
        if ("ACTIVE".equals(pet.getPet_status())) {
            holder.statusImage.setVisibility(View.VISIBLE);
            // This reads holder.pet, which bindPetView has already set to the same pet.
            if (((PetPresenter) presenter).isStatusShown(holder.pet.getPet_status())) {
                holder.selectButton.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setVisibility(View.INVISIBLE);
            }
            holder.selected = true;
            refreshHolder(holder);
            // Scaling is posted because setPetScale takes the pivot from the view's size, and that
            // size is still zero for an item added in this pass.
            flContent.post(new Runnable() {
                @Override
                public void run() {
                    if (isSansaModel(pet.getPet_model())) {
                        setPetScale(holder.petImage,1.5f);
                    } else {
                        setPetScale(holder.petImage,1.3f);
                    }
                }
            });
            // An active pet's icon bobs up and down instead of rotating.
            int statusIcon = getStatusIcon(pet.getPet_status());
            if (statusIcon != -1) {
                holder.statusImage.setImageResource(statusIcon);
                setTranslationXAnim(holder.statusImage);
            }
        } else {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.selectButton.setVisibility(View.INVISIBLE);
            holder.triangleImage.setVisibility(View.INVISIBLE);
            holder.selected = false;
            // A status with no icon (FINISH, UPGRADE or any unlisted one) hides the status image.
            // NEXT gets the sync icon, which spins.
            int statusIcon = getStatusIcon(pet.getPet_status());
            if (statusIcon != -1) {
                holder.statusImage.setImageResource(statusIcon);
                holder.statusImage.setVisibility(View.VISIBLE);
                setRotateAnimation(holder.statusImage);
            } else {
                holder.statusImage.setVisibility(View.INVISIBLE);
            }
            flContent.post(new Runnable() {
                @Override
                public void run() {
                        setPetScale(holder.petImage,1.0f);
                }
            });

        }
        // The button acts on the pet captured at bind time, and it is rebound each time
        // bindPetStatus runs.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.pet!=null) {
                    onPetAction(pet.getPet_status(), pet.getPet_model());
                    FlurryHelper.logEvent("Pet_view_change_click");
                }
            }
        });

    }

    public boolean isSansaModel(String model) {
        // TextUtils.equals treats a null model as matching neither name, so a null model returns
        // false.
        if(TextUtils.equals(model, "SANSA")||TextUtils.equals(model, "SANSA2")){
            return true;
        }
        return false;
    }

    private void onPetAction(String status, String petModel) {
        // A null status throws NullPointerException in this string switch. NEXT shows the sync
        // alert, FINISH and ACTIVE ask the presenter to save the image for the model, and other
        // statuses do nothing.
        switch (status) {
            case "NEXT":
                showAlertDialog(getString(R.string.sync_alert_title), getString(R.string.sync_alert_message));
                break;
            case "FINISH":
                ((PetPresenter) presenter).saveImage(petModel);
                break;
            case "UPGRADE":
                break;
            case "ACTIVE":
                ((PetPresenter) presenter).saveImage(petModel);
                break;
            default:
                break;
        }
    }

    private void setPetScale(View v,float scale) {
        v.setScaleX(scale);
        v.setScaleY(scale);
        // The pivot is put at the centre so the item grows in place. A view not yet laid out has
        // zero size and would scale from its top-left corner.
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);

    }


    private void resetOtherPets(int drawable) {
        for (Map.Entry<Integer, PetViewHolder> entry : holders.entrySet()) {
            // Every holder except the tapped one is reset, so the tapped item keeps the scale just
            // given to it.
            if (drawable != entry.getKey()) {
                setPetScale(entry.getValue().petImage,1.0f);
                entry.getValue().selectButton.setVisibility(View.INVISIBLE);
                entry.getValue().triangleImage.setVisibility(View.INVISIBLE);
                entry.getValue().selected = false;
            }
        }
    }

    @Override
    public void showPlants() {
        ivBackground.setImageResource(R.mipmap.all_plant_layer);

    }

    @Override
    public void hidePlants() {
        ivBackground.setImageResource(R.mipmap.no_plant_layer);
    }

    public int getStatusIcon(String status) {
        int resId = -1;
        // Returns -1 for FINISH, UPGRADE and any unlisted status; callers treat -1 as no icon. A
        // null status throws NullPointerException.
        switch (status) {
            case "ACTIVE":
                resId = R.drawable.active_pet;
                break;
            case "FINISH":
                resId = -1;
                break;
            case "UPGRADE":
                resId = -1;
                break;
            case "NEXT":
                resId = R.mipmap.sync_data;
                break;
        }
        return resId;
    }


    protected void showAlertDialog(String title, String message) {
        // Only the right button, labelled with the got-it string, does anything: it dismisses the
        // dialog.
        backStack.showConfirm(title, message, "", getString(R.string.dialog_got_it), true, true, false, true, new ConfirmDialogFragment.ConfirmDialogListener() {

            @Override
            public void onLeftClick() {

            }


            @Override
            public void onRightClick() {
                backStack.dismissConfirm();
            }


        });
    }

    /**
     * Reapplies change-mode visibility to every holder, then updates the close button, the button
     * text, the add-pet state and the shake.
     */
    public void refreshPets() {
        for (Map.Entry<Integer, PetViewHolder> entry : holders.entrySet()) {
            refreshHolder(entry.getValue());
        }
        refreshUi();
    }

    private void refreshUi() {
        updateCloseButton();
        updateChangeButton();
        ((PetPresenter) presenter).updateAddPetState();
        refreshChangeMode();
    }

    private void refreshHolder(PetViewHolder holder) {
        // holder.pet is non-null here. selected is set true only in branches where a pet exists,
        // and bindPetView clears it for an empty slot.
        if (holder.selected && changingPet) {
            if (((PetPresenter) presenter).isStatusShown(holder.pet.getPet_status())) {
                holder.selectButton.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setVisibility(View.INVISIBLE);
            }
            holder.triangleImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setVisibility(View.INVISIBLE);
            holder.triangleImage.setVisibility(View.INVISIBLE);
        }
    }

    public void showSelectPetDialog() {
        // Any dialog still under this tag is removed and pending transactions are run, so the show
        // below never finds an older instance.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("show_select_pet_dialog");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
        getSupportFragmentManager().executePendingTransactions();
        // The candidates are the fixed list minus every model the user already has. For example,
        // owning NINJI2 and SANSA2 leaves PURPIE2, plus DONNY2 when that flag is on. remove drops
        // the first match and ignores models not in the list.
        ArrayList<String> petList = new ArrayList<>();
        petList.add("NINJI2");
        petList.add("SANSA2");
        petList.add("PURPIE2");
        if(AppConfig2.donnyActiveEnabled) {
            petList.add("DONNY2");
        }
        for (Pet p : ((PetPresenter) presenter).collectPets()) {
            petList.remove(p.getPet_model());
        }
        SelectPetDialog dialogFragment = SelectPetDialog.newInstance(petList);
        dialogFragment.show(getSupportFragmentManager(), "show_select_pet_dialog");
        dialogFragment.setCloseListener(new SelectPetDialog.PetCloseListener() {
            @Override
            public void onResult(String[] params) {
                // Only a "close_dialog" result is handled, and params must hold at least one
                // element.
                switch (params[0]) {
                    case "close_dialog":
                        dismissSelectPetDialog();
                        break;
                }
            }
        });
        getSupportFragmentManager().executePendingTransactions();


    }


    public void dismissSelectPetDialog() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("show_select_pet_dialog");
        if (prev != null) {
            SelectPetDialog dialog = (SelectPetDialog) prev;
            dialog.dismiss();
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        ((PetPresenter) presenter).checkAddPetStatus();
    }

    @Override
    public void showPetActive() {
        tvSyncNotify.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPet() {
        tvSyncNotify.setVisibility(View.INVISIBLE);
    }

    public void setSharkShown(boolean isShown) {
        if(selectedHolder!=null){
            // Showing restarts the loop and makes the story button visible when audio stories are
            // enabled, without the locale check from setupViews. Hiding clears the flag and the
            // pending runnable, so the loop stops.
            if (isShown) {
                sharkAnimating=true;
                selectedHolder.petImage.setVisibility(View.VISIBLE);
                playSharkAnim(selectedHolder.petImage);
                if(AppConfig2.audioStoryEnabled) {
                    givIntoStroy.setVisibility(View.VISIBLE);
                }
            } else {
                selectedHolder.petImage.clearAnimation();
                sharkAnimating=false;
                hsvParadise.removeCallbacks(sharkRunnable);
                selectedHolder.dbText.setVisibility(View.INVISIBLE);
                selectedHolder.petImage.setVisibility(View.INVISIBLE);
                if(AppConfig2.audioStoryEnabled) {
                    givIntoStroy.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void setButtonState(String action) {
        // Read later by bindPetView and onPetClicked. Items already bound keep their styled text
        // until they are bound again.
        this.notifyType = action;
    }

    @Override
    public void onImageSaved() {
        // Leaves change mode and redraws the buttons.
        changingPet = false;
        refreshUi();
    }

    private void updateCloseButton() {
        if (changingPet) {
            ibClose.setVisibility(View.INVISIBLE);
        } else {
            ibClose.setVisibility(View.VISIBLE);
        }
    }

    private void updateChangeButton() {
        if (changingPet) {
            btChangePet.setText(R.string.cancel);
        } else {
            btChangePet.setText(R.string.change_pet);
        }
    }

    @Override
    public void showEmptyState() {
        // With the flag off, a sharkRunnable that was already posted does nothing when it runs.
        sharkAnimating = false;
        if (selectedHolder != null) {
            selectedHolder.petImage.clearAnimation();
            selectedHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }


    public void setTranslationXAnim(View view) {
        // Moves translationY between -6 and 6 px over a 1s cycle. Each call cancels the view's
        // previous animator and keeps the new one.
        cancelStatusAnimator(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -6, 6, -6);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        statusAnimators.put(view, animator);
    }

    /**
     * Running bobbing animators by view, so each one can be cancelled before another starts and
     * all are cancelled in onDestroy.
     */
    private Map<View, ObjectAnimator> statusAnimators = new HashMap<>();

    private void cancelStatusAnimator(View view) {
        ObjectAnimator old = statusAnimators.remove(view);
        if (old != null) {
            old.cancel();
            // Puts the view back at rest, since a cancelled animator leaves it partway through the
            // bob.
            view.setTranslationY(0);
        }
    }

    /**
     * One rotation shared by every status image it is started on. It turns a full circle
     * anticlockwise about the centre every 2 seconds, at constant speed, without end.
     */
    RotateAnimation rotateAnimation;

    public void setRotateAnimation(View v) {
        if(rotateAnimation==null) {
            rotateAnimation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2 * 1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            v.startAnimation(rotateAnimation);
        }else{
            v.startAnimation(rotateAnimation);
        }
    }

    public boolean sharkAnimating = false;
    /**
     * Re-enters playSharkAnim while the flag is set. playSharkAnim posts it again, which forms the
     * 15-second loop. selectedHolder must be set when it runs.
     */
    Runnable sharkRunnable=new Runnable() {
        @Override
        public void run() {
            if(sharkAnimating) {
                playSharkAnim(selectedHolder.petImage);
            }
        }
    };

    public void playSharkAnim(final View v) {
        if (sharkAnimating) {
            int pivots[] = new int[2];
            measureView(pivots, v);
            // One shake lasts 11 runs of 50 ms, about 550 ms, rocking between 3 and -3 degrees.
            // The next shake is due 15 seconds later.
            startAnimationDelayed(createSharkAnimation(pivots[0], pivots[1]), 0, v);
            hsvParadise.postDelayed(sharkRunnable, 15000);
        }
    }

    public void startAnimationDelayed(final RotateAnimation animation, int delay, final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.startAnimation(animation);
            }
        }, delay);
    }

    public RotateAnimation createSharkAnimation(int pivotX, int pivotY) {
        // A repeat count of 10 with REVERSE gives 11 runs. The pivots are absolute pixels.
        RotateAnimation sharkAnim = new RotateAnimation(3.0f, -3.0f, pivotX, pivotY);
        sharkAnim.setDuration(50);
        sharkAnim.setRepeatCount(10);
        sharkAnim.setRepeatMode(RotateAnimation.REVERSE);
        return sharkAnim;
    }

    public void measureView(int pivots[], View v) {
        // Measured with no limits, so the pivot comes from the view's own wanted size. For
        // example, 300 by 400 px gives a pivot of 150, 200.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int pivotY = v.getMeasuredHeight() / 2;

        pivots[0] = v.getMeasuredWidth() / 2;
        pivots[1] = pivotY;
    }


    @Override
    protected void onStop() {
        // sharkAnimating keeps its value. onResume reposts the loop while it is set.
        super.onStop();
        if(hsvParadise!=null){
            hsvParadise.removeCallbacks(sharkRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The story button shows the playing image only while playback is active.
        if(PlaybackController.isPlaying()){
            givIntoStroy.setImageResource(getStoryPlayingRes());
        }else {
            givIntoStroy.setImageResource(R.mipmap.pet_story_play_btn);
        }
        if (sharkAnimating) {
            // Removing first leaves only one pending runnable even when onStop did not run.
            hsvParadise.removeCallbacks(sharkRunnable);
            hsvParadise.postDelayed(sharkRunnable, 15000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every bobbing animator still tracked before the activity goes away.
        for (ObjectAnimator animator : statusAnimators.values()) {
            animator.cancel();
        }
        statusAnimators.clear();
        super.onDestroy();
    }

    private int getStoryPlayingRes() {
        return R.raw.stroy_playing;
    }

    /**
     * Views and state of one pet item. selected marks the item whose select button and triangle
     * may show in change mode.
     */
    public static class PetViewHolder {
        public View itemView;
        public GifImageView petImage;
        public ImageView statusImage;
        public Button selectButton;
        public Pet pet;
        public ImageView triangleImage;
        public TextView dbText;

        public boolean selected;

        public PetViewHolder(View itemView, GifImageView petImage, ImageView statusImage, Button selectButton, ImageView triangleImage, Pet pet, TextView dbText) {
            this.itemView = itemView;
            this.petImage = petImage;
            this.statusImage = statusImage;
            this.selectButton = selectButton;
            this.pet = pet;
            this.triangleImage = triangleImage;
            this.dbText = dbText;
        }
    }
}
