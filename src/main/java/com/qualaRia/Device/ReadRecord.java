/*
 * Loads device records and a single local setting from XML files whose paths callers pass in. Each
 * method creates the file when it is absent, returning an empty list or the default. Otherwise it
 * passes a stream to ReadXML for parsing. readHistoryRecord also copies the first record's
 * connection fields into StreamData's static fields, which makes the first device in the file the
 * current one.
 */
package com.qualaRia.Device;

import com.qualaRia.StreamData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadRecord {
	/**
	 * An IOException from creating or opening the file is printed, and the method returns the list
	 * built so far, which is empty if parsing never ran.
	 */
	public static ArrayList<Record> readHistoryRecord(String xmlname) {
		ArrayList<Record> list = new ArrayList<Record>();
		try {
			File mfile = new File(xmlname);
			FileInputStream inputStream;
			// 如果XML文件不存在创建

			if (!mfile.exists())
				mfile.createNewFile();

			else {
				inputStream = new FileInputStream(mfile);
				list = ReadXML.ReadoutXML(inputStream);
				// Only a non-empty result updates StreamData. CurrentChannel is parsed from
				// CurrentC, which defaults to "0" when the element is empty. ReadXML.ReadoutXML
				// already closes the stream in its finally block.
				if (list.size()>0) {
					StreamData.ADDRESS = list.get(0).getAd();
					StreamData.PORT = list.get(0).getPt();
					StreamData.USERID = list.get(0).getUn();
					StreamData.PASSWORD = list.get(0).getPw();
					StreamData.SHOWNAME = list.get(0).getSn();
					StreamData.MaxChannel = list.get(0).getMC();
					StreamData.CurrentChannel = Integer.parseInt(list.get(0).getCurrentC());
					inputStream.close();
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Record> readRecord(String xmlName) {
		List<Record> list = new ArrayList<Record>();
		try {
			File mfile = new File(xmlName);
			FileInputStream inputStream;
			// 如果XML文件不存在创建

			if (!mfile.exists())
				mfile.createNewFile();

			else {
				inputStream = new FileInputStream(mfile);
				list = ReadXML.ReadoutXML(inputStream);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the PTZ step from the config file: 5 when the file is new, fails to open, or has no
	 * parsable value.
	 */
	public static int readLocalConfig(String xmlName){
		int ptzstep = 5;
		try {
			File mfile = new File(xmlName);
			FileInputStream inputStream;
			// 如果XML文件不存在创建

			if (!mfile.exists())
				mfile.createNewFile();

			else {
				inputStream = new FileInputStream(mfile);
				ptzstep = ReadXML.ReadLocalConfig(inputStream);
			}

		} catch (IOException e) {
			// Same value as the initial default, so callers see 5 on any IO failure.
			ptzstep = 5;
		}
		return ptzstep;
	}
}
