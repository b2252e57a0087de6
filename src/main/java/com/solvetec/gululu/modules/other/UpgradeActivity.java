/*
 * Shows upgrade information as a list of expandable cards plus an action button, all chosen by one
 * state string. onCreate binds the views. setupCards then reads the state from the presenter, logs
 * an analytics event through FlurryHelper and picks which of seven cards to show, and setupViews
 * attaches the adapter and sets the button label and title. In the "upgrading" and "downloading"
 * states the first card auto-expands after the window first gains focus. The action button
 * branches on the same state, while the two close controls just finish.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.pet.ChoosePetActivity;
import com.solvetec.gululu.modules.pet.PetOperationMode;
import com.solvetec.gululu.view.GululuExpandableItem;
import com.solvetec.gululu.view.GululuExpandableListView;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataManagerFactory;
import unnamed.FlurryHelper;
import unnamed.Logger;

public class UpgradeActivity extends BaseActivity<OtherView, UpgradeStatusPresenter> implements OtherView {

	@Bind(R.id.close_layout)
	FrameLayout close_layout;
	@Bind(R.id.btn_close)
	Button btn_close;
	@Bind(R.id.game_introduce_lv)
	GululuExpandableListView expandableLayoutListView;
	@Bind(R.id.upgrade)
	Button upgrade_btn;
	@Bind(R.id.new_game_title)
	TextView new_game_title_tv;

	/**
	 * Built in setupCards before setupViews attaches it.
	 */
	ExpandCardAdapter cardAdapter;
	/**
	 * Cleared by the delayed auto-expand task, so focus gains after that task has run no longer
	 * trigger it.
	 */
	private boolean firstFocus = true;
	private String upgradeState;
    @Override
	public UpgradeStatusPresenter createPresenter() {
		return new UpgradeStatusPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//设置window的属性,全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//加载layout，初始化
		setContentView(R.layout.activity_upgrade_info);
		// Binding must follow setContentView so the views exist, and must precede setupViews,
		// which reads the bound fields; setupCards runs first because setupViews uses cardAdapter
		// and upgradeState.
		ButterKnife.bind(this);
		setupCards();
		setupViews();
	}
	private void setupCards() {
		upgradeState = presenter.getUpgradeStatusText();
		List<CardItem> list = new ArrayList<>();
		CardItem card1 = new CardItem(R.mipmap.upgrade_card1_thumb, R.mipmap.upgrade_card1, getString(R.string.upgrade_card1_close_title), getString(R.string.upgrade_card1_close_content), getString(R.string.upgrade_card1_expand_title), getString(R.string.upgrade_card1_expand_content));
		CardItem card2 = new CardItem(R.mipmap.upgrade_card2_thumb, R.mipmap.upgrade_card2, getString(R.string.upgrade_card2_close_title), getString(R.string.upgrade_card2_close_content), getString(R.string.upgrade_card2_expand_title), getString(R.string.upgrade_card2_expand_content));
		CardItem card3 = new CardItem(R.mipmap.upgrade_card3_thumb, R.mipmap.upgrade_card3, getString(R.string.upgrade_card3_close_title), getString(R.string.upgrade_card3_close_content), getString(R.string.upgrade_card3_expand_title), getString(R.string.upgrade_card3_expand_content));
		CardItem card4 = new CardItem(R.mipmap.upgrade_card4_thumb, R.mipmap.upgrade_card4, getString(R.string.upgrade_card4_close_title), getString(R.string.upgrade_card4_close_content), getString(R.string.upgrade_card4_expand_title), getString(R.string.upgrade_card4_expand_content));
		CardItem card5 = new CardItem(R.mipmap.upgrade_card5_thumb, R.mipmap.upgrade_card5, getString(R.string.upgrade_card5_close_title), getString(R.string.upgrade_card5_close_content), getString(R.string.upgrade_card5_expand_title), getString(R.string.upgrade_card5_expand_content));
		CardItem card6 = new CardItem(R.mipmap.upgrade_card6_thumb, R.mipmap.upgrade_card6, getString(R.string.upgrade_card6_close_title), getString(R.string.upgrade_card6_close_content), getString(R.string.upgrade_card6_expand_title), getString(R.string.upgrade_card6_expand_content));
		CardItem card7 = new CardItem(R.mipmap.upgrade_card7_thumb, R.mipmap.upgrade_card7, getString(R.string.upgrade_card7_close_title), getString(R.string.upgrade_card7_close_content), getString(R.string.upgrade_card7_expand_title), getString(R.string.upgrade_card7_expand_content));
		// Card order sets list positions: for "upgrade_require" cards 1 to 5 are shown, so
		// position 3 is card4, the one upgradeOnClick expands. A state matching no case leaves the
		// list empty and logs no event.
		switch (upgradeState) {
			case "upgrade_require":
				FlurryHelper.logEvent("upgrade_open_require");
				list.add(card1);
				list.add(card2);
				list.add(card3);
				list.add(card4);
				list.add(card5);
				break;
			case "ready_to_upgrade_pet2":
				FlurryHelper.logEvent("upgrade_open_ready");
				list.add(card1);
				list.add(card2);
				list.add(card3);
				list.add(card5);
				break;
			case "upgrading":
				FlurryHelper.logEvent("upgrade_open_sync");
				list.add(card6);
				break;
			case "done":
				FlurryHelper.logEvent("upgrade_open_finish");
				list.add(card1);
				list.add(card2);
				list.add(card3);
				break;
			case "downloading":
				FlurryHelper.logEvent("upgrade_open_downloading");
				// card7 goes first, so the auto-expand at position 0 opens it.
				list.add(card7);
				list.add(card1);
				list.add(card2);
				list.add(card3);
				list.add(card5);
				break;
		}
		cardAdapter = new ExpandCardAdapter(this, R.layout.upgrade_info_row, list);
	}

	private void setupViews() {
		expandableLayoutListView.setAdapter(cardAdapter);
		upgrade_btn.setText(presenter.formatLabel(upgradeState));
		new_game_title_tv.setText(presenter.formatTitle(upgradeState));
		expandableLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Logger.logError("click : "+i);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the "upgrading" and "downloading" states auto-expand their first card; other states
		// ignore focus changes.
		if(upgradeState.equals("upgrading")) {
			if (hasFocus && firstFocus) {
				// The click runs 400 ms after focus rather than at once, and targets
				// getChildAt(0), the first row on screen.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						firstFocus = false;
						expandableLayoutListView.performItemClick(expandableLayoutListView.getChildAt(0), 0, expandableLayoutListView.getAdapter().getItemId(0));
						// Selection goes to cardAdapter.getCount(), which is 1 for this one-card
						// list, while the downloading branch returns to 0.
						expandableLayoutListView.setSelection(cardAdapter.getCount());
					}
				}, 400);
			}
		} else if(upgradeState.equals("downloading")) {
			if (hasFocus && firstFocus) {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						firstFocus = false;
						expandableLayoutListView.performItemClick(expandableLayoutListView.getChildAt(0), 0, expandableLayoutListView.getAdapter().getItemId(0));
						expandableLayoutListView.setSelection(0);
					}
				}, 400);
			}
		}
	}

	@OnClick(R.id.close_layout)
	void closeLayoutOnClick() {
		finish();
	}

	@OnClick(R.id.btn_close)
	void closeBtnOnClick() {
		finish();
	}

	@OnClick(R.id.upgrade)
	void upgradeOnClick() {
		// Only "upgrade_require" keeps the screen open; "done" and any unlisted state reach
		// default and finish.
		switch (upgradeState) {
			case "upgrade_require":
				expandableLayoutListView.setSelection(3);
				// post defers expandCard to a later pass of the UI thread, after the selection
				// request above, instead of expanding during the click.
				expandableLayoutListView.post(new Runnable() {
					@Override
					public void run() {
						expandCard(3);
					}
				});
				break;
			case "ready_to_upgrade_pet2":
				// finish only schedules closing, so the pet activity started on the next line
				// still launches.
				finish();
				NavigationHelper.startPetActivity(this, PetOperationMode.CREATE_UPGRADE_PET, ChoosePetActivity.class);
				break;
			case "upgrading":
				finish();
				break;
			case "downloading":
				finish();
				break;
			default:
				finish();
		}
	}

	// Expands the card at position i when it is visible and not expanded yet, then scrolls to it
	private void expandCard(int i) {
		// The child index is the position minus the first visible position; position 3 with rows 2
		// onward on screen gives child 1. An off-screen row yields null, and nothing happens.
		if(expandableLayoutListView.getChildAt(i-expandableLayoutListView.getFirstVisiblePosition())!=null){
			GululuExpandableItem card = (GululuExpandableItem) expandableLayoutListView.getChildAt(i-expandableLayoutListView.getFirstVisiblePosition()).findViewWithTag(GululuExpandableItem.class.getName());
			if(card.isExpanded()) {
				expandableLayoutListView.setSelection(i);
			} else {
				// When the card is not expanded yet, an item click at position i is performed on
				// the list before selecting i.
				expandableLayoutListView.performItemClick(expandableLayoutListView.getChildAt(0), i, expandableLayoutListView.getAdapter().getItemId(0));
				expandableLayoutListView.setSelection(i);
			}
		}
	}

	@Override
	public void showMessage(String msg) {
		showMessage2(msg);
	}

    @Override
    public ViewState<OtherView> createViewState() {
        return new OtherViewState();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so this animation pair replaces the default transition;
		// the close buttons finish without it.
		overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
	}
}
