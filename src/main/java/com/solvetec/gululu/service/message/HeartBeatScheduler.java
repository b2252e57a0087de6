/*
 * Schedules a repeating wake-up alarm that starts GCMHeartBeatService with a fixed action; the
 * first run is due now and later runs are requested every 10 seconds.
 */
package com.solvetec.gululu.service.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public class HeartBeatScheduler {

    public static void scheduleHeartBeat(Context context){

        PendingIntent heartBeatIntent = null;

        Intent heartBeatServiceIntent = new Intent(context, GCMHeartBeatService.class);
        heartBeatServiceIntent.setAction("com.solvetec.gululu.util.gcm.GCMHeartBeatService.action");

        try{
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
            // so rescheduling replaces the earlier alarm instead of adding another.
            heartBeatIntent = PendingIntent.getService(context,0, heartBeatServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }catch(Exception e){
            Logger.logDebug("failed to start"+e.toString());
        }

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system shift or batch these deliveries.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),10000, heartBeatIntent); //10  seconds

    }

}
