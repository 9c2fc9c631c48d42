package com.qualaRia;

import android.os.Environment;

/**
 * Where the app stores its files.
 */
public class Config {
	/** 录像保存目录 */
	public static String ReadyVideo = Environment.getExternalStorageDirectory().getPath() + "/qualaRia/video/";
}
