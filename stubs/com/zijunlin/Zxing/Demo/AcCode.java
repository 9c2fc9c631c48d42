// Stand-in for the camera QR scanner screen: the code the camera would read is typed into an
// EditText. OK returns it as the "resultCode" extra; Back cancels.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AcCode extends Activity {
	public EditText mCodeET;
	public Button mOkBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mCodeET = new EditText(this);
		mCodeET.setId(View.generateViewId());
		mOkBtn = new Button(this);
		mOkBtn.setId(View.generateViewId());
		mOkBtn.setText("OK");
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("resultCode", mCodeET.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(mCodeET);
		layout.addView(mOkBtn);
		setContentView(layout);
	}
}
