package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class LiveViewTest extends AppTest {
	@Test
	public void startRestoresPanesPlaysThemAndEndsOnTheRefusedLicence() throws Exception {
		options(o -> o.IsAuto = true);
		savePanes(new com.qualaRia.Device.Record(), record("Gate", "4"));
		Live4Preview a = startLive();
		assertEquals("PLAY 127.0.0.1 0 1", device.line());
		assertEquals("Gate", a.CurrentRecord[1].ShowName);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		status(a, 0, 0);
		assertEquals("v1.0", a.mStatusBar.getText().toString());
	}
}
