/*
 * Schedules exact wake-up alarms that start AlarmService, each keyed by an integer id. The alarm
 * fires at a given hour and minute on the next day whose time has not yet passed. processAlarm
 * first clears any alarm for the same id and then chooses the day. createPendingIntent is shared,
 * so cancelling and setting refer to the same PendingIntent for an id.
 */
package com.evtenor.mysafetipin.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evtenor.mysafetipin.services.AlarmService;

import java.util.Calendar;

public class AlarmUtil {

    /** First Alarm **/
    public static final int FIRST_ALARM_ID = 10000;
    /**
     * Hours use the 24-hour clock, so 19 and 30 mean 19:30.
     */
    public static final int FIRST_ALARM_HOUR = 19;
    public static final int FIRST_ALARM_MINUTES = 30;
    /** Second Alarm **/
    public static final int SECOND_ALARM_ID = 10001;
    public static final int SECOND_ALARM_HOUR = 20;
    public static final int SECOND_ALARM_MINUTES = 30;

    /** Third Alarm **/
    public static final int THIRD_ALARM_ID = 10002;
    public static final int THIRD_ALARM_HOUR = 21;
    public static final int THIRD_ALARM_MINUTES = 30;

    /** Fourth Alarm **/
    public static final int ALARM_AT_7_ID = 10003;
    public static final int ALARM_AT_7 = 19;
    public static final int ALARM_AT_7_MIN = 0;


    public static void processAlarm(Context context, int hour, int minute, int id) {

        // Clears any alarm already registered for this id before the new time is set.
        cancelAlarms(context, id);
        PendingIntent pIntent = createPendingIntent(context,id);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 00);
        int currentDayofWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int currentHour      = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute    = Calendar.getInstance().get(Calendar.MINUTE);
        boolean isNextDayFound = false;
        // Days run from 1 (Sunday) to 7 (Saturday), and a time whose minute equals the current
        // minute counts as passed. Example: on Tuesday (3) at 20:00, asking for 19:30 rejects day
        // 3 and picks day 4, Wednesday.
        for (int i = 1; i <= 7 ; i++) {
            // First day from today on whose alarm time has not passed yet.
            if(i >= currentDayofWeek &&
                    !(i == currentDayofWeek && hour <  currentHour) &&
                    !(i == currentDayofWeek && hour ==  currentHour && minute <= currentMinute)) {
                calendar.set(Calendar.DAY_OF_WEEK, i);
                setAlarm(context, calendar, pIntent);
                isNextDayFound = true;
                break;
            }
        }

        // Reached only when today is Saturday and its time has passed. The first iteration already
        // matches, so the alarm goes to Sunday of the following week.
        if(!isNextDayFound) {

            // No day left this week: schedule for the first day of the following week.
            for (int i = 1; i <= 7; i++) {
                if (i <= currentDayofWeek) {
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    setAlarm(context, calendar, pIntent);
                    break;
                }
            }
        }

    }

    @SuppressWarnings("deprecation")
    private static void setAlarm(Context context, Calendar calendar, PendingIntent pIntent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set() may fire inexactly, so setExact is used to keep the requested
        // time. RTC_WAKEUP wakes the device at that wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
        }
    }

    private static void cancelAlarms(Context context, int id) {
        PendingIntent pIntent = createPendingIntent(context, id);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pIntent);
    }

    private static PendingIntent createPendingIntent(Context context,int id) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra("id", id);
        // The id serves as both the request code and an extra, so each id gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extra when that PendingIntent is
        // reused.
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
