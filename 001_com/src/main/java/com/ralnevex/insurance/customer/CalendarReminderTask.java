/*
 * Reads reminder settings from JSON in handleJson and builds a CalendarUtils.ReminderEvent from
 * the title and start time. Later, handleEvent asks for calendar read and write permissions
 * through AndPermission and inserts that event, reporting through the ResultSink. handleJson must
 * run before handleEvent, because the event it builds is what gets inserted.
 */
package com.ralnevex.insurance.customer;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class CalendarReminderTask extends BaseExtension {
    public CalendarUtils.ReminderEvent eventBuilder = null;
    public int timeOfDay = 0;
    public int repeatCount = 0;
    public String title = null;
    public boolean vibrate = false;
    public boolean enabled = true;
    public int reminderId = 0;
    public int state = 0;
    public long startTime;

    @Override
    public boolean handleJson(Context context, JSONObject jSONObject, JsonLookup voiceCommand) {
        this.reminderId = JsonUtils.optIntValue(jSONObject, "", 0);
        this.timeOfDay = JsonUtils.optIntValue(jSONObject, "time", 0);
        this.repeatCount = JsonUtils.optIntValue(jSONObject, "repeat", 0);
        this.title = JsonUtils.optStringValue(jSONObject, "title", "");
        // Flags count as true for any nonzero value. A missing enabled key therefore yields false,
        // which overrides the field's default of true.
        this.vibrate = JsonUtils.optIntValue(jSONObject, "vibrate", 0) != 0;
        this.enabled = JsonUtils.optIntValue(jSONObject, "enabled", 0) != 0;
        // This key is capitalised, unlike the others, and JSON keys match case-sensitively.
        this.startTime = JsonUtils.optLongValue(jSONObject, "StartTime", 0L);
        this.state = 1;
        this.eventBuilder = new CalendarUtils.ReminderEvent();
        this.eventBuilder.setTitle(this.title);
        this.eventBuilder.setStartTime(this.startTime);
        Logger.logWarning("  创建闹钟的基本信息：" + jSONObject.toString());
        return true;
    }

    @Override
    public boolean handleEvent(final Context context, final ResultSink actionContext) {
        AndPermission.with(context).runtime().permission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                String result = CalendarUtils.insertEvent(context, CalendarReminderTask.this.eventBuilder);
                // A non-empty string from insertEvent is reported as a failure, carrying the
                // event's title and start time. An empty or null result is reported as success,
                // with no details.
                if (!TextUtils.isEmpty(result)) {
                    actionContext.onActionResult(new ActionResult(false, result, CalendarReminderTask.this.eventBuilder.getTitle(), CalendarReminderTask.this.eventBuilder.getStartTime()));
                } else {
                    actionContext.onActionResult(new ActionResult(true, null, null, 0L));
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                actionContext.onActionResult(new ActionResult(true, null, null, 0L));
            }
        }).start();
        return true;
    }
}
