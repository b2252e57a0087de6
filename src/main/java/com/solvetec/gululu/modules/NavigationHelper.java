/*
 * Static helpers that build and start intents. Child and pet screens get Serializable extras under
 * the keys "child", "action" and "mode", and the other helpers open system settings screens.
 */
package com.solvetec.gululu.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.child.ChildActionType;
import com.solvetec.gululu.modules.pet.PetOperationMode;

public class NavigationHelper {

    /**
     * The context must be an Activity, because it is cast for startActivityForResult. The
     * receiving class must read the "child" and "action" keys.
     */
    public static void startChildActivityForResult(Context context, Child child, ChildActionType actionId, int requestCode, Class<?> cls) {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(context,cls);
        bundle.putSerializable("child",child);
        bundle.putSerializable("action", actionId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the class for a result without any extras.
     */
    public static void startActivityForResult2(Activity activity, int requestCode, Class<?> cls){
        Intent intent = new Intent(activity,cls);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Puts the pet operation mode under "mode" and starts the target with a plain startActivity on
     * the given context.
     */
    public static void startPetActivity(Context context, PetOperationMode petMode, Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", petMode);
        Intent intent = new Intent(context,cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Opens the system app-details screen for packageName in a new task. It is kept out of history
     * and recents, so leaving it does not return to it.
     */
    public static void openAppSettings(Activity activity,String packageName) {
        Intent intent=new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Opens the system location-source settings.
     */
    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Opens the system Wi-Fi settings.
     */
    public static void openWifiSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }
}
