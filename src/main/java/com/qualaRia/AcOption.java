/*
 * Shows and edits the app's stored options. InitView loads an OptionInfo read by Option.Read into
 * the widgets. OnChange keeps dependent widgets enabled, masked or cleared as boxes toggle. Save
 * validates the passwords, copies widget states back into info and writes it with Option.Save. The
 * scale and play-style choices differ: OnChange writes them to storage at once, while everything
 * else waits for Save. The cloud radio choice is held only in info.isDefaultCloud until Save reads
 * it.
 */
package com.qualaRia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

public class AcOption extends Activity{
	/**
	 * Options loaded in onCreate. Every widget is filled from it, OnChange updates some fields as
	 * the user toggles, and Save copies the rest back before storing it.
	 */
	private OptionInfo info;
	//左上角返回button
	private Button btnBack;
	//右下角保存button
	private Button btnSave;
	//密码开关checkbox
	private CheckBox cbPassword;
	//新的密码
	private EditText txtPassword1;
	//重复输入密码
	private EditText txtPassword2;
	//自动重连开关checkbox
	private CheckBox cbAuto;
	//报警开关checkbox
	private CheckBox cbAlarm;
	//报警提示方式
	private RadioButton rbOnce;//发生一次
	private RadioButton rbRecycle;//重复发生
	//语音开关checkbox
	private CheckBox cbAudio;
	//按视频大小显示开关checkbox
	private CheckBox cbScale;
	//点击设备初始化模式
	private RadioButton rbMain;
	private RadioButton rbSub;
	
	//云域选择
	private RadioButton cb_cloud_custom;
	private RadioButton cb_cloud_default;
	
	//云域地址
	private EditText txtcloud_address;
	private EditText txtcloud_port;
	
