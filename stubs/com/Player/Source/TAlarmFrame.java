// Stand-in for the player SDK's TAlarmFrame: the last alarm a device reported.
package com.Player.Source;

public class TAlarmFrame {
	/** Device that raised the alarm; null means no alarm. */
	public String Address;
	public int Channel;
	public int nAlarmType;
	public int Port;
}
