/*
 * Plain option values with their defaults. Option.Read uses a fresh instance's fields as
 * fallbacks, so changing a default here changes what a new install reads.
 */
package com.qualaRia;

/**
 * The options AcOption edits and Live4Preview applies.
 */
public class OptionInfo {
	/** Default cloud server: this machine. */
	public static String Server = "127.0.0.1";
	public static String Port = "8800";

	public boolean IsPassword = false;
	public String Password = "";
	public boolean IsAuto = false;
	public boolean IsAlarm = false;
	/** 1 播放一次, 2 重复播放 */
	public int AlarmType = 1;
	public boolean IsAudio = false;
	public boolean IsScaleFitCenter = false;
	public boolean isMainEcode = false;
	public boolean isDefaultCloud = true;
	public String cloudServer = "";
	public String cloudPort = "";
	/** 0 实时, 1 流畅 */
	public int play_style = 0;
}
