// Stand-in for the player SDK's PlayerCore and the DVR or camera it talks to: no video is
// decoded or drawn. Play opens a TCP connection to the device (for serial-number devices, parser
// type 11, to the P2P server) and sends "PLAY <address> <channel> <streamType> <user> <password>";
// PTZ calls send "cmd arg" lines on it. Until Stop, a new Play or the device closes, it reads the
// device's lines: "ERR <code>" makes GetPlayerState report that code (-1 wrong user or password,
// -12 device error, ...), "ALARM <channel> <type>" sets LastAlarmFrame to this device's address and
// port, that channel and type. Talk, audio, record and snapshot calls only hold what they are given.
package com.Player.Core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import android.content.Context;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;

public class PlayerCore {
	/** The last alarm a device reported; Address null means none. */
	public static volatile TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	/** Stream Play asks for: 0 main, 1 sub. InitParam sets it too. */
	public int MediaStreamType;

	// 0 never played, 4 connecting, 1 playing, 3 connect failed, 2 stopped
	private volatile int state = 0;
	private int parserType;
	private String address;
	private int port;
	private String user;
	private String password;
	private String p2pServer;
	private Socket socket;	// pending or open connection
	private Writer out;		// set once connected
	private int session;	// bumped by Play and Stop, so a stale connect gives up

	private boolean ppt;
	private boolean audio;
	private boolean snapVideo;
	private boolean snapPicture;
	private boolean pptMode;
	private int playModel;
	private String companyIdentity;

	public PlayerCore(Context context, int parserType) {
		this.parserType = parserType;
	}

	public synchronized void InitParam(String address, int port, String user, String password,
			int streamType) {
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
		this.MediaStreamType = streamType;
	}

	/** 11: the address is a serial number reached through the P2P server. */
	public synchronized void SetStreamParserType(int type) {
		parserType = type;
	}

	/** "host*port" */
	public synchronized void SetP2PorDDNSServer(String server) {
		p2pServer = server;
	}

	public void Play(int channel, ImageView view) {
		final Socket s = new Socket();
		final int mySession;
		final boolean p2p;
		final String server;
		final String host;
		final int hostPort;
		final String line;
		synchronized (this) {
			close();
			mySession = ++session;
			socket = s;
			state = 4;
			p2p = parserType == 11;
			server = p2pServer;
			host = address;
			hostPort = port;
			line = "PLAY " + address + " " + channel + " " + MediaStreamType + " " + user + " "
					+ password + "\n";
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				BufferedReader in;
				try {
					String h = host;
					int p = hostPort;
					if (p2p) {
						int star = server.indexOf('*');
						h = server.substring(0, star);
						p = Integer.parseInt(server.substring(star + 1).trim());
					}
					if (h == null || h.trim().length() == 0) {
						throw new IOException("no address");
					}
					s.connect(new InetSocketAddress(h.trim(), p), 3000);
					in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					synchronized (PlayerCore.this) {
						if (session != mySession) {
							s.close();
							return;
						}
						out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
						out.write(line);
						out.flush();
						state = 1;
					}
				} catch (Exception e) {
					// refused, timed out, unparsable, or closed by Stop
					synchronized (PlayerCore.this) {
						if (session == mySession) {
							close();
							state = 3;
						} else {
							try {
								s.close();
							} catch (IOException e2) {
							}
						}
					}
					return;
				}
				readAnswers(in, mySession, host, hostPort);
			}
		}, "PlayerCore-connect");
		t.setDaemon(true);
		t.start();
	}

	// Reads the device's lines until this session ends or the connection closes.
	private void readAnswers(BufferedReader in, int mySession, String host, int hostPort) {
		try {
			String answer;
			while ((answer = in.readLine()) != null) {
				String[] word = answer.trim().split(" +");
				synchronized (this) {
					if (session != mySession) {
						return;
					}
					if (word[0].equals("ERR")) {
						state = Integer.parseInt(word[1]);
					} else if (word[0].equals("ALARM")) {
						TAlarmFrame alarm = new TAlarmFrame();
						alarm.Address = host;
						alarm.Port = hostPort;
						alarm.Channel = Integer.parseInt(word[1]);
						alarm.nAlarmType = Integer.parseInt(word[2]);
						LastAlarmFrame = alarm;
					}
				}
			}
		} catch (Exception e) {
			// closed by Stop, a new Play or the device, or a line it could not read
		}
	}

	public synchronized void Stop() {
		session++;
		close();
		state = 2;
	}

	public int GetPlayerState() {
		return state;
	}

	public void SetPtz(int cmd, int arg) {
		send(cmd + " " + arg + "\n");
	}

	public void SetPtzEx(int cmd, int arg) {
		send(cmd + " " + arg + "\n");
	}

	// Short write on the open connection; ignored when not connected.
	private synchronized void send(String line) {
		if (out == null || state != 1) {
			return;
		}
		try {
			out.write(line);
			out.flush();
		} catch (IOException e) {
		}
	}

	private void close() {
		out = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	public synchronized void StartPPTAudio() {
		ppt = true;
	}

	public synchronized void StopPPTAudio() {
		ppt = false;
	}

	public synchronized boolean GetIsPPT() {
		return ppt;
	}

	/** 1 while talking, 0 otherwise. */
	public synchronized int GetPlayerPPTState() {
		return ppt ? 1 : 0;
	}

	public synchronized void OpenAudio() {
		audio = true;
	}

	public synchronized void CloseAudio() {
		audio = false;
	}

	public synchronized void SetSnapVideo(boolean record) {
		snapVideo = record;
	}

	public synchronized boolean GetIsSnapVideo() {
		return snapVideo;
	}

	public synchronized void SetSnapPicture(boolean snap) {
		snapPicture = snap;
	}

	public synchronized void SetPlayModel(int model) {
		playModel = model;
	}

	public synchronized void SetPPtMode(boolean mode) {
		pptMode = mode;
	}

	public synchronized void SetCompanyIdentity(String identity) {
		companyIdentity = identity;
	}
}
