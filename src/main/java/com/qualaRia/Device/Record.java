/*
 * Holds one device's connection settings and channel names in public string fields with accessors.
 * The channel count is stored as text and capped at 32 by the parameterised constructors and by
 * getMC, so code that sizes arrays from getMC sees at most 32. Channel names either accumulate one
 * at a time through setChannels(String) or are replaced as a whole through setChannels(ArrayList).
 */
package com.qualaRia.Device;

import java.util.ArrayList;

public class Record {

	public String Address;
	public String Port;
	public String ShowName;
	public String UserName;
	public String Password;
	public String MaxChannel;
	public String CurrentC="0";

	public boolean isDeletedev =false;
	public int deviceAddress = 0;
	private ArrayList<String> channels;

	/**
	 * Defaults used when XML elements are missing: port "0", channel count "16", current channel
	 * "0".
	 */
	public Record() {
		Address = "";
		Port = "0";
		ShowName = "";
		UserName = "";
		Password = "";
		CurrentC = "0";
		MaxChannel = "16";
		deviceAddress = 0;
	}

	public Record(int i, String Ad, String Pt, String SN, String UN, String PW, String MC, String CC,int deviceaddress) {
		Address = Ad;
		Port = Pt;
		ShowName = SN;
		UserName = UN;
		Password = PW;
		// MC must parse as an int or NumberFormatException is thrown; "40" is stored as "32",
		// while "8" is stored as given.
		if(Integer.parseInt(MC)>32){
			MaxChannel = "32";
		}else{
			MaxChannel = MC;
		}
		
		CurrentC = CC;
		this.deviceAddress = deviceaddress;
	}
	public Record(int i, String Ad, String Pt, String SN, String UN, String PW, String MC, String CC,ArrayList<String> channels,int deviceaddress) {
		Address = Ad;
		Port = Pt;
		ShowName = SN;
		UserName = UN;
		Password = PW;
		if(Integer.parseInt(MC)>32){
			MaxChannel = "32";
		}else{
			MaxChannel = MC;
		}
		
		CurrentC = CC;
		// The list is kept by reference, so later changes by the caller show here.
		this.channels = channels;
		this.deviceAddress = deviceaddress;
	}

	public int getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(int deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getAd() {
		return Address;
	}

	public void setAd(String address) {
		Address = address;
	}

	public String getPt() {
		return Port;
	}

	public void setPt(String port) {
		Port = port;
	}

	public void setSn(String SN) {
		ShowName = SN;
	}

	public String getSn() {
		return ShowName;
	}

	public void SetUn(String UN) {
		UserName = UN;
	}

	public String getUn() {
		return UserName;
	}

	public void setPw(String PW) {
		Password = PW;
	}

	public String getPw() {
		return Password;
	}

	public void setMC(String MC) {
		MaxChannel = MC;
	}

	public String getMC() {
		// Capping again on read covers setMC, which stores any text: after setMC("48") this
		// rewrites the field and returns "32". Non-numeric text throws NumberFormatException.
		if(Integer.parseInt(MaxChannel)>32){
			MaxChannel = "32";
		}
		return MaxChannel;
	}

	public void setCurrentC(String CC) {
		CurrentC = CC;
	}

	public String getCurrentC() {
		return CurrentC;
	}

	public ArrayList<String> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<String> channels) {
		this.channels = channels;
	}
	public void setChannels(String channel) {
		// The list is created on the first name and then appended to; ReadXML calls this once per
		// Channel element.
		if(this.channels==null){
			this.channels = new ArrayList<String>();
		}
		this.channels.add(channel);
	}
	@Override
	public String toString() {
		// Only the first channel name is shown, or null when there are none.
		return "Record [Address=" + Address + ", Port=" + Port + ", ShowName="
				+ ShowName + ", MaxChannel=" + MaxChannel + ", CurrentC="
				+ CurrentC + ", UserName=" + UserName + ", Password="
				+ Password + ", channels="
				+ (channels == null || channels.isEmpty() ? null : channels.get(0)) + "]";
	}
}