	private RadioButton cbPlay_style_realtime;
	private RadioButton cbPlay_style_smooth;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_option);
		// Read before InitView, which dereferences info for every widget.
		info = Option.Read(this);
		InitView();
	}
	/**
	 * 初始化控件
	 */
	public void InitView()
	{
		//左上角返回button
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClick());
		//新密码
		txtPassword1 = (EditText)findViewById(R.id.txtPassword1);
		//重复密码
		txtPassword2 =(EditText)findViewById(R.id.txtPassword2);
		// Both boxes start with the stored password, so CheckInput sees a matching pair if the
		// user saves without retyping.
		txtPassword1.setText(info.Password);
		txtPassword2.setText(info.Password);
		//右下角保存button
		btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClick());
		//密码开关checkbox
		cbPassword = (CheckBox)findViewById(R.id.cbPassword);
		// The listener is attached before setChecked, so a state change runs the cbPassword
		// branch; that branch needs txtPassword1 and txtPassword2, which are already found above.
		cbPassword.setOnCheckedChangeListener(new OnChange());
		cbPassword.setChecked(info.IsPassword);
		// setChecked only fires the listener when the state changes, so this repeats the unchecked
		// handling for a box that was already off. The fields are then disabled and empty, and
		// Save stores an empty password.
		if(!cbPassword.isChecked())
		{
			txtPassword1.setEnabled(false);
			txtPassword2.setEnabled(false);
			txtPassword1.setText("");
			txtPassword2.setText("");
		}
		
		//云域选择状态
		cb_cloud_default = (RadioButton)findViewById(R.id.cb_cloud_default);
	    cb_cloud_custom = (RadioButton)findViewById(R.id.cb_cloud_custom);
	    // Listeners go on before the setChecked calls below, so the cloud branches of OnChange may
	    // also run during init and set info.isDefaultCloud to the value just read.
	    cb_cloud_default.setOnCheckedChangeListener(new OnChange());
	    cb_cloud_custom.setOnCheckedChangeListener(new OnChange());
	    //云域地址
	    txtcloud_address = (EditText)findViewById(R.id.txtcloud_address);
	    txtcloud_port = (EditText)findViewById(R.id.txtcloud_port);
	    if(info.isDefaultCloud){
	    	cb_cloud_default.setChecked(true);
	    	cb_cloud_custom.setChecked(false);
	    	
	    	txtcloud_address.setText(OptionInfo.Server);
	    	txtcloud_port.setText(OptionInfo.Port);
	    	// In default mode the fixed OptionInfo server and port are shown masked and locked;
	    	// Save never copies them into info.cloudServer or info.cloudPort.
	    	txtcloud_address.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏文本
	    	txtcloud_port.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏文本
	    	txtcloud_address.setEnabled(false);
	    	txtcloud_port.setEnabled(false);
	    	
	    	
	    }else{
	    	cb_cloud_default.setChecked(false);
	    	cb_cloud_custom.setChecked(true);
	    	
	    	// Custom mode shows the saved address and port, editable.
	    	txtcloud_address.setText(info.cloudServer);
	    	txtcloud_port.setText(info.cloudPort);
	    	txtcloud_address.setEnabled(true);
	    	txtcloud_port.setEnabled(true);
	    }
	    
		//自动重连开关checkbox
	    cbAuto = (CheckBox)findViewById(R.id.cbAuto);
		cbAuto.setOnCheckedChangeListener(new OnChange());
		cbAuto.setChecked(info.IsAuto);
		//报警提示方式
		rbOnce = (RadioButton)findViewById(R.id.rbOnce);
		rbRecycle = (RadioButton)findViewById(R.id.rbRecycle);
		rbMain = (RadioButton)findViewById(R.id.style_mainecode);
		rbSub = (RadioButton)findViewById(R.id.style_subecode);
		// Same pattern as the password box: the enabled state is set directly, since
		// cbAlarm.setChecked below only triggers OnChange on a change.
		if(info.IsAlarm)
		{
			rbOnce.setEnabled(true);
			rbRecycle.setEnabled(true);
		}
		else
		{
			rbOnce.setEnabled(false);
			rbRecycle.setEnabled(false);
		}
		// AlarmType 1 means once; any other value, including the 2 written by Save, selects
		// repeat.
		if(info.AlarmType == 1)
		{
			rbOnce.setChecked(true);
			rbRecycle.setChecked(false);
		}
		else
		{
			rbOnce.setChecked(false);
			rbRecycle.setChecked(true);
		}
		if(info.isMainEcode)
		{
			rbMain.setChecked(true);
			rbSub.setChecked(false);
		}
		else
		{
			rbMain.setChecked(false);
			rbSub.setChecked(true);
		}
		//语音开关checkbox
		cbAudio = (CheckBox)findViewById(R.id.cbAudio);
		cbAudio.setChecked(info.IsAudio);
		//报警开关checkbox
	    cbAlarm = (CheckBox)findViewById(R.id.cbAlarm);
		cbAlarm.setOnCheckedChangeListener(new OnChange());
		cbAlarm.setChecked(info.IsAlarm);
		//按视频大小显示开关checkbox
		cbScale = (CheckBox)findViewById(R.id.cbScale);
		// Attached before setChecked, so a changed state at startup runs the cbScale branch, which
		// writes the value just read back to storage.
		cbScale.setOnCheckedChangeListener(new OnChange());
		cbScale.setChecked(info.IsScaleFitCenter);
		//实时
		cbPlay_style_realtime = (RadioButton)findViewById(R.id.cbPlay_style_realtime);
		cbPlay_style_realtime.setOnCheckedChangeListener(new  OnChange());
		// play_style 0 is realtime and 1 is smooth; any other value leaves both unchecked.
		// Checking one here can fire OnChange, which saves the same value again.
		if(info.play_style ==0){
			cbPlay_style_realtime.setChecked(true);
		}
		//流畅
		cbPlay_style_smooth = (RadioButton)findViewById(R.id.cbPlay_style_smooth);
		cbPlay_style_smooth.setOnCheckedChangeListener(new  OnChange());
		if(info.play_style ==1){
			cbPlay_style_smooth.setChecked(true);
		}
	}
	
	/**
	 * 检测输入是否有效
	 * 
	 * @return 有效 true 否则false
	 */
	public boolean CheckInput()
	{
		String password1, password2;
		//获取两次输入的密码
		password1 = txtPassword1.getEditableText().toString();
		password2 = txtPassword2.getEditableText().toString();
		// Validation applies only when the password box is on. Example: "12" and "12" passes, "12"
		// and "21" shows the mismatch toast. With the box off this always returns true.
		if(cbPassword.isChecked())//选中密码CheckBox
		{
			if(password1.equals("") || password2.equals(""))//密码为空
			{
				Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();//提示输入密码
				return false;
			}
			else if(!password1.equals(password2))//前后两次输入的密码不一致
			{
				Toast.makeText(this, R.string.password_consistence, Toast.LENGTH_SHORT).show();//提示两次输入的密码不一致
				return false;
			}
		}
		return true;//数据有效
	}
	
	/**
	 * 保存设置
	 */
	public void Save()
	{
		// Nothing is copied into info when validation fails, so the user can correct the fields
		// and press Save again.
		if(!CheckInput())//输入有误
			return;
		info.IsPassword = cbPassword.isChecked();//保存密码checkbox
		// With the box off the fields are disabled and empty, so this stores an empty password.
		info.Password = txtPassword1.getEditableText().toString();//保存密码
		
		//是否使用默认的云域 保存
		if(info.isDefaultCloud){
			info.cloudServer = "";//使用默认时，cloudServer 和 cloudPort 为空
			info.cloudPort = "";
		}else{
			info.cloudServer = txtcloud_address.getEditableText().toString();
			info.cloudPort = txtcloud_port.getEditableText().toString();
		}
		
		info.IsAuto = cbAuto.isChecked();//自动重连checkbox
		info.IsAlarm = cbAlarm.isChecked();//报警提示checkbox
		// Example: rbOnce checked gives 1, otherwise 2. With cbAlarm off the last radio choice is
		// still saved.
		info.AlarmType = rbOnce.isChecked() ? 1 : 2;//报警提示方式
		info.IsAudio = cbAudio.isChecked();//语音checkbox
		info.IsScaleFitCenter = cbScale.isChecked();//选中按照视频大小显示
		info.isMainEcode = rbMain.isChecked();//点击设备初始化方式
		// Live4Preview is pointed at this same object before it is written to storage.
		Live4Preview.optionInfo = info;
		Option.Save(info, this);//保存设置
		Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();//提示保存成功
	}
	
	
	/**
	 * 控件选择状态变更事件
	 */
	class OnChange implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton b, boolean checked)
		{
			// The button that fired is identified by reference against the fields set in InitView.
			if(b == cbPassword)//密码checkbox
			{
				if(checked)//选中
				{
					txtPassword1.setEnabled(true);//密码输入框可用
					txtPassword2.setEnabled(true);//重复密码输入框可用
					txtPassword1.requestFocus();//获得焦点
				} 
				else //未选中
				{
					txtPassword1.setEnabled(false);//密码输入框不可用
					txtPassword2.setEnabled(false);//重复密码输入框不可用
					// Clearing on uncheck means a later re-check starts empty, so both fields must
					// be typed again to pass CheckInput.
					txtPassword1.setText("");//清空密码
					txtPassword2.setText("");//清空重复密码框
					txtPassword1.clearFocus();//取消焦点
					txtPassword2.clearFocus();//取消焦点
				}
			}
			else if(b == cbAuto)//自动重连checkbox，无需处理
			{
			}
			else if(b == cbAlarm)//报警提示checkbox
			{
				if(checked)//选中
				{
					rbOnce.setEnabled(true);//启用报警提示方式
					rbRecycle.setEnabled(true);//启用报警提示方式
				} 
				else//未选
				{
					rbOnce.setEnabled(false);//禁用报警提示方式
					rbRecycle.setEnabled(false);//禁用报警提示方式
				}
			}else if(b == cbScale){
				// Only this value is written to the stored options, so an unsaved change such as
				// isDefaultCloud waits for Save.
				info.IsScaleFitCenter = checked;
				OptionInfo stored = Option.Read(AcOption.this);
				stored.IsScaleFitCenter = checked;
				Option.Save(stored, AcOption.this);
			}else if(b == cbPlay_style_realtime){
				// Only the newly checked radio acts. The unchecked event from its partner is
				// ignored, so one switch causes one read, modify and save of the stored options.
				if(checked){
					info.play_style = 0;
					OptionInfo stored = Option.Read(AcOption.this);
					stored.play_style = 0;
					Option.Save(stored, AcOption.this);
				}
			}else if(b == cbPlay_style_smooth){
				if(checked){
					info.play_style = 1;
					OptionInfo stored = Option.Read(AcOption.this);
					stored.play_style = 1;
					Option.Save(stored, AcOption.this);
				}
			}else if(b == cb_cloud_custom){//自定义域名
				if(checked){
					// Restores the custom values held in info; after a Save in default mode these
					// are empty strings.
					txtcloud_address.setText(info.cloudServer);
		            txtcloud_port.setText(info.cloudPort);
					// HideReturnsTransformationMethod undoes the masking that the default branch
					// applies.
					txtcloud_address.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示文本
					txtcloud_port.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示文本
					txtcloud_address.setEnabled(true);
					txtcloud_port.setEnabled(true);
					
					info.isDefaultCloud = false;
					txtcloud_address.requestFocus();
				}
			}else if(b == cb_cloud_default){//默认域名
				if(checked){
					txtcloud_address.setText(OptionInfo.Server);
		            txtcloud_port.setText(OptionInfo.Port);
					txtcloud_address.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏文本
					txtcloud_port.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏文本
					txtcloud_address.setEnabled(false);
					txtcloud_port.setEnabled(false);
					
					// Only info changes here; storage is updated when Save runs.
					info.isDefaultCloud = true;
					txtcloud_address.clearFocus();
					txtcloud_port.clearFocus();
				}
			}
		}
	}
	/**
	 * 控件点击事件
	 */
	class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Ids other than the two buttons fall through with no action.
			switch(v.getId())
			{
				case R.id.btnBack://返回
					AcOption.this.finish();
					break;
				case R.id.btnSave://保存按钮
					Save();
					break;
			}
		}
	}
}
