/*
 * End-to-end tests of Live4Preview, the four-pane live view, with every pane's player talking to
 * AppTest's loopback device. A player opens a connection and sends a PLAY line with the address,
 * the zero-based channel, a value the tests always expect as 1, the user and the password. The
 * tests read these lines to prove which device and channel a control chose, and send ALARM or ERR
 * lines back. Status messages go straight to the view's handler so the tests can check the status
 * bar, buttons and dialogs each state produces. Screens the view starts are built separately, and
 * their results are passed back by hand.
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Player.Core.PlayerCore;
import com.qualaRia.Device.ReadRecord;
import com.qualaRia.Device.Record;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class LiveViewTest extends AppTest {
	private static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP;

	/**
	 * Returns the message of the latest alert dialog, for tests that check which error or notice
	 * was shown.
	 */
	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static int shown(View view) {
		// Prefers an ImageView's drawable and falls back to the background, so one helper covers
		// image buttons and plain views.
		return shadowOf(view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void startRestoresPanesPlaysThemAndEndsOnTheRefusedLicence() throws Exception {
		// IsAuto is set before start, and the serial-number pane in slot 1 is reached through the
		// loopback cloud.
		options(o -> o.IsAuto = true);
		cloudAtDevice();
		savePanes(new Record(), new Record(0, "SN0001", "0", "Box", "admin", "pw", "4", "0", 1));
		Live4Preview a = startLive();
		// Slot 1 plays with its serial number as the address, on channel 0.
		assertEquals("PLAY SN0001 0 1 admin pw", device.line());
		assertEquals("Box", a.CurrentRecord[1].ShowName);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		status(a, 0, 0);
		// Status 0 for pane 0 leaves the version text in the status bar.
		assertEquals("v1.0", a.mStatusBar.getText().toString());
	}

	@Test
	public void passwordLockAsksAtStart() throws Exception {
		options(o -> {
			o.IsPassword = true;
			o.Password = "1234";
		});
		Live4Preview a = startLive();
		// A stored password makes the view ask through AcPassword first.
		Intent ask = next(a);
		AcPassword p = Robolectric.buildActivity(AcPassword.class, ask).setup().get();
		type(p, R.id.txtPassword, "12");
		p.findViewById(R.id.btnOK).performClick();
		toast(R.string.password_error);
		// A wrong entry shows a toast and keeps the screen open for another try.
		assertFalse(p.isFinishing());
		type(p, R.id.txtPassword, "1234");
		p.findViewById(R.id.btnOK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		// RESULT_OK keeps the live view open; further down, the result from Cancel finishes it.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
		assertFalse(a.isFinishing());
		p = Robolectric.buildActivity(AcPassword.class, ask).setup().get();
		p.findViewById(R.id.btnCancel).performClick();
		shadowOf(a).receiveResult(ask, shadowOf(p).getResultCode(), null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyPaneChoosesADeviceAndChannelFromTheList() throws Exception {
		saveDevices(record("Gate", "4"));
		Live4Preview a = startLive();
		// On an empty pane, play, a channel button and a pane touch each open the device list
		// instead of playing.
		a.findViewById(R.id.play).performClick();
		assertEquals(DeviceList.class.getName(), screen(next(a)));
		touch(a.findViewById(R.id.ch1), DOWN);
		assertEquals(DeviceList.class.getName(), screen(next(a)));
		touch(a.mImageView[0], DOWN);
		Intent choose = next(a);
		DeviceList list = Robolectric.buildActivity(DeviceList.class, choose).setup().get();
		ExpandableListView tree = list.findViewById(R.id.historylist);
		tree.expandGroup(0);
		// Flat position 3 is three rows past the group row, which is child index 2, the third
		// channel, sent as channel 2.
		tree.performItemClick(null, 3, 0);
		assertTrue(list.isFinishing());
		// The result is RESULT_CANCELED, yet the chosen channel still plays, because the list's
		// choice reaches the view through shared state (DeviceListTest shows it setting
		// StreamData).
		shadowOf(a).receiveResult(choose, Activity.RESULT_CANCELED, null);
		assertEquals("PLAY 127.0.0.1 2 1 admin pw", device.line());
		assertEquals("Gate", text(a, R.id.tvwAddressShow));
	}

	@Test
	public void playStopAndTheStatusPoll() throws Exception {
		savePanes(record("Gate", "4"));
		Live4Preview a = startLive();
		View play = a.findViewById(R.id.play), pause = a.findViewById(R.id.pause);
		assertEquals("PLAY 127.0.0.1 0 1 admin pw", device.line());
		waitFor(() -> a.GetPlayerState(0) == 1);
		// Pausing and then playing restarts the pane, so a second PLAY line arrives on a new
		// connection.
		pause.performClick();
		play.performClick();
		// Each later status message is fed the pane's real state, so the bar and the play and
		// pause buttons follow the player.
		status(a, 4, 0);
		assertEquals(app.getString(R.string.connectserver), a.mStatusBar.getText().toString());
		assertEquals("PLAY 127.0.0.1 0 1 admin pw", device.line());
		waitFor(() -> a.GetPlayerState(0) == 1);
		status(a, a.GetPlayerState(0), 0);
		assertEquals(app.getString(R.string.play), a.mStatusBar.getText().toString());
		assertEquals(View.GONE, play.getVisibility());
		assertEquals(View.VISIBLE, pause.getVisibility());
		pause.performClick();
		status(a, a.GetPlayerState(0), 0);
		assertEquals(app.getString(R.string.stop), a.mStatusBar.getText().toString());
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.GONE, pause.getVisibility());
		// With the device socket closed, the next play cannot connect and reaches state 3, whose
		// message shows the connect-failure text.
		device.server.close();
		play.performClick();
		waitFor(() -> a.GetPlayerState(0) == 3);
		status(a, a.GetPlayerState(0), 0);
		assertEquals(app.getString(R.string.connectserverfail), a.mStatusBar.getText().toString());
	}

	@Test
	public void channelButtonsPlayTheirChannelAndTheSwitchWrapsGroups() throws Exception {
		savePanes(record("Gate", "12"));
		Live4Preview a = startLive();
		TextView ch1 = a.findViewById(R.id.ch1);
		device.line(); // the pane the licence check stopped plays again
		touch(a.findViewById(R.id.ch3), DOWN);
		// ch3 is the third button, so its channel is sent as 2, counting from zero.
		assertEquals("PLAY 127.0.0.1 2 1 admin pw", device.line());
		View next = a.findViewById(R.id.changeChannelbtn);
		next.performClick();
		// Twelve channels split into groups of eight buttons. The switch moves ch1 to label 9, so
		// ch2 shows label 10 and sends channel 9.
		assertEquals("9", ch1.getText().toString());
		touch(a.findViewById(R.id.ch2), DOWN);
		assertEquals("PLAY 127.0.0.1 9 1 admin pw", device.line());
		next.performClick();
		// From the last group the switch wraps back to label 1.
		assertEquals("1", ch1.getText().toString());
	}

	@Test
	public void snapshotNeedsPlayAndStorage() throws Exception {
		// The missing-storage toast comes first even while playing, so storage is checked before
		// play state; once paused, the snapshot is refused.
		Live4Preview a = playing("4");
		View snap = a.findViewById(R.id.snap);
		snap.performClick();
		toast(R.string.NoSdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		snap.performClick();
		toast(R.string.savetips);
		a.findViewById(R.id.pause).performClick();
		snap.performClick();
		toast(R.string.nopictips);
	}

	@Test
	public void recordStartsAndStopsOnTheSelectedPane() throws Exception {
		Live4Preview a = playing("4");
		View rec = a.findViewById(R.id.live_record);
		rec.performClick();
		toast(R.string.NoSdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		rec.performClick();
		toast(R.string.start_record);
		// Recording is flagged on the selected pane's player and the button changes image; the
		// second press stops recording.
		assertTrue(a.mPlayerCore[0].GetIsSnapVideo());
		assertEquals(R.drawable.live_record_selected, shown(rec));
		rec.performClick();
		// The toast text is built from Config.ReadyVideo, so changing that path changes the
		// expected message.
		assertEquals("Recording saved to " + Config.ReadyVideo, ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.live_record_normal, shown(rec));
		a.findViewById(R.id.pause).performClick();
		rec.performClick();
		toast(R.string.only_play_record);
	}

	@Test
	public void talkOpensOnOnePaneAtATime() throws Exception {
		Record gate = record("Gate", "4");
		// The same device in two panes gives two players, and each can try to open talk.
		savePanes(gate, gate);
		Live4Preview a = startLive();
		View talk = a.findViewById(R.id.btnaudioppt);
		waitFor(() -> a.GetPlayerState(0) == 1);
		talk.performClick();
		assertTrue(a.mPlayerCore[0].GetIsPPT());
		assertEquals(R.drawable.audioppton, shown(talk));
		// With pane 1 selected and not playing, the talk button refuses with a toast.
		touch(a.mImageView[1], DOWN);
		talk.performClick();
		toast(R.string.ppt);
		a.findViewById(R.id.play).performClick();
		waitFor(() -> a.GetPlayerState(1) == 1);
		// Talk is already open on pane 0, so pane 1 gets a dialog and its own talk stays off.
		talk.performClick();
		assertEquals(app.getString(R.string.ppthaveopen), dialog());
		assertFalse(a.mPlayerCore[1].GetIsPPT());
		touch(a.mImageView[0], DOWN);
		// Back on pane 0, the button turns talk off and restores its icon.
		talk.performClick();
		assertFalse(a.mPlayerCore[0].GetIsPPT());
		assertEquals(R.drawable.audioppt, shown(talk));
	}

	@Test
	public void ptzButtonsPresetsAndControlPointsReachTheDevice() throws Exception {
		Live4Preview a = playing("4");
		// Drops the first PLAY line so the lines read next are the PTZ commands.
		device.line();
		((ViewPager) a.findViewById(R.id.vpPannel)).setCurrentItem(2);
		View up = a.findViewById(R.id.imgbtnUp);
		touch(up, DOWN);
		// Each control sends one line of two numbers. A direction's press and release differ in
		// the first number, and presets carry the chosen number second: btnpreset3 sends 3, and
		// point 7 sends 7.
		assertEquals("9 5", device.line());
		touch(up, UP);
		assertEquals("0 5", device.line());
		touch(a.findViewById(R.id.eight_left_up), DOWN);
		assertEquals("21 5", device.line());
		touch(a.findViewById(R.id.btnpreset3), DOWN);
		assertEquals("16 3", device.line());
		a.findViewById(R.id.control_pointnumber).performClick();
		PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Choosing 7 in the popup sets the point number that set, call and delete then send.
		pop.getContentView().findViewById(R.id.control_tv7).performClick();
		assertEquals("7", text(a, R.id.control_pointnumber));
		a.findViewById(R.id.control_set).performClick();
		assertEquals("17 7", device.line());
		a.findViewById(R.id.control_call).performClick();
		assertEquals("16 7", device.line());
		a.findViewById(R.id.control_delete).performClick();
		assertEquals("18 7", device.line());
		a.findViewById(R.id.control_circle).performClick();
		assertEquals("15 5", device.line());
		a.findViewById(R.id.pause).performClick();
		a.findViewById(R.id.control_set).performClick();
		// While paused, point commands are refused with a toast instead of being sent.
		toast(R.string.warningplay);
	}

	@Test
	public void panesSelectDoubleTapToSingleViewAndThePagerDot() throws Exception {
		// Three panes are saved (Gate, an empty Record and Yard) and savePanes pads the fourth as
		// empty.
		savePanes(record("Gate", "4"), new Record(), record("Yard", "4"));
		Live4Preview a = startLive();
		waitFor(() -> a.GetPlayerState(0) == 1);
		touch(a.mImageView[2], DOWN);
		// The selected pane's frame shows fourview_1, and the others show fourview_0.
		assertEquals(R.drawable.fourview_1, shown(a.findViewById(R.id.LinearLayout_Image2)));
		assertEquals(R.drawable.fourview_0, shown(a.findViewById(R.id.LinearLayout_Image0)));
		assertEquals("Yard", text(a, R.id.tvwAddressShow));
		// Two touches in a row on one pane switch to single view and hide the others. The next
		// touches toggle the direction pad, and the second of them also returns to four panes.
		touch(a.mImageView[0], DOWN);
		touch(a.mImageView[0], DOWN);
		assertEquals(View.GONE, a.mImageView[1].getVisibility());
		View pad = a.findViewById(R.id.eight_Direction);
		touch(a.mImageView[0], DOWN);
		assertEquals(View.VISIBLE, pad.getVisibility());
		touch(a.mImageView[0], DOWN);
		assertEquals(View.GONE, pad.getVisibility());
		assertEquals(View.VISIBLE, a.mImageView[1].getVisibility());
		((ViewPager) a.findViewById(R.id.vpPannel)).setCurrentItem(2);
		ViewGroup dots = a.findViewById(R.id.llIndictator);
		// The dot for the current page shows page_indicator_0, and the others show
		// page_indicator_1.
		assertEquals(R.drawable.page_indicator_0, shown(dots.getChildAt(2)));
		assertEquals(R.drawable.page_indicator_1, shown(dots.getChildAt(0)));
	}

	@Test
	public void alarmHighlightsSoundsAndShowsItsDevice() throws Exception {
		options(o -> {
			o.IsAlarm = true;
			o.AlarmType = 2;
		});
		// Gives the alarm sound a length of 1000 ms with no preparation delay, so the shadow media
		// player can play it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Live4Preview a = playing("4");
		View alarm = a.findViewById(R.id.alarm);
		alarm.performClick();
		// With no alarm received yet, the button only shows a toast.
		toast(R.string.no_alarm);
		device.line();
		// An ALARM line from the device fills PlayerCore.LastAlarmFrame. The next status message
		// then lights the button and loops the sound, since AlarmType 2 repeats.
		device.send("ALARM 1 2");
		waitFor(() -> PlayerCore.LastAlarmFrame.Address != null);
		status(a, a.GetPlayerState(0), 0);
		assertEquals(R.drawable.alarm_hight, shown(alarm));
		assertTrue(a.mediaPlayerAlarm.isPlaying());
		assertTrue(a.mediaPlayerAlarm.isLooping());
		alarm.performClick();
		// Opening the alarm shows the device name, channel and type, and silences the sound.
		assertEquals("Name:Gate\nChannel:CH02\nAlarm type:Motion detected", dialog());
		assertFalse(a.mediaPlayerAlarm.isPlaying());
		assertEquals(R.drawable.alarm_normal, shown(alarm));
	}

	@Test
	public void connectFailuresReplayAndErrorsStopThePane() throws Exception {
		savePanes(new Record(), record("Gate", "4"));
		Live4Preview a = startLive();
		// After five failure messages, pane 1 is still at state 0; the sixth message triggers the
		// replay that sends PLAY.
		for (int i = 0; i < 5; i++) {
			status(a, 3, 1);
		}
		assertEquals(0, a.GetPlayerState(1));
		status(a, 3, 1);
		assertEquals("PLAY 127.0.0.1 0 1 admin pw", device.line());
		// ERR -1 sets the player state to -1, and its status message shows the password dialog and
		// stops the pane at state 2.
		device.send("ERR -1");
		waitFor(() -> a.GetPlayerState(1) == -1);
		status(a, a.GetPlayerState(1), 1);
		assertEquals(app.getString(R.string.passworderro), dialog());
		assertEquals(2, a.GetPlayerState(1));
		touch(a.mImageView[1], DOWN);
		a.findViewById(R.id.play).performClick();
		device.line();
		// ERR -12 leads to the invalid-device dialog in the same way.
		device.send("ERR -12");
		waitFor(() -> a.GetPlayerState(1) == -12);
		status(a, a.GetPlayerState(1), 1);
		assertEquals(app.getString(R.string.invaliddevice), dialog());
	}

	@Test
	public void optionsAreAppliedOnReturn() throws Exception {
		Live4Preview a = startLive();
		a.findViewById(R.id.ptzbtn).performClick();
		Intent intent = next(a);
		assertEquals(AcOption.class.getName(), screen(intent));
		// The options are saved while AcOption is on top, and the view applies them when the
		// result arrives, whatever the result code.
		options(o -> o.IsScaleFitCenter = true);
		shadowOf(a).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// Pane 3 was never selected, yet it also takes the fit-centre scale.
		assertEquals(ScaleType.FIT_CENTER, a.mImageView[3].getScaleType());
	}

	@Test
	public void anotherAppAddsAndPlaysADevice() throws Exception {
		// Extras that describe a device make the view start Settings to add it before playing.
		Intent call = new Intent().putExtra("deviceName", "Door").putExtra("address", "127.0.0.1")
				.putExtra("port", String.valueOf(device.server.getLocalPort())).putExtra("username", "admin")
				.putExtra("password", "pw").putExtra("maxChannel", "1");
		Live4Preview a = startLive(call);
		Intent add = next(a);
		Settings s = Robolectric.buildActivity(Settings.class, add).setup().get();
		// With valid extras, Settings saves and finishes at once, without user input.
		assertTrue(s.isFinishing());
		assertEquals("Door", ReadRecord.readRecord(StreamData.RecordXmlname).get(0).ShowName);
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		assertEquals("PLAY 127.0.0.1 0 1 admin pw", device.line());
	}

	@Test
	public void anotherAppsRejectedAddPlaysNothingWhenCancelledAndPlaysOnceFixed() throws Exception {
		// Port "80a" is not a number, so Settings shows the port error and stays open.
		Intent call = new Intent().putExtra("deviceName", "Door").putExtra("address", "127.0.0.1")
				.putExtra("port", "80a").putExtra("username", "admin")
				.putExtra("password", "pw").putExtra("maxChannel", "1");
		Live4Preview a = startLive(call);
		Intent add = next(a);
		Settings s = Robolectric.buildActivity(Settings.class, add).setup().get();
		assertEquals(app.getString(R.string.SettingPortErro), dialog());
		click(s, R.id.Cancel);
		shadowOf(a).receiveResult(add, shadowOf(s).getResultCode(), null);
		// Cancelling leaves pane 0 empty, and nothing is played.
		assertEquals("", a.CurrentRecord[0].Address);
		s = Robolectric.buildActivity(Settings.class, add).setup().get();
		// The retry fixes the port by hand, and saving then plays the device.
		type(s, R.id.port, String.valueOf(device.server.getLocalPort()));
		click(s, R.id.back);
		shadowOf(a).receiveResult(add, shadowOf(s).getResultCode(), null);
		assertEquals("PLAY 127.0.0.1 0 1 admin pw", device.line());
	}

	@Test
	public void aChannelTappedBeforeTheLiveViewStartsPlaysOnItsPaneAndIsSaved() throws Exception {
		cloudAtDevice();
		// A serial-number device (last argument 1), reached through the loopback cloud.
		saveDevices(new Record(0, "SN0001", "0", "Box", "admin", "pw", "4", "0", 1));
		ExpandableListView tree = Robolectric.buildActivity(DeviceList.class).setup().get().findViewById(R.id.historylist);
		tree.expandGroup(0);
		// Tapping the first channel before the live view exists makes that device current, and the
		// view plays it on pane 0 once started.
		tree.performItemClick(null, 1, 0);
		Live4Preview a = startLive();
		assertEquals("PLAY SN0001 0 1 admin pw", device.line());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Record pane = ReadRecord.readRecord(StreamData.PlaybacksXmlname).get(0);
		// Back saves the pane with its name, channel 0, channel count 4 and the serial-number form
		// 1.
		assertEquals("Box 0 of 4 1", pane.ShowName + " " + pane.CurrentC + " of " + pane.MaxChannel + " " + pane.deviceAddress);
	}

	@Test
	public void anotherAppsSerialNumberDeviceFillsTheFourPanesAtTheCloud() throws Exception {
		cloudAtDevice();
		// An empty port is accepted for a serial-number address.
		Intent call = new Intent().putExtra("deviceName", "Box4").putExtra("address", "SN0004").putExtra("port", "")
				.putExtra("username", "admin").putExtra("password", "pw").putExtra("maxChannel", "4");
		Live4Preview a = startLive(call);
		Intent add = next(a);
		Robolectric.buildActivity(Settings.class, add).setup();
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		// A four-channel device fills all four panes, one channel each. The connections arrive in
		// any order, so their first lines are compared as a sorted set.
		assertEquals(new TreeSet<String>(Arrays.asList("PLAY SN0004 0 1 admin pw", "PLAY SN0004 1 1 admin pw",
				"PLAY SN0004 2 1 admin pw", "PLAY SN0004 3 1 admin pw")), device.firstLines(4));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		List<Record> panes = ReadRecord.readRecord(StreamData.PlaybacksXmlname);
		for (int i = 0; i < 4; i++) {
			// Pane i is saved on channel i; pane 3, for example, is on channel 3 of 4.
			assertEquals(i + " of 4", panes.get(i).CurrentC + " of " + panes.get(i).MaxChannel);
		}
	}

	@Test
	public void backSavesPanesAndDevicesStopsAndEnds() throws Exception {
		Live4Preview a = playing("4");
		a.findViewById(R.id.imgbtnBack).performClick();
		// imgbtnBack opens the main menu, whereas the Back key below ends the app.
		assertEquals(AcMain.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
		// A device added to the in-memory list must reach the saved file when Back is pressed.
		StreamData.myHistoryRecList.add(record("Yard", "8"));
		// Clears the kill recorded by the licence check, so the assertion below sees the kill
		// caused by Back.
		ShadowProcess.reset();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		List<Record> panes = ReadRecord.readRecord(StreamData.PlaybacksXmlname);
		assertEquals(4, panes.size());
		assertEquals("Gate", panes.get(0).ShowName);
		assertEquals("Yard", ReadRecord.readRecord(StreamData.RecordXmlname).get(0).ShowName);
		// Back stops the pane, leaving it at state 2.
		assertEquals(2, a.GetPlayerState(0));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(a.isFinishing());
	}

	@Test
	public void landscapeHidesTheControls() throws Exception {
		Live4Preview a = startLive();
		Configuration c = new Configuration(a.getResources().getConfiguration());
		c.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape hides the bottom controls and the status row, and portrait shows them again.
		live.configurationChange(c);
		assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.Statulinear).getVisibility());
		c.orientation = Configuration.ORIENTATION_PORTRAIT;
		live.configurationChange(c);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
	}
}
