/*
 * Reads a launch target from the JSON config and launches it when an event arrives. handleJson
 * prefers "ExeName"; it reads "FixedExeName" only when ExeName is absent, and rejects three
 * built-in player names. handleEvent does nothing until handleJson has set launchable. When a
 * launch fails, it shows a toast.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * 启动配置中指定程序的扩展
 */
public class ExeLauncher extends BaseExtension {

	public String exeName = null;
	public String fixedExeName = null;
	
	public boolean launchable;

    @Override
	public boolean handleJson(final Context context, final JSONObject json, final JsonLookup jsonLookup) {
		this.exeName = JsonUtils.optStringValue(json, "ExeName", null);
		boolean used = exeName != null;
		if (!used) {
			this.fixedExeName = JsonUtils.optStringValue(json, "FixedExeName", null);
			// If FixedExeName is one of these three names, the extension reports itself unused and
			// not launchable, but fixedExeName keeps the value it read.
			used = fixedExeName != null &&
                    !"VideoPlayer".equals(fixedExeName) &&
                    !"MusicPlayer".equals(fixedExeName) &&
                    !"ImageBrowser".equals(fixedExeName);
		}
		launchable = used;
		return used;
	}

	@Override
	public boolean handleEvent(final Context context, final ResultSink resultSink) {
		boolean result = false;
		if (launchable) {
			if (exeName != null) {
				// ExeName wins whenever it is set, so a config that also names a fixed program
				// never reaches the branch below.
				result = LaunchHelper.launchExe(context, true, exeName);
				if (!result) {
					ToastUtil.show("无法开启\""+exeName+"\"");
				}
			} else if (fixedExeName != null) {
				result = LaunchHelper.launchFixedExe(context, fixedExeName);
				if (!result) {
					ToastUtil.show("无法开启\""+fixedExeName+"\"");
				}
			}
		}
		return result;
	}
}
