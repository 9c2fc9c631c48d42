/*
 * Main menu screen whose one button starts AcSettingsDeviceList. It expects nothing back, so the
 * tests check only the intent it starts.
 */
package com.qualaRia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 主菜单: opens the settings device list. Back returns to the live view.
 */
public class AcMain extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		findViewById(R.id.btnDeviceList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AcMain.this, AcSettingsDeviceList.class));
			}
		});
	}
}
