/*
 * Turns a JSON reminder description into a calendar event and, once calendar read and write
 * permissions are granted, inserts it and reports the outcome. handleJson must run first: it
 * builds the ReminderEvent held in event and fills the flat summary fields. handleEvent only acts
 * when event is non-null. The static getEvent accessor lets the permission callbacks read that
 * shared event.
 */
package com.ralnevex.insurance.customer;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日历控制
 */
public class CalendarEventAction extends BaseExtension {

    public CalendarUtils.ReminderEvent event = null;
    /**
     * Holds the start time in epoch milliseconds during handleJson, then is overwritten with
     * minutes since midnight.
     */
    public long startMinutes = 0;
    public String startTimeText = "";
    public int state = 0;
    public String title = null;
    public boolean ready = false;
    public boolean enabled = true;
    public int type = 0;
    public int eventId = 0;

    /*
    ** 实现父类处理JSONObject转换的方法
     */
    @Override
    public boolean handleJson(Context ctx,
                       JSONObject jo,
                       JsonLookup jsonLookup) {
        // A fresh event is built on each call, so parsing again replaces the earlier event instead
        // of merging into it.
        event = new CalendarUtils.ReminderEvent();
        event.setId(JsonUtils.optLongValue(jo, "id", 0));
        event.setTitle(JsonUtils.optStringValue(jo, "Title", null));
        event.setLocation(JsonUtils.optStringValue(jo, "Location", null));
        event.setDescription(JsonUtils.optStringValue(jo, "Description", null));
        // HasAlarm defaults to 1, so the alarm is on unless the JSON sends another value, while
        // AllDay defaults to off.
        event.setHasAlarm(JsonUtils.optIntValue(jo, "HasAlarm", 1) == 1);
        event.setAllDay(JsonUtils.optIntValue(jo, "AllDay", 0) == 1);
        event.setAdvanceTime(JsonUtils.optIntValue(jo, "AdvanceTime", 0));
        event.setStartTime(JsonUtils.optLongValue(jo, "StartTime", 0));
        event.setAvailability(JsonUtils.optIntValue(jo, "Availability", 0));
        long duration = JsonUtils.optLongValue(jo, "Duration", 0);
        // A missing or zero Duration becomes 60000 ms and also forces availability 1, overriding
        // any Availability value read above.
        if (duration == 0){
            // 如果duration 为空, 默认为1分钟
            event.setAvailability(1);
            duration = 60000;
        }
        event.setDuration(duration);

        // Attendees stay unset when the array is absent, and optString turns non-string entries
        // into their string form.
        JSONArray attendees = jo.optJSONArray("attendees");
        if (attendees != null) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < attendees.length(); ++i) {
                list.add(attendees.optString(i));
            }
            event.setAttendees(list);
        }

        JSONObject repeatRuleJSON = JsonUtils.optJSONObjectValue(jo, "RepeatRule");
        if (repeatRuleJSON != null) {
            event.setRepeat(true);


            // Builds a semicolon-separated rule in the fixed order FREQ, BYDAY, BYMONTHDAY,
            // BYMONTH, INTERVAL, skipping absent or zero parts; for example FREQ WEEKLY, BYDAY MO
            // and INTERVAL 2 give FREQ=WEEKLY;BYDAY=MO;INTERVAL=2 before UNTIL is appended.
            String repeatRule = "";
            String value;

            value = repeatRuleJSON.optString("FREQ", null);
            if (value != null) {
                repeatRule += "FREQ=" + value;
            }

            value = repeatRuleJSON.optString("BYDAY", null);
            if (value != null) {
                if (repeatRule.length() > 0) {
                    repeatRule += ";";
                }
                repeatRule += "BYDAY=" + value;
            }
            int ivalue = repeatRuleJSON.optInt("BYMONTHDAY", 0);
            if (ivalue != 0) {
                if (repeatRule.length() > 0) {
                    repeatRule += ";";
                }
                repeatRule += "BYMONTHDAY=" + ivalue;
            }
            ivalue = repeatRuleJSON.optInt("BYMONTH", 0);
            if (ivalue != 0) {
                if (repeatRule.length() > 0) {
                    repeatRule += ";";
                }
                repeatRule += "BYMONTH=" + ivalue;
            }
            ivalue = repeatRuleJSON.optInt("INTERVAL", 0);
            if (ivalue != 0) {
                if (repeatRule.length() > 0) {
                    repeatRule += ";";
                }
                repeatRule += "INTERVAL=" + ivalue;
            }

            Date repeatUntil = null;
            // UNTIL must be an epoch-millisecond string; an unparsable value is logged and treated
            // as absent.
            value = repeatRuleJSON.optString("UNTIL", null);
            if (value != null) {
                try {
                    repeatUntil = new Date(Long.parseLong(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Without a usable UNTIL, repetition ends five years after the start time.
            if (repeatUntil == null) {
                repeatUntil = new Date(event.getStartTime());
                repeatUntil.setYear(repeatUntil.getYear()+5);
            }

            // UNTIL is appended in every case, so the separator is needed whenever earlier parts
            // exist.
            if (repeatRule.length()>0) {
                repeatRule += ";";
            }
            // The end time is written in UTC, as the trailing Z declares. Calendar.MONTH is
            // zero-based, hence the +1.
            Calendar untilUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            untilUtc.setTime(repeatUntil);
            repeatRule += "UNTIL=" + String.format("%04d%02d%02dT%02d%02d%02dZ",
                    untilUtc.get(Calendar.YEAR), untilUtc.get(Calendar.MONTH) + 1, untilUtc.get(Calendar.DAY_OF_MONTH),
                    untilUtc.get(Calendar.HOUR_OF_DAY), untilUtc.get(Calendar.MINUTE), untilUtc.get(Calendar.SECOND));
            event.setRepeatEnd(repeatUntil.getTime());
            event.setRepeatRule(repeatRule);
        }

        // Summary fields are reset on every parse, with type 2 and state 0 fixed for this action.
        eventId = JsonUtils.optIntValue(jo, "id", 0);
        startMinutes = JsonUtils.optLongValue(jo, "StartTime", 0);
        startTimeText = startMinutes + "";
        state = 0;
        title = JsonUtils.optStringValue(jo, "Title", "");
        ready = true;
        enabled = true;
        type = 2;

        // Uses the default time zone, so a start at 14:30 local time gives 14*60+30 = 870.
        Calendar c=Calendar.getInstance();
        c.setTime(new Date(startMinutes));
        //通过Calendar获取时间的时、分
        int h=c.get(Calendar.HOUR_OF_DAY);
        int min=c.get(Calendar.MINUTE);
        startMinutes = h*60 + min;
        Logger.logWarning(startMinutes+"  创建提醒的基本信息："+jo.toString());

        return true;
    }

    /*
    ** JSONObject转换成功后，执行事件设定的处理
     */
    @Override
    public boolean handleEvent(Context ctx, ResultSink sink) {
        // When handleJson has not built an event, nothing is requested and no result is sent, yet
        // true is still returned.
        if (event != null) {
            AndPermission.with(ctx).runtime()
                    .permission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> result) {
                            // Runs only after both permissions are granted; a non-empty URI from
                            // insertEvent counts as success and is reported with the event's title
                            // and start time.
                            String uri = CalendarUtils.insertEvent(ctx, getEvent(CalendarEventAction.this));
                            if (!TextUtils.isEmpty(uri)) {
                                sink.onActionResult(new ActionResult(false, uri, getEvent(CalendarEventAction.this).getTitle(), getEvent(CalendarEventAction.this).getStartTime()));
                            } else {
                                // An empty URI and a denial both report true with null fields and
                                // zero time.
                                sink.onActionResult(new ActionResult(true,null, null, 0));
                            }
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> result) {
                    sink.onActionResult(new ActionResult(true,null, null, 0));
                }
            }).start();
        }
        return true;
    }

    /**
     * Static accessor the anonymous callbacks use to read this instance's event.
     */
    public static CalendarUtils.ReminderEvent getEvent(CalendarEventAction calendarEventAction) {
        return calendarEventAction.event;
    }
}
