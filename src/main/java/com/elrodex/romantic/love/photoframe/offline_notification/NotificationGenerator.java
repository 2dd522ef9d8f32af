/*
 * Schedules a repeating daily wake-up broadcast to AlarmBroadcastReceiver at a given hour and
 * minute as soon as the three-argument constructor runs; the no-argument constructor schedules
 * nothing. A null context also schedules nothing. Any earlier alarm for the same intent is
 * cancelled first, so creating the generator again reschedules instead of stacking alarms.
 */
package com.elrodex.romantic.love.photoframe.offline_notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.elrodex.romantic.love.photoframe.classes.fb_events;

import java.util.Calendar;

public class NotificationGenerator {

    Context context;
    int hour, minute;
    PendingIntent pendingIntent;


    public NotificationGenerator() {
    }

    public NotificationGenerator(Context context, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        this.context = context;
        startAlarmBroadcastReceiver(context);
    }


    private void startAlarmBroadcastReceiver(Context context) {
        if (context != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent _intent = new Intent(context, AlarmBroadcastReceiver.class);
            // API 31 and later require a mutability flag; the fixed request code 100 and identical
            // intent let cancel find the earlier alarm.
            if(Build.VERSION.SDK_INT >= 31 /*Build.VERSION_CODES.S*/) {
                pendingIntent = PendingIntent.getBroadcast(context, 100, _intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 100, _intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            alarmManager.cancel(pendingIntent);
            Calendar calendar = Calendar.getInstance(), now = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 00);
            // Example: at 21:30 with hour 20 and minute 0, today's 20:00:00 has passed, so the
            // first alarm moves to tomorrow at 20:00.
            if (now.after(calendar)) {
                Log.d("Hey", "Added a day");
                calendar.add(Calendar.DATE, 1);
            }
            fb_events.firebase_events("bltnot_gnrt");
            // The interval is 86,400,000 ms, one day, and RTC_WAKEUP fires at wall-clock time even
            // if the device is asleep.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
        }
    }

}
