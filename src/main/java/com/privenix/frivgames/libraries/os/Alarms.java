/*
 * Schedules and cancels repeating PendingIntent alarms through the system AlarmManager, using RTC
 * wall-clock time, which does not wake a sleeping device.
 */
package com.privenix.frivgames.libraries.os;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class Alarms {

    private AlarmManager alarmManager;

    public Alarms(Context ctx){
        alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * startTime is in epoch milliseconds; interval is in milliseconds.
     */
    public void setRepatAlarm(PendingIntent pIntent, long startTime, int interval){
        alarmManager.setRepeating(AlarmManager.RTC, startTime, interval, pIntent);
    }

    public void cancel(PendingIntent pIntent){
        alarmManager.cancel(pIntent);
    }
}
