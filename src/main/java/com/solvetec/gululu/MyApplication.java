/*
 * Process-wide setup that runs once when the app starts. onCreate records the singleton and
 * installs a hostname verifier before anything else. It then calls a series of library and helper
 * initializers in a fixed order, and sets shared defaults for the app's dialogs. It registers a
 * saved push token when one exists, sets up push, and finally installs leak watching, which
 * getHelper exposes.
 */
package com.solvetec.gululu;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.solvetec.gululu.Fragment.VarietyDialog;
import com.solvetec.gululu.communicate.VolleyQueue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import javax.net.ssl.HttpsURLConnection;

import org.xutils.x;

import unnamed.CrashReporter;
import unnamed.DbHelper;
import unnamed.FcmTokenStore;
import unnamed.FlurryHelper;
import unnamed.FontConfig;
import unnamed.HelpshiftHelper;
import unnamed.NetworkUtils;
import unnamed.PushHelper;
import unnamed.ShareConfig;
import unnamed.TypefaceManager;

public class MyApplication extends Application {
	/**
	 * Assigned at the start of onCreate, before any initializer runs, so code they call can reach
	 * getInstance.
	 */
	private static MyApplication instance = null;

	private TypefaceManager appComponent;

	private RefWatcher helper;
	/**
	 * Works from any Context because it casts the application context; returns null when
	 * onCreate ran in the leak analyzer's process.
	 */
	public static RefWatcher getHelper(Context context) {
		return ((MyApplication) context.getApplicationContext()).helper;
	}

	public void onCreate() {
		super.onCreate();
		instance = this;

		// Set first, so HttpsURLConnection connections opened by the initializers below use this
		// verifier.
		HttpsURLConnection.setDefaultHostnameVerifier(NetworkUtils.getHostnameVerifier());
		x.Ext.setDefaultHostnameVerifier(NetworkUtils.getHostnameVerifier());

		// 应用组件初始化
		FlurryHelper.initFlurry(this);
		CrashReporter.initCrashlytics(this);
		DbHelper.initDb(this);
		Fresco.initialize(this);
		FontConfig.initCalligraphy(this);
		HelpshiftHelper.initHelpshift(this);
		VolleyQueue.init(this);
		ShareConfig.initShare(this);

		// Fetched after the initializers; the dialog defaults below read their typefaces from it.
		appComponent = TypefaceManager.getInstance();

		// helpshift
		String fcmToken = FcmTokenStore.loadFcmToken(this);
		// Registration is skipped when no token has been saved.
		if (fcmToken != null) {
			com.helpshift.Core.registerDeviceToken(this, fcmToken);
		}

		// Static defaults assigned once per process here, before any activity can open a dialog.
		VarietyDialog.defaultColorRes = R.color.white;
		VarietyDialog.baseSize = 20;
		VarietyDialog.backgroundRes = R.drawable.dialog_background;
		VarietyDialog.titleTypeface = appComponent.getBoldTypeface();
		VarietyDialog.titleTextSize = 18f;
		VarietyDialog.messageTypeface = appComponent.getRegularTypeface();
		VarietyDialog.messageTextSize = 17f;
		VarietyDialog.progressDrawableRes = R.drawable.loading;
		VarietyDialog.centerButtonTypeface = appComponent.getRegularTypeface();
		VarietyDialog.centerButtonTextSize = 20f;
		VarietyDialog.rightButtonTypeface = appComponent.getBoldTypeface();
		VarietyDialog.rightButtonTextSize = 20f;
		VarietyDialog.leftButtonTypeface = appComponent.getRegularTypeface();
		VarietyDialog.leftButtonTextSize = 20f;

		PushHelper.initPush(this);
		// Installation is skipped inside the analyzer process, so helper keeps its null default
		// there.
		if (!LeakCanary.isInAnalyzerProcess((Context) this)) {
			helper = LeakCanary.install(this);
		}
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void onTerminate() {
		super.onTerminate();
	}

	public TypefaceManager getAppComponent() {
		return appComponent;
	}

	public boolean isGpsEnabled() {
		LocationManager locationManager = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);
		// Reports whether the GPS provider is switched on, not whether a location fix is
		// available.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
