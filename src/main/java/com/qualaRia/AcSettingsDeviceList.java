/*
 * Shows the saved devices from StreamData.myHistoryRecList and opens Settings for one of them.
 * Tapping a row copies that record's fields into StreamData globals and starts Settings with the
 * row index as "Param" under request code RESULT_SETTINGS. The add button starts Settings with
 * request code 0 and no index. Each return rebuilds the adapter from the shared list so edits
 * appear, choosing NORMAL or DEVICELIST mode by request code.
 */
package com.qualaRia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.qualaRia.Device.MyListAdapter;

public class AcSettingsDeviceList extends Activity implements AdapterView.OnItemClickListener{

	private ListView mListView;
	/** myHistoryRecList的适配器 */
	private MyListAdapter mAdapter;
	/** 返回按钮 */
	private Button back;
	/** 编辑或完成按钮 */
	private Button edit;
	/** 添加按钮 */
	private Button add;
	
	/** 设置状态码 */
	private final int RESULT_SETTINGS = 4;
	/** 编辑显示状态 */
	private final int DEVICELIST = 1;
	/** 普通显示状态 */
	private final int NORMAL = 0; 
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		// position indexes myHistoryRecList directly, so the adapter must list records in the same
		// order. These globals are filled before Settings starts.
		StreamData.ADDRESS = StreamData.myHistoryRecList.get(position).getAd();
		StreamData.PORT = StreamData.myHistoryRecList.get(position).getPt();
		StreamData.USERID = StreamData.myHistoryRecList.get(position).getUn();
		StreamData.PASSWORD = StreamData.myHistoryRecList.get(position).getPw();
		StreamData.SHOWNAME = StreamData.myHistoryRecList.get(position).getSn();
		StreamData.MaxChannel = StreamData.myHistoryRecList.get(position).getMC();
		StreamData.DeviceAddress = StreamData.myHistoryRecList.get(position).getDeviceAddress();
		Intent intent = new Intent(AcSettingsDeviceList.this, Settings.class);
		// Settings receives the tapped row index as "Param".
		intent.putExtra("Param", position);
		startActivityForResult(intent, RESULT_SETTINGS);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.ac_settings_device_list);
        initViews();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Example: returning from a row tap (code 4) shows the normal list, and returning from add
		// (code 0) shows the editing list. resultCode is not checked, so a cancelled visit also
		// rebuilds.
		if (RESULT_SETTINGS == requestCode){
			mAdapter = new MyListAdapter( AcSettingsDeviceList.this, StreamData.myHistoryRecList, NORMAL); 			
			mListView.setAdapter(mAdapter);
		}
		else{
			mAdapter = new MyListAdapter( AcSettingsDeviceList.this, StreamData.myHistoryRecList, DEVICELIST);
			mListView.setAdapter(mAdapter);			
		}
	}
	
	
	/** 初始化View */
    private void initViews()
	{        	
    	mListView = (ListView)findViewById(R.id.devicelist);        
    	back = (Button)findViewById(R.id.back);
    	edit = (Button)findViewById(R.id.edit);
    	// Edit starts hidden, and nothing in this class makes it visible.
    	edit.setVisibility(View.INVISIBLE);
    	add = (Button)findViewById(R.id.add);
    	setViews();
	}
    
    /** 为控件设置数据和内容 */
	private void setViews()
	{
		mAdapter = new MyListAdapter( AcSettingsDeviceList.this, StreamData.myHistoryRecList, NORMAL); 			
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		edit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The button's label holds the mode. Showing the edit text means normal mode, so a
				// press switches to DEVICELIST, shows add, hides back and rebuilds the adapter;
				// any other label switches back to NORMAL.
				if (getString(R.string.edit).equals(edit.getText()))
				{
					edit.setText(R.string.done);
					edit.setBackgroundResource(R.drawable.btn_history_focus);
					add.setVisibility(View.VISIBLE);
					back.setVisibility(View.GONE);
					mAdapter = new MyListAdapter( AcSettingsDeviceList.this, StreamData.myHistoryRecList, DEVICELIST);
					mListView.setAdapter(mAdapter);
				}
				else
				{
					edit.setText(R.string.edit);
					edit.setBackgroundResource(R.drawable.btn_history);
					back.setVisibility(View.VISIBLE);
					add.setVisibility(View.GONE);
					mAdapter = new MyListAdapter( AcSettingsDeviceList.this, StreamData.myHistoryRecList, NORMAL);
					mListView.setAdapter(mAdapter);
				}
			}
		});
		
		add.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// No "Param" extra is sent, and request code 0 makes onActivityResult reopen the
				// list in DEVICELIST mode.
				Intent i = new Intent();
				i.setClass(AcSettingsDeviceList.this, Settings.class);
				startActivityForResult(i, 0);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
	}

}
