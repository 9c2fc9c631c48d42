/*
 * Robolectric tests of the device form (Settings), the serial-number scan screen (AcCode) and the
 * search results screen (AcSearch_new). The form is opened to add (Param -1) or to edit a stored
 * position. Edit first copies that record into StreamData's static fields. Devices are saved
 * through the form's OK button and read back from the file named by StreamData.RecordXmlname. The
 * results screen reads StreamData.searchlist and marks rows whose device is already stored.
 * Results between activities are handed over by hand through their shadows, since Robolectric does
 * not launch the next activity itself.
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.qualaRia.Device.ReadRecord;
import com.qualaRia.Device.Record;
import com.zijunlin.Zxing.Demo.AcCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class SettingsTest extends AppTest {
	/**
	 * Building with the given intent before setup lets onCreate see the extras.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private Settings add() {
		return start(Settings.class, new Intent(app, Settings.class).putExtra("Param", -1));
	}

	/** Opens the stored device at that position as DeviceList.onGroupClick does. */
	private Settings edit(int position) {
		// The intent carries only the position and isEdit, so the device's fields must already sit
		// in StreamData before the form starts.
		Record r = StreamData.myHistoryRecList.get(position);
		StreamData.ADDRESS = r.Address;
		StreamData.PORT = r.Port;
		StreamData.USERID = r.UserName;
		StreamData.PASSWORD = r.Password;
		StreamData.SHOWNAME = r.ShowName;
		StreamData.MaxChannel = r.MaxChannel;
		StreamData.DeviceAddress = r.deviceAddress;
		return start(Settings.class, new Intent(app, Settings.class).putExtra("Param", position).putExtra("isEdit", true));
	}

	private static void fill(Activity a, String address, String port, String name) {
		type(a, R.id.address, address);
		type(a, R.id.port, port);
		type(a, R.id.descriptions, name);
	}

	/** Presses OK and gives the message of the dialog it showed, or null. */
	private static String ok(Activity a) {
		// Clearing first keeps a dialog from an earlier OK from being mistaken for this one. A
		// null result then means OK raised no dialog.
		ShadowAlertDialog.reset();
		click(a, R.id.back);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	private static List<Record> saved(String file) {
		// The file is read again on each call, so assertions see what is on disk, not the form's
		// memory.
		return ReadRecord.readRecord(file);
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	private static BeanSearch result(String serial, String ip, int port) {
		BeanSearch b = new BeanSearch();
		b.setDeviceSeries(serial);
		b.setDeviceRemoteIP(ip);
		b.setTcpPort(port);
		return b;
	}

	/** The "Added" mark on each row of the results screen. */
	private static String marks(AcSearch_new s) {
		ListView l = s.findViewById(R.id.searchlist);
		StringBuilder m = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Each row is inflated fresh with a null convertView. For example, "+-" means the
			// first result is stored and the second is not.
			m.append(l.getAdapter().getView(i, null, l).findViewById(R.id.searchAdded).getVisibility() == View.VISIBLE ? '+' : '-');
		}
		return m.toString();
	}

	@Test
	public void addsByAddressOrBySerialNumber() {
		Settings s = add();
		fill(s, "127.0.0.1", "8000", "Gate");
		type(s, R.id.userid, "u");
		type(s, R.id.password, "p");
		// rbtEight is expected to store MaxChannel "8". An untouched device-address spinner gives
		// deviceAddress 0, an address and port device.
		click(s, R.id.rbtEight);
		assertNull(ok(s));
		assertTrue(s.isFinishing());
		Record r = saved(StreamData.RecordXmlname).get(0);
		assertEquals("127.0.0.1|8000|Gate|u|p|8|0", r.Address + "|" + r.Port + "|" + r.ShowName + "|" + r.UserName + "|" + r.Password + "|" + r.MaxChannel + "|" + r.deviceAddress);
		s = add();
		((Spinner) s.findViewById(R.id.deviceAddress)).setSelection(1);
		idle();
		assertEquals(View.GONE, shown(s, R.id.portTableRow));
		assertEquals(View.VISIBLE, shown(s, R.id.btnCode));
		fill(s, "SN42", "", "Cloud");
		assertNull(ok(s));
		// Reading index 0 again and finding SN42 shows the newest device is written first. Its
		// empty port is stored as "0".
		r = saved(StreamData.RecordXmlname).get(0);
		assertEquals("SN42|0|Cloud|1", r.Address + "|" + r.Port + "|" + r.ShowName + "|" + r.deviceAddress);
	}

	@Test
	public void editShowsReadOnlyUnlocksRevertsAndSavesMovingTheDeviceAndItsPane() {
		// A pane named like the edited device lets the rename be checked in the pane list and its
		// file too.
		savePanes(record("Shop", "4"));
		saveDevices(record("Gate", "4"), record("Shop", "4"));
		Settings s = edit(1);
		EditText name = s.findViewById(R.id.descriptions);
		// An edit form opens read-only. R.id.edit makes it focusable, and Cancel restores the
		// stored name and locks it again.
		assertFalse(name.isFocusable());
		assertEquals(View.VISIBLE, shown(s, R.id.edit));
		click(s, R.id.edit);
		assertTrue(name.isFocusable());
		name.setText("Typed");
		click(s, R.id.Cancel);
		assertEquals("Shop", name.getText().toString());
		assertFalse(name.isFocusable());
		click(s, R.id.edit);
		name.setText("Shop2");
		assertNull(ok(s));
		// Shop was at index 1 and is now at index 0, so saving an edit moves the device to the
		// front.
		assertEquals("Shop2", saved(StreamData.RecordXmlname).get(0).ShowName);
		assertEquals("Gate", saved(StreamData.RecordXmlname).get(1).ShowName);
		assertEquals("Shop2", StreamData.myPlaybacksRecList.get(0).ShowName);
		assertEquals("Shop2", saved(StreamData.PlaybacksXmlname).get(0).ShowName);
		// A second save on the same open form must find the device at its new position. Both names
		// then stay in place with no duplicate.
		click(s, R.id.edit);
		name.setText("Shop3");
		assertNull(ok(s));
		List<Record> devices = saved(StreamData.RecordXmlname);
		assertEquals("Shop3 Gate", devices.get(0).ShowName + " " + devices.get(1).ShowName);
	}

	@Test
	public void scannedSerialNumberFillsTheAddress() {
		Settings s = add();
		((Spinner) s.findViewById(R.id.deviceAddress)).setSelection(1);
		idle();
		click(s, R.id.btnCode);
		// The test catches the intent, starts AcCode itself, then hands its result back with
		// receiveResult so the form's result handling fills the address.
		IntentForResult scan = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(AcCode.class.getName(), scan.intent.getComponent().getClassName());
		AcCode code = start(AcCode.class, scan.intent);
		code.mCodeET.setText("SN77");
		code.mOkBtn.performClick();
		shadowOf(s).receiveResult(scan.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
		assertEquals("SN77", text(s, R.id.address));
	}

	@Test
	public void searchFromTheFormOpensTheResultsAndCloses() throws Exception {
		found("SN1,127.0.0.1,8000\n");
		Settings s = add();
		click(s, R.id.btnsearchlist);
		// The form is expected to finish after the search, and the test waits for that instead of
		// checking at once.
		waitFor(s::isFinishing);
		assertEquals(AcSearch_new.class.getName(), next(s).getComponent().getClassName());
		assertEquals("SN1", StreamData.searchlist.get(0).getDeviceSeries());
	}

	@Test
	public void resultsMarkAddedDevicesAndATappedOneIsSavedThenMarked() {
		saveDevices(record("Gate", "4"));
		// SN1 is expected to match the stored Gate by its address and port. SN2 has no IP and
		// matches nothing.
		StreamData.searchlist.add(result("SN1", "127.0.0.1", 8000));
		StreamData.searchlist.add(result("SN2", "", 0));
		AcSearch_new found = start(AcSearch_new.class, new Intent(app, AcSearch_new.class));
		assertEquals("+-", marks(found));
		ListView l = found.findViewById(R.id.searchlist);
		l.getAdapter().getView(1, null, l).performClick();
		IntentForResult tap = shadowOf(found).getNextStartedActivityForResult();
		// Tapping a row starts the form for result with request code 123 and the row index in the
		// "position" extra.
		assertEquals(123, tap.requestCode);
		assertEquals("1#", tap.intent.getStringExtra("position"));
		Settings s = start(Settings.class, tap.intent);
		assertEquals("SN2", text(s, R.id.address));
		assertEquals("0", text(s, R.id.port));
		// The form is prefilled from the result, but the name is empty, so OK shows
		// SettingTitleErro and the results screen stays open.
		assertEquals(app.getString(R.string.SettingTitleErro), ok(s));
		assertFalse(found.isFinishing());
		type(s, R.id.descriptions, "Cloud");
		assertNull(ok(s));
		// A valid save closes the old results screen and starts a new one, where both rows are now
		// marked.
		assertTrue(found.isFinishing());
		Intent again = next(s);
		assertEquals(AcSearch_new.class.getName(), again.getComponent().getClassName());
		assertEquals("++", marks(start(AcSearch_new.class, again)));
	}

	@Test
	public void formRejectsBadPortNoNameNoAddressAndAUsedNameButEditKeepsItsOwn() {
		saveDevices(record("Gate", "4"), record("Shop", "4"));
		Settings s = add();
		// Each row holds the address, port, name, and resource name of the expected message. The
		// rows cover an empty port, a non-digit port, a blank name, an empty address and a name
		// already used.
		String[][] cases = {
				{"127.0.0.1", "", "New", "SettingPortErro"},
				{"127.0.0.1", "80a", "New", "SettingPortErro"},
				{"127.0.0.1", "80", " ", "SettingTitleErro"},
				{"", "80", "New", "SettingServerErro"},
				{"127.0.0.1", "80", "Gate", "SettingExistErro"}};
		for (String[] c : cases) {
			fill(s, c[0], c[1], c[2]);
			// getIdentifier turns the resource name into an id, so the table can hold plain names.
			int id = app.getResources().getIdentifier(c[3], "string", app.getPackageName());
			assertEquals(app.getString(id), ok(s));
		}
		assertFalse(s.isFinishing());
		// No rejected OK finished the form or changed the two stored devices.
		assertEquals(2, saved(StreamData.RecordXmlname).size());
		s = edit(0);
		click(s, R.id.edit);
		type(s, R.id.descriptions, "Shop");
		// An edit may not take another device's name but may keep its own. The port change to 81
		// is then saved at index 0.
		assertEquals(app.getString(R.string.SettingExistErro), ok(s));
		type(s, R.id.descriptions, "Gate");
		type(s, R.id.port, "81");
		assertNull(ok(s));
		assertEquals("Gate|81", saved(StreamData.RecordXmlname).get(0).ShowName + "|" + saved(StreamData.RecordXmlname).get(0).Port);
	}

	@Test
	public void resultMatchesADeviceBySerialNumberOrByAddressOnly() {
		Record serial = record("Cloud", "4");
		serial.Address = "SN5";
		saveDevices(serial, record("Gate", "4"));
		StreamData.searchlist.add(result("SN5", "", 0));
		StreamData.searchlist.add(result("SN6", "127.0.0.1", 8000));
		StreamData.searchlist.add(result("Gate", "127.0.0.9", 80));
		// Expected "++-": SN5 matches by serial number with no IP, and SN6 matches by address
		// only. The last result is unmarked although its serial text equals a stored name, so
		// names are not compared.
		assertEquals("++-", marks(start(AcSearch_new.class, new Intent(app, AcSearch_new.class))));
	}
}
