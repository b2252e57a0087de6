/*
 * Robolectric test that HeartBeatScheduler leaves one repeating RTC_WAKEUP alarm, firing every 10
 * seconds, whose PendingIntent starts GCMHeartBeatService. It also checks that starting that
 * service broadcasts both the GTALK and MCS heartbeat actions.
 */
package com.solvetec.gululu.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatSchedulerTest {

    @Test
    public void repeatingAlarmStartsHeartBeatServiceWhichSendsHeartbeats() {
        Application app = RuntimeEnvironment.getApplication();
        HeartBeatScheduler.scheduleHeartBeat(app);
        // After two calls there must still be one alarm, so a repeated schedule replaces the alarm
        // rather than adding another.
        HeartBeatScheduler.scheduleHeartBeat(app);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The interval is in milliseconds: 10000 gives one heartbeat every 10 seconds.
        assertEquals(10000, alarm.interval);

        Intent started = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GCMHeartBeatService.class.getName(), started.getComponent().getClassName());
        // The service is started with the alarm's own saved intent, as when the alarm fires;
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(GCMHeartBeatService.class, started).create().startCommand(0, 1);
        List<String> sent = new ArrayList<>();
        // This collects the action of every broadcast the app has sent so far; the failure
        // messages below list them if a heartbeat is missing.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent.add(i.getAction());
        }
        assertTrue(sent.toString(), sent.contains("com.google.android.intent.action.GTALK_HEARTBEAT"));
        assertTrue(sent.toString(), sent.contains("com.google.android.intent.action.MCS_HEARTBEAT"));
    }
}
