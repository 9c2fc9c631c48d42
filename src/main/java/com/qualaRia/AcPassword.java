/*
 * Asks for a device password and checks it against the "password" intent extra. OK finishes with
 * RESULT_OK only when the typed text equals it exactly, and Cancel finishes with RESULT_CANCELED.
 * The back key is consumed, so these two buttons are the only way out.
 */
package com.qualaRia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AcPassword extends Activity
{
	/*定义界面上的原素变量*/
	//密码输入框
	private EditText txtPassword;
	//确定按钮
	private Button btnOK;
	//取消按钮
	private Button btnCancel;
	//设备保存的密码
	private String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_password);
		// If the extra is absent this is null and input.equals never matches, leaving Cancel as
		// the only exit.
		password = getIntent().getStringExtra("password");
		//初始化控件
		txtPassword = (EditText)findViewById(R.id.txtPassword);
		btnOK = (Button)findViewById(R.id.btnOK);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		//添加控件点击事件监听器
		btnOK.setOnClickListener(new OnClick());
		btnCancel.setOnClickListener(new OnClick());
	}
	
	/**
	 * 控件点击事件
	 */
	class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.btnOK://点击确认按钮
					String input = txtPassword.getEditableText().toString();
					if(input.equals(password))//判断密码是否相符
					{
						setResult(RESULT_OK);//通知父窗口密码输入正确
						finish();
					}
					else//密码错误
					{
						// A wrong entry keeps the screen open and leaves the typed text in place.
						Toast.makeText(AcPassword.this, R.string.password_error, Toast.LENGTH_SHORT).show();//提示密码输入错误
					}
					break;
				case R.id.btnCancel://点击取消按钮
					setResult(RESULT_CANCELED);//窗口返回
					finish();
					break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			// Returning true consumes back, so the caller always gets an explicit result from one
			// of the buttons.
			case KeyEvent.KEYCODE_BACK://屏蔽返回按键
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
