/*
 * Drives the device list screens against saved devices written through AppTest. It covers
 * DeviceList's expandable tree with its edit, delete, add and search actions, AcMain's menu
 * button, and AcSettingsDeviceList's icon list. Each test builds the activity after saving records
 * and acts through real clicks. It then checks StreamData, the saved XML read back with
 * ReadRecord, and the intents started. The search test feeds its results through found().
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaRia.Device.ReadRecord;
import com.qualaRia.Device.Record;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceListTest extends AppTest {
	private DeviceList list;
	private ExpandableListView lv;

	private void open() {
		// setup() runs create, start and resume, so the tree is filled from the saved records
		// before the test reads it.
		list = Robolectric.buildActivity(DeviceList.class, new Intent(app, DeviceList.class)).setup().get();
		lv = list.findViewById(R.id.historylist);
	}

	private View group(int g) {
		// Asks the adapter for a fresh group view instead of a laid-out child, so visibility
		// checks see the adapter's current state.
		return lv.getExpandableListAdapter().getGroupView(g, false, null, lv);
	}

	/** A tap on a group or child row, through the list's own click handling. */
	private void tapRow(long packed) {
		// Packed positions are turned into flat list positions, which count only the children of
		// expanded groups, so a child can be reached only after its group is expanded.
		lv.performItemClick(null, lv.getFlatListPosition(packed), 0);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int icon(View v, int id) {
		// Reads the resource id that the background drawable was built from.
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String names() {
		StringBuilder s = new StringBuilder();
		// Reads the XML file again, so the names show what was saved, in stored order.
		for (Record r : ReadRecord.readRecord(StreamData.RecordXmlname)) {
			s.append(r.ShowName).append(' ');
		}
		return s.toString().trim();
	}

	private void confirmDelete() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checks that the dialog is the delete confirmation before pressing its positive button.
		assertEquals(app.getString(R.string.delete_device), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void listsDevicesAndATappedChannelMakesItsDeviceCurrentFirstAndSaved() {
		Record shop = record("Shop", "4");
		shop.setChannels("Door");
		shop.Port = "9000";
		saveDevices(record("Gate", "1"), shop);
		open();
		ExpandableListAdapter ad = lv.getExpandableListAdapter();
		assertEquals("Shop", text(group(1), R.id.itemtitle));
		// One channel gives the ipc icon and four channels give the dvr icon.
		assertEquals(R.drawable.ipc, icon(group(0), R.id.itemicon));
		assertEquals(R.drawable.dvr, icon(group(1), R.id.itemicon));
		assertEquals(4, ad.getChildrenCount(1));
		assertEquals("Door", text(ad.getChildView(1, 0, false, null, lv), R.id.cTextView));
		// Channels beyond the stored names fall back to "Channel n", numbered from 1.
		assertEquals("Channel 2", text(ad.getChildView(1, 1, false, null, lv), R.id.cTextView));
		// The group tap expands Shop, so the child tap then reaches its second channel. The saved
		// order "Shop Gate" shows the chosen device moved to the front.
		tapRow(ExpandableListView.getPackedPositionForGroup(1));
		tapRow(ExpandableListView.getPackedPositionForChild(1, 1));
		assertEquals("Shop", StreamData.SHOWNAME);
		assertEquals("9000", StreamData.PORT);
		assertEquals(1, StreamData.CurrentChannel);
		assertEquals("Shop Gate", names());
		assertTrue(list.isFinishing());
	}

	@Test
	public void addOpensSettingsAndTheListShowsTheSavedDeviceOnReturn() {
		open();
		click(list, R.id.btnadd);
		IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(DeviceList.RESULT_SETTINGS, add.requestCode);
		// Param -1 marks an add; edits pass the device's index instead, as the later tests show.
		assertEquals(-1, add.intent.getIntExtra("Param", 0));
		Settings s = Robolectric.buildActivity(Settings.class, add.intent).setup().get();
		type(s, R.id.address, "127.0.0.1");
		type(s, R.id.port, "8000");
		type(s, R.id.descriptions, "Yard");
		// rbtEight chooses eight channels, which the tree shows as eight children once the result
		// arrives.
		click(s, R.id.rbtEight);
		click(s, R.id.back);
		assertTrue(s.isFinishing());
		assertEquals("Yard", names());
		// The list rebuilds only when it receives the result, so the group check must come after
		// this call.
		shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
		assertEquals("Yard", text(group(0), R.id.itemtitle));
		assertEquals(8, lv.getExpandableListAdapter().getChildrenCount(0));
		click(list, R.id.mAdd);
		Intent m = next(list);
		assertEquals(Settings.class.getName(), m.getComponent().getClassName());
		assertEquals(-1, m.getIntExtra("Param", 0));
	}

	@Test
	public void deleteButtonsAndModesDeleteResettingPanesOrOpenTheDeviceInSettings() {
		savePanes(record("Shop", "4"), record("Gate", "4"));
		saveDevices(record("Gate", "4"), record("Shop", "4"), record("Yard", "16"));
		open();
		// Delete buttons stay hidden until edit mode is turned on.
		assertEquals(View.GONE, group(1).findViewById(R.id.btnDevicedelete).getVisibility());
		click(list, R.id.btnedit);
		View del = group(1).findViewById(R.id.btnDevicedelete);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		confirmDelete();
		assertEquals("Gate Yard", names());
		// After Shop is removed, Yard moves to group 1 and keeps its 16 channels.
		assertEquals(16, lv.getExpandableListAdapter().getChildrenCount(1));
		Record pane = StreamData.myPlaybacksRecList.get(0);
		// Pane 0 showed the deleted Shop, so it is reset to an empty name and address, port "80"
		// and channel count "4".
		assertEquals("||80|4", pane.ShowName + "|" + pane.Address + "|" + pane.Port + "|" + pane.MaxChannel);
		// Gate is still saved, so it keeps its pane.
		assertEquals("Gate", StreamData.myPlaybacksRecList.get(1).ShowName);
		click(list, R.id.btnedit);
		// mEdit makes the next group tap open that device in Settings, passing its index as Param,
		// and makes it the current device.
		click(list, R.id.mEdit);
		tapRow(ExpandableListView.getPackedPositionForGroup(1));
		Intent edit = next(list);
		assertEquals(Settings.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("Param", -1));
		assertEquals("Yard", StreamData.SHOWNAME);
		// mDel makes the next group tap delete that device, again behind the confirmation.
		click(list, R.id.mDel);
		tapRow(ExpandableListView.getPackedPositionForGroup(0));
		confirmDelete();
		assertEquals("Yard", names());
	}

	@Test
	public void searchOpensTheResultsOrToastsWhenNoneAreFound() throws Exception {
		// Two result lines; the second has an empty address and port 0, yet it still becomes a
		// result.
		found("SN1,127.0.0.1,8000\nSN2,,0\n");
		open();
		click(list, R.id.btnsearchlist);
		// The results screen starts only after the search finishes, so the test polls for it.
		waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		assertEquals(AcSearch_new.class.getName(), next(list).getComponent().getClassName());
		assertEquals(2, StreamData.searchlist.size());
		assertEquals("SN2", StreamData.searchlist.get(1).getDeviceSeries());
		// An empty file means no results: a toast is shown and no new screen starts.
		found("");
		click(list, R.id.btnsearchlist);
		waitFor(() -> app.getString(R.string.not_search).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(list).peekNextStartedActivityForResult());
	}

	@Test
	public void mainMenuOpensTheSettingsDeviceList() {
		AcMain m = Robolectric.buildActivity(AcMain.class).setup().get();
		click(m, R.id.btnDeviceList);
		assertEquals(AcSettingsDeviceList.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsDeviceListShowsIconsByChannelsOpensTheTappedDeviceAndBackCloses() {
		// Each channel count has its own icon, and the record names are the counts so the rows can
		// be told apart.
		String[] counts = {"1", "4", "8", "16", "24", "32"};
		int[] icons = {R.drawable.dvr_1, R.drawable.dvr_4, R.drawable.dvr_8, R.drawable.dvr_16, R.drawable.dvr_24, R.drawable.dvr_32};
		Record[] records = new Record[6];
		for (int i = 0; i < 6; i++) {
			records[i] = record(counts[i], counts[i]);
		}
		saveDevices(records);
		AcSettingsDeviceList s = Robolectric.buildActivity(AcSettingsDeviceList.class).setup().get();
		ListView l = s.findViewById(R.id.devicelist);
		for (int i = 0; i < 6; i++) {
			assertEquals(icons[i], icon(l.getAdapter().getView(i, null, l), R.id.itemicon_new));
		}
		// Tapping position 2 opens Settings for the eight-channel device, passes Param 2 and makes
		// that device current.
		l.performItemClick(null, 2, 2);
		Intent e = next(s);
		assertEquals(Settings.class.getName(), e.getComponent().getClassName());
		assertEquals(2, e.getIntExtra("Param", -1));
		assertEquals("8", StreamData.SHOWNAME);
		click(s, R.id.back);
		assertTrue(s.isFinishing());
	}
}
