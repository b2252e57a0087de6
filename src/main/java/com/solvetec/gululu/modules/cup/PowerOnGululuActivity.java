/*
 * Shows the power-on instructions and, when the fragment reports "connect_gululu", opens
 * ConnectingGululuActivity with the same action it received. For English locales on M and later
 * without location permission, a dialog first explains why location is needed. Its OK button opens
 * the connecting screen, and Cancel dismisses the dialog. The activity does not finish itself, so
 * it stays behind the connecting screen.
 */
package com.solvetec.gululu.modules.cup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.cup.fragment.PowerOnGululuFragment;
import com.solvetec.gululu.widget.ConfirmDialogFragment;

import unnamed.DataManagerFactory;

public class PowerOnGululuActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {

	private CupActionType actionType = CupActionType.UPDATE;

	@Override
	public ConnectingGululuPresenter createPresenter() {
		return new ConnectingGululuPresenter(
				DataManagerFactory.createDataManager(getApplicationContext()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		systemBarTint.setTintResource(R.color.login_background_color);
		setContentView(R.layout.activity_powerongululu);
		// The action is forwarded unchanged in startConnectingActivity.
		actionType = (CupActionType) getIntent().getSerializableExtra("action");
		fragmentManager
				.beginTransaction()
				.add(R.id.container, PowerOnGululuFragment.newInstance())
				.commit();
	}

	@Override
	public void onResult(String[] params) {
		switch (params[0]) {
		case "connect_gululu":
			// Only a locale whose language contains "en" can see the location dialog; other
			// languages open the connecting screen directly.
			if (getResources().getConfiguration().locale.getLanguage().contains("en")) {
				checkLocationPermission();
			}else{
				startConnectingActivity();
			}
			break;
		default:
			break;
		}
	}

	private void checkLocationPermission() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(PowerOnGululuActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PowerOnGululuActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// The dialog only explains the need for location; the permission itself is
				// requested inside ConnectingGululuActivity.
				backStack.showConfirm("",
						"In order to  search and connect with your Gululu interactive water bottle automatically, we need you to allow Gululu to access this device's location.",
						"Cancel", "OK",
						true, false, true, true, new ConfirmDialogFragment.ConfirmDialogListener() {
							@Override
							public void onLeftClick() {
								backStack.dismissConfirm();
							}

							@Override
							public void onRightClick() {
								// OK starts the connecting flow, which then asks for the
								// permission.
								startConnectingActivity();
							}
						});
			}else{
				startConnectingActivity();
			}
		} else {
			startConnectingActivity();
		}
	}

	private void startConnectingActivity() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("action", actionType);
		openActivityWithExtras(ConnectingGululuActivity.class, bundle);
	}

	@Override
	public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ConnectingGululuView> createViewState() {
		return new ConnectingGululuRestoreState();
	}
}
