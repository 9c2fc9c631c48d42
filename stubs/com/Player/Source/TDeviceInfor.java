// Stand-in for the player SDK's TDeviceInfor: one device found by a network search.
package com.Player.Source;

public class TDeviceInfor {
	public String DeviceSeries;
	public String DeviceRemoteIP;
	public int TcpPort;
}
