// Stand-in for the SDK's search of the network for devices. The devices "found" are read from
// the text file named by the system property search.devices, one "serial,ip,port" a line
// (ip empty for a device reached by serial number only).
package com.stream;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.Player.Source.TDeviceInfor;

public class HzxmSearchParser {
	private ArrayList<TDeviceInfor> devices = new ArrayList<TDeviceInfor>();
	private int next = 0;

	/** Reads the devices and returns their count; 0 without property, file or lines. */
	public int GetDeviceFromServer() {
		Cleanup();
		String path = System.getProperty("search.devices");
		if (path == null) {
			return 0;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] parts = line.split(",", -1);
				if (parts.length < 3) {
					continue;
				}
				TDeviceInfor info = new TDeviceInfor();
				info.DeviceSeries = parts[0].trim();
				info.DeviceRemoteIP = parts[1].trim();
				try {
					info.TcpPort = Integer.parseInt(parts[2].trim());
				} catch (NumberFormatException e) {
					continue;
				}
				devices.add(info);
			}
		} catch (IOException e) {
			devices.clear();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return devices.size();
	}

	/** The devices in file order; null once all are given. */
	public TDeviceInfor GetNextDevice() {
		if (next >= devices.size()) {
			return null;
		}
		return devices.get(next++);
	}

	public void Cleanup() {
		devices.clear();
		next = 0;
	}
}
