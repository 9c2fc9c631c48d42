/*
 * Plain holder for one search hit, filled elsewhere and read by SearchDeviceAdapter. The adapter
 * shows the series, the address as ip:port, and an added marker while isAdd is true.
 */
package com.qualaRia;

/**
 * One device found by the search.
 */
public class BeanSearch {
	private String DeviceSeries;
	private String DeviceRemoteIP;
	private int TcpPort;
	/** 已添加到设备列表 */
	private boolean isAdd;

	public String getDeviceSeries() {
		return DeviceSeries;
	}

	public void setDeviceSeries(String deviceSeries) {
		DeviceSeries = deviceSeries;
	}

	public String getDeviceRemoteIP() {
		return DeviceRemoteIP;
	}

	public void setDeviceRemoteIP(String deviceRemoteIP) {
		DeviceRemoteIP = deviceRemoteIP;
	}

	public int getTcpPort() {
		return TcpPort;
	}

	public void setTcpPort(int tcpPort) {
		TcpPort = tcpPort;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
}
