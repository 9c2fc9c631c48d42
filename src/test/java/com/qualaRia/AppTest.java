/*
 * Base class for the Robolectric UI tests. Before each test it clears the StreamData
 * current-device fields and search list, reloads stored state through Utility.InitInfo, and opens
 * a loopback server socket that stands in for a device. After each test it closes that socket and
 * clears the search.devices property. Helpers write saved devices, panes and options the way the
 * app reads them, start the live view past its licence check, and drive views with touches, clicks
 * and looper idling. Tests then check what the device socket receives.
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.SearchSource.Utility;
import com.qualaRia.Device.Record;
import com.qualaRia.Device.SaveRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** Shared set-up: fresh app state, loopback devices and the live view started behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Context app;
	protected Device device;
	protected ActivityController<Live4Preview> live;

	@Before
	public void reset() throws IOException {
		app = RuntimeEnvironment.getApplication();
		// The chained assignment sets every current-device string to the empty string, so no
		// device from an earlier test leaks in.
		StreamData.ADDRESS = StreamData.PORT = StreamData.USERID = StreamData.PASSWORD = StreamData.SHOWNAME = StreamData.MaxChannel = "";
		StreamData.CurrentChannel = StreamData.DeviceAddress = 0;
		StreamData.getChannel = -2;
		StreamData.searchlist.clear();
		Live4Preview.IsinPlayerView = true;
		// A new alarm frame each run means an alarm from an earlier test is never seen.
		PlayerCore.LastAlarmFrame = new TAlarmFrame();
		Utility.InitInfo(app);
		// Each new Device binds a new free port, and record() and cloudAtDevice() read that port,
		// so they must run after this line.
		device = new Device();
	}

	@After
	public void closeDevice() throws IOException {
		device.server.close();
		System.clearProperty("search.devices");
	}

	/** The devices the search finds: "serial,ip,port" lines. */
	protected static void found(String lines) throws IOException {
		File f = File.createTempFile("found", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), lines.getBytes());
		// Only the file path goes into the property; DeviceListTest shows the search returning one
		// result per line of that file.
		System.setProperty("search.devices", f.getPath());
	}

	/** A saved device with the given channel count, reached at the loopback device. */
	protected Record record(String name, String channels) {
		// The last argument ends up as deviceAddress, 0 here for an IP address. The port is this
		// test's loopback socket, so the player connects to it.
		return new Record(0, "127.0.0.1", String.valueOf(device.server.getLocalPort()), name, "admin", "pw", channels, "0", 0);
	}

	/** The cloud server that serial-number devices are reached through: the loopback device. */
	protected void cloudAtDevice() {
		// With isDefaultCloud off, serial-number devices are reached at the given server and port,
		// which here is the loopback device.
		options(o -> {
			o.isDefaultCloud = false;
			o.cloudServer = "127.0.0.1";
			o.cloudPort = String.valueOf(device.server.getLocalPort());
		});
	}

	protected void saveDevices(Record... records) {
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, new ArrayList<Record>(Arrays.asList(records)));
		// Reloads StreamData from the file just written, so myHistoryRecList holds these records.
		Utility.InitInfo(app);
	}

	/** The panes Back saves: the given records first, empty ones after. */
	protected void savePanes(Record... records) {
		ArrayList<Record> panes = new ArrayList<Record>(Arrays.asList(records));
		// Pads the list to the four panes the live view saves; two records, for example, get two
		// empty Record panes after them.
		while (panes.size() < 4) {
			panes.add(new Record());
		}
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, panes);
	}

	protected void options(java.util.function.Consumer<OptionInfo> change) {
		OptionInfo info = Option.Read(app);
		// Reading first and saving after keeps every other stored option as it was.
		change.accept(info);
		Option.Save(info, app);
	}

	/**
	 * Starts the live view as the launcher does, past the licence check: it is resumed once the check
	 * has refused, so its resume replays the pane the check stopped.
	 */
	protected Live4Preview startLive(Intent intent) throws InterruptedException {
		live = Robolectric.buildActivity(Live4Preview.class, intent).create();
		// create() runs the licence check, which ends in the process kill that Robolectric
		// records. Starting and resuming the activity waits until that kill has happened.
		waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		Thread.sleep(600); // the status poll's last round
		live.start().postCreate(null).resume().visible();
		idle();
		return live.get();
	}

	protected Live4Preview startLive() throws InterruptedException {
		return startLive(new Intent(Intent.ACTION_MAIN));
	}

	/** Starts the live view with pane 0 playing the loopback device. */
	protected Live4Preview playing(String channels) throws Exception {
		savePanes(record("Gate", channels));
		Live4Preview a = startLive();
		// State 1 is the state whose status message shows the play text, as
		// playStopAndTheStatusPoll shows.
		waitFor(() -> a.GetPlayerState(0) == 1);
		return a;
	}

	/** Hands a status message to the live view's own handler, as the status poll does. */
	protected void status(Live4Preview a, int state, int pane) throws Exception {
		// The handler field is private, so reflection fetches it. handleMessage is called
		// directly, skipping the message queue, so its effect is visible at once.
		Field field = Live4Preview.class.getDeclaredField("myhandler");
		field.setAccessible(true);
		Message message = Message.obtain();
		message.what = state;
		message.arg1 = pane;
		((Handler) field.get(a)).handleMessage(message);
	}

	protected static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	protected static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	protected void toast(int id) {
		assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
	}

	protected static Intent next(Activity a) {
		// Takes the next start-for-result off the shadow's queue, so two calls return two
		// different starts.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms for up to 5 seconds and fails with "timed out" after that. Each round
		// idles the main looper so that posted UI work runs while the background threads make
		// progress.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
	}

	/**
	 * A loopback device: line() reads what the player sent, taking the next connection when one ends;
	 * send() answers on the connection last read.
	 */
	protected static class Device {
		/**
		 * Port 0 picks any free port, and binding to loopback keeps the connections inside the
		 * test machine.
		 */
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		private BufferedReader in;
		private Socket socket;

		Device() throws IOException {
			// The 5-second accept timeout makes line() throw instead of hanging when the player
			// never connects.
			server.setSoTimeout(5000);
		}

		String line() throws IOException {
			while (true) {
				if (in == null) {
					socket = server.accept();
					socket.setSoTimeout(5000);
					in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				}
				// readLine returns null at end of stream; the loop then drops the reader and
				// accepts the next connection, so a player that reconnects is read without any
				// extra step.
				String line = in.readLine();
				if (line != null) {
					return line;
				}
				in = null;
			}
		}

		/** The first line of each of the next n connections, sorted. */
		Set<String> firstLines(int n) throws IOException {
			Set<String> lines = new TreeSet<String>();
			// Dropping the reader each round forces a fresh connection. Four panes that each
			// connect once, for example, give four first lines, sorted so that arrival order does
			// not matter.
			for (int i = 0; i < n; i++) {
				in = null;
				lines.add(line());
			}
			return lines;
		}

		void send(String line) throws IOException {
			// Writes on the connection last accepted by line(), so line() must have run first.
			socket.getOutputStream().write((line + "\n").getBytes());
		}
	}
}
