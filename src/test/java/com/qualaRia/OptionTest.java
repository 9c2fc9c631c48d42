/*
 * Robolectric tests of the AcOption screen. Each test drives checkboxes and text fields through
 * AppTest's helpers, presses save, and checks what Option.Read returns from the app. One test then
 * opens a fresh screen to see the stored values shown again. The scale and smooth-play checkboxes
 * are asserted before any save, so they are expected to be stored on click alone.
 */
package com.qualaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OptionTest extends AppTest {
	/**
	 * setup() runs the whole create-to-resume lifecycle on a new activity each call, so a second
	 * open loads options afresh instead of reusing the first screen.
	 */
	private static AcOption open() {
		return Robolectric.buildActivity(AcOption.class).setup().get();
	}

	/**
	 * Casting to CompoundButton lets the same check read both checkboxes and radio buttons such as
	 * rbRecycle.
	 */
	private static boolean on(AcOption a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void editAndSaveThenReopen() {
		AcOption a = open();
		click(a, R.id.cbScale);
		assertTrue(Option.Read(app).IsScaleFitCenter);
		click(a, R.id.cbPlay_style_smooth);
		assertEquals(1, Option.Read(app).play_style);
		click(a, R.id.cbPassword, R.id.cbAuto, R.id.cbAlarm, R.id.rbRecycle, R.id.cbAudio, R.id.style_mainecode, R.id.cb_cloud_custom);
		type(a, R.id.txtPassword1, "1234");
		type(a, R.id.txtPassword2, "1234");
		type(a, R.id.txtcloud_address, "cloud.example");
		type(a, R.id.txtcloud_port, "9900");
		click(a, R.id.btnSave);
		toast(R.string.save_success);
		OptionInfo o = Option.Read(app);
		// One joined string compares twelve fields at once. AlarmType 2 is what rbRecycle is
		// expected to store, and isDefaultCloud false follows from ticking cb_cloud_custom.
		assertEquals("true 1234 true true 2 true true true false cloud.example 9900 1", o.IsPassword + " " + o.Password + " " + o.IsAuto + " " + o.IsAlarm + " "
				+ o.AlarmType + " " + o.IsAudio + " " + o.IsScaleFitCenter + " " + o.isMainEcode + " " + o.isDefaultCloud + " " + o.cloudServer + " " + o.cloudPort + " " + o.play_style);
		// Save is expected to update the in-memory Live4Preview.optionInfo as well, not only the
		// stored options.
		assertTrue(Live4Preview.optionInfo.Password.equals("1234") && !Live4Preview.optionInfo.isDefaultCloud);
		a = open();
		assertTrue(on(a, R.id.cbPassword) && on(a, R.id.rbRecycle) && on(a, R.id.cb_cloud_custom) && on(a, R.id.cbScale) && on(a, R.id.cbPlay_style_smooth));
		assertEquals("1234 cloud.example", text(a, R.id.txtPassword1) + " " + text(a, R.id.txtcloud_address));
	}

	@Test
	public void passwordMustBeGivenTwiceAlike() {
		AcOption a = open();
		click(a, R.id.cbPassword, R.id.btnSave);
		toast(R.string.input_password);
		type(a, R.id.txtPassword1, "1234");
		type(a, R.id.txtPassword2, "1235");
		click(a, R.id.btnSave);
		toast(R.string.password_consistence);
		// Neither rejected save may have stored anything, so password protection is still off.
		assertFalse(Option.Read(app).IsPassword);
	}

	@Test
	public void defaultCloudSavesEmptyServer() {
		// Stored options start on a custom server, so the switch to the default cloud shows in
		// both the field and storage.
		options(o -> { o.isDefaultCloud = false; o.cloudServer = "c"; o.cloudPort = "1"; });
		AcOption a = open();
		click(a, R.id.cb_cloud_default);
		assertFalse(a.findViewById(R.id.txtcloud_address).isEnabled());
		// The disabled field shows OptionInfo.Server, yet the check below expects empty server and
		// port to be stored for the default cloud.
		assertEquals(OptionInfo.Server, text(a, R.id.txtcloud_address));
		click(a, R.id.btnSave);
		OptionInfo o = Option.Read(app);
		assertTrue(o.isDefaultCloud && o.cloudServer.isEmpty() && o.cloudPort.isEmpty());
	}
}
