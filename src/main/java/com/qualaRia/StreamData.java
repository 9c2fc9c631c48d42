/*
 * Process-wide static state that activities read and write instead of passing values to each
 * other. Utility.InitInfo fills the XML paths and lists, and the current-device fields are set
 * when a device is chosen. Because the fields are static, their values outlive any one activity,
 * so the tests reset them by hand before each case.
 */
package com.qualaRia;

import android.content.Context;

import com.qualaRia.Device.Record;

import java.util.ArrayList;

/**
 * The application's shared state: the saved devices, the panes saved by Back, the search results
 * and the current device.
 */
public class StreamData {
	/** 保存的设备 */
	public static ArrayList<Record> myHistoryRecList = new ArrayList<Record>();
	/** Back 保存的四个画面 */
	public static ArrayList<Record> myPlaybacksRecList = new ArrayList<Record>();
	/** 搜索结果 */
	public static ArrayList<BeanSearch> searchlist = new ArrayList<BeanSearch>();

	/** 当前设备 */
	public static String ADDRESS = "";
	public static String PORT = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String SHOWNAME = "";
	public static String MaxChannel = "";
	public static int CurrentChannel = 0;
	/** 0 IP 地址, 1 序列号 */
	public static int DeviceAddress = 0;
	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static ArrayList<String> CurrentMaxChannels;
	/** -2 is the idle value DeviceManageGetChannel resets it to. */
	public static int getChannel = -2;

	/** 设备列表和播放画面的XML文件 */
	public static String RecordXmlname;
	public static String PlaybacksXmlname;
	public static Context mContext;
	public static String versionName = "";
	/** The parser for devices added by IP address (DeviceAddress 0). */
	public static int StreamParserType = 4;
}
