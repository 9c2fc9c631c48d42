/*
 * Tests the XML storage of SaveRecord and ReadRecord and Record's channel limit. all and text
 * flatten records into comparable lines, so a round trip is checked by comparing text before
 * saving and after reading. The cases cover XML special characters, the current device that
 * readHistoryRecord sets in StreamData, the ptzStep config defaulting to 5, empty elements, and
 * the cap of 32 channels.
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.qualaRia.Device.MyListAdapter;
import com.qualaRia.Device.ReadRecord;
import com.qualaRia.Device.Record;
import com.qualaRia.Device.SaveRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageTest extends AppTest {
	private static String all(Record r) {
		return r + " " + r.deviceAddress + " " + r.getChannels();
	}

	private static String text(List<Record> list) {
		StringBuilder s = new StringBuilder();
		for (Record r : list) s.append(all(r)).append('\n');
		return s.toString();
	}

	/**
	 * Writes the given text raw under the app's files directory, so hand-made or broken XML can be
	 * fed straight to the readers.
	 */
	private String file(String name, String content) throws Exception {
		File f = new File(app.getFilesDir(), name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void deviceListSavedAndReadBackMakesFirstCurrent() {
		// Names, channels and passwords contain &, < and >, so escaping on save and unescaping on
		// read are both checked. The second record also has an empty password.
		ArrayList<Record> list = new ArrayList<Record>(Arrays.asList(
				new Record(0, "127.0.0.5", "34567", "A&B<C>", "admin", "p&<w", "8", "3", new ArrayList<String>(Arrays.asList("Door & <Gate>", "Yard")), 7),
				new Record(0, "SN123", "6000", "Shop", "u2", "", "4", "0", 0)));
		SaveRecord.saveRecordXml(StreamData.RecordXmlname, list);
		assertEquals(text(list), text(ReadRecord.readRecord(StreamData.RecordXmlname)));
		assertEquals(text(list), text(ReadRecord.readHistoryRecord(StreamData.RecordXmlname)));
		// readHistoryRecord is expected to load the first record into StreamData, including its
		// CurrentChannel "3" and the unescaped password.
		assertEquals("127.0.0.5 34567 admin p&<w A&B<C> 8 3", StreamData.ADDRESS + " " + StreamData.PORT + " " + StreamData.USERID + " "
				+ StreamData.PASSWORD + " " + StreamData.SHOWNAME + " " + StreamData.MaxChannel + " " + StreamData.CurrentChannel);
	}

	@Test
	public void ptzStepSavedAndReadBackElseFive() throws Exception {
		File f = new File(app.getFilesDir(), "local.xml");
		// A missing file gives 5 and is created by the read itself, as the next check shows.
		assertEquals(5, ReadRecord.readLocalConfig(f.getPath()));
		assertTrue(f.exists());
		SaveRecord.saveLocalConfig(8, f.getPath());
		assertEquals(8, ReadRecord.readLocalConfig(f.getPath()));
		// Unparsable XML and a non-numeric ptzStep both fall back to 5.
		assertEquals(5, ReadRecord.readLocalConfig(file("bad.xml", "not xml at all")));
		assertEquals(5, ReadRecord.readLocalConfig(file("nan.xml", "<Config><LocalConfig><ptzStep>x</ptzStep></LocalConfig></Config>")));
	}

	@Test
	public void emptyElementsFallBack() throws Exception {
		String f = file("hand.xml", "<Records><Record><Address/><Port>81</Port><MaxChannel/><CurrentChannel/><DeviceAddress>x</DeviceAddress>"
				+ "<Channels><Channel/><Channel>B</Channel></Channels><ShowName>Gate</ShowName></Record>"
				+ "<Record><Address>h</Address><MaxChannel>4</MaxChannel><DeviceAddress>9</DeviceAddress></Record></Records>");
		List<Record> list = ReadRecord.readRecord(f);
		assertEquals(2, list.size());
		Record r = list.get(0);
		// Expected fallbacks: an empty Address stays "", an empty MaxChannel becomes "16",
		// CurrentC becomes "0", and a non-numeric DeviceAddress becomes 0. An empty Channel is
		// kept as "". The second record has no Port element and is still read.
		assertEquals("|81|Gate|16|0|0|[, B]", r.Address + "|" + r.Port + "|" + r.ShowName + "|" + r.MaxChannel + "|" + r.CurrentC + "|" + r.deviceAddress + "|" + r.getChannels());
		assertEquals("h 4 9", list.get(1).Address + " " + list.get(1).MaxChannel + " " + list.get(1).deviceAddress);
	}

	@Test
	public void channelCountCappedAt32AndShownAsDvr32() {
		// The constructor and setMC both cap the count, "64" and "40" each becoming "32".
		assertEquals("32", new Record(0, "a", "1", "n", "u", "p", "64", "0", 0).MaxChannel);
		Record r = new Record();
		r.setMC("40");
		assertEquals("32", r.getMC());
		Activity a = Robolectric.buildActivity(Activity.class).get();
		View row = new MyListAdapter(a, new ArrayList<Record>(Arrays.asList(r))).getView(0, null, null);
		// getCreatedFromResId shows which drawable the adapter row used for a 32-channel record.
		assertEquals(R.drawable.dvr_32, shadowOf(row.findViewById(R.id.itemicon_new).getBackground()).getCreatedFromResId());
	}
}
