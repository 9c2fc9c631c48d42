/*
 * Stores OptionInfo field by field in the private shared preferences file "option", using each
 * field's name as its key. Read starts from a new OptionInfo, so that instance's defaults apply to
 * any key never saved. Save writes all fields in one edit. The keys must match between the two
 * methods, or a value saved under one name reads back as its default.
 */
package com.qualaRia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the OptionInfo in the application's preferences.
 */
public class Option {
	private static final String NAME = "option";

	public static OptionInfo Read(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		info.IsPassword = sp.getBoolean("IsPassword", info.IsPassword);
		info.Password = sp.getString("Password", info.Password);
		info.IsAuto = sp.getBoolean("IsAuto", info.IsAuto);
		info.IsAlarm = sp.getBoolean("IsAlarm", info.IsAlarm);
		info.AlarmType = sp.getInt("AlarmType", info.AlarmType);
		info.IsAudio = sp.getBoolean("IsAudio", info.IsAudio);
		info.IsScaleFitCenter = sp.getBoolean("IsScaleFitCenter", info.IsScaleFitCenter);
		info.isMainEcode = sp.getBoolean("isMainEcode", info.isMainEcode);
		info.isDefaultCloud = sp.getBoolean("isDefaultCloud", info.isDefaultCloud);
		info.cloudServer = sp.getString("cloudServer", info.cloudServer);
		info.cloudPort = sp.getString("cloudPort", info.cloudPort);
		info.play_style = sp.getInt("play_style", info.play_style);
		return info;
	}

	public static void Save(OptionInfo info, Context context) {
		// commit writes synchronously before it returns, so an Option.Read right after Save, as in
		// the tests' options helper, sees the new values.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("IsPassword", info.IsPassword)
				.putString("Password", info.Password)
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("IsAlarm", info.IsAlarm)
				.putInt("AlarmType", info.AlarmType)
				.putBoolean("IsAudio", info.IsAudio)
				.putBoolean("IsScaleFitCenter", info.IsScaleFitCenter)
				.putBoolean("isMainEcode", info.isMainEcode)
				.putBoolean("isDefaultCloud", info.isDefaultCloud)
				.putString("cloudServer", info.cloudServer)
				.putString("cloudPort", info.cloudPort)
				.putInt("play_style", info.play_style)
				.commit();
	}
}
