/*
 * Turns a command JSON object into a runnable command. The static registry maps each "App Name"
 * string to a handler class, parseCommand creates that class by reflection and lets it read the
 * JSON, and execute and getDescription forward to the created handler. The registry is filled in
 * the static initializer, before any instance can exist. The handler gets this object as a
 * JsonLookup and may set the behaviour or handler back on it while parsing.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Builds a BaseExtension from the "App Name" field of a command's JSON and delegates execution and
 * description to it.
 */
public class VoiceCommand
        extends BaseCommand implements JsonLookup {
    /**
     * Shared by all instances. Keys are exact, case-sensitive command names, and SetCalendarEvent
     * and modify_calendar_event_by_id both map to CalendarEventAction.
     */
    public static HashMap<String, Class> commandRegistry = new HashMap<>();
    public String message = "";
    public String behavior = null;
    public BaseExtension handler = null;

    /**
     * parseCommand has already stored valid, and the constructor assigns the same returned value
     * again.
     */
    public VoiceCommand(Context context, JSONObject json) {
        this.valid = this.parseCommand(context, json);
    }

    /**
     * Called from the static block; calling it again puts the same entries, replacing each key's
     * class with itself.
     */
    public static void registerCommands() {
        commandRegistry.put("PhoneCall", PhoneCallCommand.class);
        commandRegistry.put("SMS", SmsCommand.class);
        commandRegistry.put("PlayMusic", PlayMusicCommand.class);
        commandRegistry.put("OpenExe", ExeLauncher.class);
        commandRegistry.put("OpenWeb", WebPageHandler.class);
        commandRegistry.put("send_weibo", SendWeiboCommand.class);
        commandRegistry.put("SetCalendarEvent", CalendarEventAction.class);
        commandRegistry.put("modify_calendar_event_by_id", CalendarEventAction.class);
        commandRegistry.put("switch_mobile_function", SettingToggleAction.class);
        commandRegistry.put("pair_bluetooth", PairBluetoothCommand.class);
        commandRegistry.put("ReadSMS", ReadSmsCommand.class);
        commandRegistry.put("map", PoiParser.class);
        commandRegistry.put("route_map", RouteJsonParser.class);
        commandRegistry.put("navigation", NavigationHandler.class);
        commandRegistry.put("send_email_to_address", SendEmailCommand.class);
        commandRegistry.put("receive_email", ReceiveEmailCommand.class);
        commandRegistry.put("share_file", ShareFileCommand.class);
        commandRegistry.put("add_contact", ContactJsonParser.class);
        commandRegistry.put("del_contact", ContentIdHandler.class);
        commandRegistry.put("create_alarm", CalendarReminderTask.class);
        commandRegistry.put("create_memo", CreateMemoCommand.class);
        commandRegistry.put("delete_memo", ContentAction.class);
        commandRegistry.put("month_calendar", MonthCalendarCommand.class);
        commandRegistry.put("StopMusic", StopMusicCommand.class);
        commandRegistry.put("MusicControl", MusicControlCommand.class);
        commandRegistry.put("Download", DownloadJsAction.class);
        commandRegistry.put("create_pos_alarm", LocationAlarmInfo.class);
        commandRegistry.put("delete_pos_alarm_by_id", DeletePosAlarmCommand.class);
        commandRegistry.put("play_video", PlayVideoCommand.class);
        commandRegistry.put("save_sms", SaveSmsCommand.class);
        commandRegistry.put("send_weixin", SendWeixinCommand.class);
        commandRegistry.put("send_to_renren", LinkAction.class);
        commandRegistry.put("take_photo", TakePhotoCommand.class);
        commandRegistry.put("ha_control", HaControlCommand.class);
        commandRegistry.put("KuwoMusic", KuwoMusicCommand.class);
        commandRegistry.put("robot", RobotCommand.class);
        commandRegistry.put("Calendar", CalendarCommand.class);
        commandRegistry.put("guoshouCall", ServiceCallCommand.class);
    }

    @Override
    public boolean execute(Context context, ResultSink resultSink) {
        // With no handler (missing or unknown name, or failed creation), execute does nothing and
        // returns false.
        BaseExtension pluginHandler = this.handler;
        return pluginHandler != null ? pluginHandler.handleEvent(context, resultSink) : false;
    }

    @Override
    public String getDescription(Context context) {
        BaseExtension pluginHandler = this.handler;
        return pluginHandler != null ? pluginHandler.getName(context) : null;
    }

    /** A parsed command keeps its handler until execute runs it. */
    @Override
    public boolean isPendingAction() {
        return valid && handler != null;
    }

    public BaseExtension getHandler() {
        return this.handler;
    }

    public boolean parseCommand(Context context, JSONObject json) {
        // When "App Name" is absent, handler stays as it was and valid is returned unchanged.
        String appName = JsonUtils.optStringValue(json, "App Name", null);
        if (appName != null) {
            Class commandClass = commandRegistry.get(appName);
            if (commandClass != null) {
                try {
                    // Uses the first declared constructor with no arguments. A registered class
                    // must extend BaseExtension, and that constructor must take no parameters,
                    // or IllegalArgumentException is raised.
                    BaseExtension pluginHandler = (BaseExtension) commandClass.getDeclaredConstructors()[0].newInstance();
                    // The handler is stored before handleJson runs, so it stays set even when
                    // handleJson returns false; valid then carries that result.
                    this.handler = pluginHandler;
                    this.valid = pluginHandler.handleJson(context, json, this);
                    // This runs after handleJson, so the JSON "behavior" value, or null when it is
                    // missing, replaces any value the handler set through setBehavior.
                    this.behavior = JsonUtils.optStringValue(json, "behavior", null);
                }
                catch (IllegalAccessException illegalAccessException) {
                    // Reflection failures are only printed, and valid keeps the value it had
                    // before this call.
                    illegalAccessException.printStackTrace();
                }
                catch (InstantiationException instantiationException) {
                    instantiationException.printStackTrace();
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    illegalArgumentException.printStackTrace();
                }
                catch (InvocationTargetException invocationTargetException) {
                    invocationTargetException.printStackTrace();
                }
            } else {
                // An unregistered name is logged together with that name and leaves the command
                // without a new handler.
                Logger.logMessage(appName + "\u662f\u4e0d\u652f\u6301\u7684\u547d\u4ee4!");
            }
        }
        return this.valid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    @Override
    public void setEventHandler(BaseExtension handler) {
        // Replaces the handler that execute and getDescription forward to.
        this.handler = handler;
    }

    static {
        VoiceCommand.registerCommands();
    }
}
