/*
 * Shows an introduction to school mode with two buttons: never_mind leaves the way Back would, and
 * setting opens SetTimeActivity with startMode "schoolTime". The activity itself is the click
 * listener for both buttons and chooses the action by view id. setupViews tints the system bar and
 * gives each view the session's regular or bold typeface. It gives the MVP base a
 * ChildPlaceholderPresenter and a ChildPlaceholderViewState.
 */
package com.solvetec.gululu.modules.child;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManagerFactory;

public class IntroducingSchoolModeActivity extends BaseActivity implements
    View.OnClickListener{
	
	@Bind(R.id.never_mind) Button never_mind;
	@Bind(R.id.setting) Button setting;
	@Bind(R.id.introducing_school_mode) TextView  introducing_school_mode;
	@Bind(R.id.school_mode_is_turned) TextView  school_mode_is_turned;

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_introducing_school_mode);
		ButterKnife.bind(this);
		setupViews();
    }

	/**
	 * Must run after ButterKnife.bind, since every line uses a bound view. Only the two buttons
	 * get click listeners.
	 */
	private void setupViews() {
		systemBarTint.setTintResource(R.color.parentaccount_bg_color);
		never_mind.setTypeface(sessionManager.getRegularTypeface());
		never_mind.setOnClickListener(this);

		setting.setTypeface(sessionManager.getRegularTypeface());
		setting.setOnClickListener(this);

		introducing_school_mode.setTypeface(sessionManager.getRegularTypeface());

		school_mode_is_turned.setTypeface(sessionManager.getBoldTypeface());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.never_mind:
			// Goes through onBackPressed so the same exit animation is used as for the system Back
			// key.
			onBackPressed();
			
			break;
		
		case R.id.setting:
			// Opens SetTimeActivity with startMode "schoolTime", then closes this screen so Back
			// from there skips it.
			goToSetTime();
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override  
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the custom animations apply to the finish that the default handling
		// starts.
		overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
	}
	
	protected void goToSetTime() {
		Bundle b=new Bundle();
		b.putString("startMode",  "schoolTime");
		openActivityWithExtras(SetTimeActivity.class, b);
	}

	@Override
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	public ViewState<ChildPlaceholderView> createViewState() {
		return new ChildPlaceholderViewState();
	}

	public ChildPlaceholderPresenter newPresenter(){
		return new ChildPlaceholderPresenter(DataManagerFactory.createDataManager(this));
	}
}
