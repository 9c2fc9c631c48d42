/*
 * Loads the app's stored state into StreamData when the app starts. It builds the two XML paths
 * under the app's private files directory, reads the package version name, and loads the saved
 * devices and saved panes. The lists change only when InitInfo runs again, which is why the tests
 * call it after rewriting the files.
 */
package com.SearchSource;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.qualaRia.StreamData;
import com.qualaRia.Device.ReadRecord;
import com.qualaRia.Device.Record;

import java.io.File;
import java.util.ArrayList;

/**
 * Initializes the application's data.
 */
public class Utility {
	public static void InitInfo(Context context) {
		StreamData.RecordXmlname = new File(context.getFilesDir(), "record.xml").getPath();
		StreamData.PlaybacksXmlname = new File(context.getFilesDir(), "playbacks.xml").getPath();
		// If the package lookup fails, versionName keeps whatever value it held before.
		try {
			StreamData.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// readHistoryRecord also makes the first device current.
		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		StreamData.myPlaybacksRecList = new ArrayList<Record>(ReadRecord.readRecord(StreamData.PlaybacksXmlname));
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
