/*
 * Lists the saved device records held in StreamData.myHistoryRecList as an expandable list, one
 * group per record, with child rows whose position is used as the channel index. Tapping a child
 * copies that record's connection fields into the static StreamData fields, moves the record to
 * the front, saves the list to XML and closes the screen, opening Live4Preview first when
 * StreamData.getChannel is -1. Edit and delete modes change what a group tap does: edit opens
 * Settings for that record, delete asks for confirmation and then removes it. A device search runs
 * on a worker thread and reports back through a Handler that opens AcSearch_new with the results.
 * Every result returned to this activity rebuilds the adapter, so changes made by other screens
 * show up.
 */
package com.qualaRia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.Player.Source.TDeviceInfor;
import com.stream.HzxmSearchParser;
import com.qualaRia.Device.MyExpandableAdapter;
import com.qualaRia.Device.Record;
import com.qualaRia.Device.SaveRecord;

public class DeviceList extends Activity implements View.OnClickListener, ExpandableListView.OnGroupClickListener{
	/**
	 * Group index of the last tapped child; it is also the index removed when that record is moved
	 * to the front.
	 */
	private int clickedItem = 0;
	private Button mBack;
	private ImageButton mAddDevice, mDeleteDevice, mEditDevice;

	private ExpandableListView mExpListview;
	private MyExpandableAdapter mAdapter;
	public static final int RESULT_SETTINGS = 4;
	/**
	 * Mode flags for group taps, checked in onGroupClick with delete first. The image buttons keep
	 * them mutually exclusive, but btnedit flips isEdit without clearing isDelete.
	 */
	private boolean isDelete,isEdit;
	private int param;
	private ProgressDialog dialog;
	private Button btnadd,btnedit,btnsearchlist;
	/**
	 * Message codes posted by search() for success (at least one device) and for failure.
	 */
	private final int SEARCH_SS = 5555;
	private final int SEARCH_FF = 6666;
	private OnClick onClick;
	private Myhandler myhandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.setContentView(R.layout.devicelist);
		param = getIntent().getIntExtra("param", 0);
		mBack = (Button)findViewById(R.id.back_devicelist);
		mBack.setText(R.string.BackBtnText);
		mAddDevice = (ImageButton)findViewById(R.id.mAdd);
        mDeleteDevice = (ImageButton)findViewById(R.id.mDel);
        mEditDevice = (ImageButton)findViewById(R.id.mEdit);
        mAddDevice.setOnClickListener(this);
        mDeleteDevice.setOnClickListener(this);
        mEditDevice.setOnClickListener(this);

       // Created on the UI thread with the no-argument constructor, so messages posted from the
       // search thread are dispatched on the main thread, where dialogs and activities may be
       // touched.
       myhandler = new Myhandler();
        onClick = new OnClick();
      
        btnadd = (Button) findViewById(R.id.btnadd);
        btnedit = (Button) findViewById(R.id.btnedit);
        btnsearchlist = (Button) findViewById(R.id.btnsearchlist);
        btnadd.setOnClickListener(onClick);
        btnedit.setOnClickListener(onClick);
        btnsearchlist.setOnClickListener(onClick);
        
        
		   mExpListview = (ExpandableListView) findViewById(R.id.historylist);
		   mExpListview.setGroupIndicator(getResources().getDrawable(R.drawable.expandlist_bg));
		   mExpListview.setOnGroupClickListener(this);
		   // Leaves edit mode and clears the shared connection fields before closing; the hardware
		   // back key in onKeyDown resets the same fields to different defaults.
		   mBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	          	ShowFinishState();
	            	StreamData.SHOWNAME = "";
	            	StreamData.ADDRESS = "";
	            	StreamData.PORT = "0";
	            	StreamData.MaxChannel = "4";
    				StreamData.CurrentChannel = 0;
	                finish();
	            }
	        });
		   // The adapter wraps the shared list itself, so code that changes the list must call
		   // notifyDataSetChanged or set a new adapter.
		   mAdapter = new MyExpandableAdapter(this,StreamData.myHistoryRecList);
		   mExpListview.setAdapter(mAdapter);
		   mExpListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					System.out.println("Settings 的  兒子~~~~~~~~~~~~~~~~~~~~" + groupPosition);
					clickedItem = groupPosition;
					// A child whose group index is out of range skips the copy, save and preview,
					// but the screen still closes below.
					if(groupPosition<StreamData.myHistoryRecList.size()){
						// Only -1 opens the live preview; any other value copies the same fields
						// and saves, then returns to the previous screen.
						if(StreamData.getChannel == -1){
							 StreamData.ADDRESS = StreamData.myHistoryRecList.get(groupPosition).getAd();
			                 StreamData.PORT = StreamData.myHistoryRecList.get(groupPosition).getPt();
			                 StreamData.USERID = StreamData.myHistoryRecList.get(groupPosition).getUn();
			                 StreamData.PASSWORD = StreamData.myHistoryRecList.get(groupPosition).getPw();
			                 StreamData.SHOWNAME = StreamData.myHistoryRecList.get(groupPosition).getSn();
			                 StreamData.MaxChannel = StreamData.myHistoryRecList.get(groupPosition).getMC();
			                 StreamData.DeviceAddress = StreamData.myHistoryRecList.get(groupPosition).getDeviceAddress();
			                 StreamData.CurrentChannel = childPosition;
			                 StreamData.CurrentMaxChannels = StreamData.myHistoryRecList.get(groupPosition).getChannels();
			                 
							// Moves the tapped record to index 0 so the most recent device is
							// listed first; for example [A, B, C] with group 2 tapped becomes [C,
							// A, B], which is then written to the XML file.
							Record oldrecord = StreamData.myHistoryRecList.get(groupPosition);
		                	StreamData.myHistoryRecList.remove(clickedItem);   
		                	StreamData.myHistoryRecList.add(0, oldrecord);	                	
		                	SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
							System.out.println("+++++++++++++++++Record中历史的内容+++++++++++++++++++++++++++++"+StreamData.PORT);
							Intent it = new Intent();
							it.setClass(DeviceList.this, Live4Preview.class);
							StreamData.getChannel = childPosition  + 1;
							startActivityForResult(it,0);
							Log.e("跳转LivePreview", "~~~ "+it.getClass());
						}else{
							 StreamData.ADDRESS = StreamData.myHistoryRecList.get(groupPosition).getAd();
			                 StreamData.PORT = StreamData.myHistoryRecList.get(groupPosition).getPt();
			                 StreamData.USERID = StreamData.myHistoryRecList.get(groupPosition).getUn();
			                 StreamData.PASSWORD = StreamData.myHistoryRecList.get(groupPosition).getPw();
			                 StreamData.SHOWNAME = StreamData.myHistoryRecList.get(groupPosition).getSn();
			                 StreamData.MaxChannel = StreamData.myHistoryRecList.get(groupPosition).getMC();
			                 StreamData.DeviceAddress = StreamData.myHistoryRecList.get(groupPosition).getDeviceAddress();
			                 StreamData.CurrentChannel = childPosition;
			                 StreamData.CurrentMaxChannels = StreamData.myHistoryRecList.get(groupPosition).getChannels();
			                 
							Record oldrecord = StreamData.myHistoryRecList.get(groupPosition);
		                	StreamData.myHistoryRecList.remove(clickedItem);   
		                	StreamData.myHistoryRecList.add(0, oldrecord);	                	
		                	SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
							System.out.println("+++++++++++++++++Record中历史的内容+++++++++++++++++++++++++++++"+StreamData.PORT);								
						}
					}
					DeviceList.this.finish();
					// Whichever branch ran, this screen is closed and getChannel is left at -3.
					StreamData.getChannel = -3;
					return true;
				}
			});	
	}

	 /**
	  * Shows a cancelable progress dialog and starts the search thread; the handler dismisses the
	  * dialog on either result message.
	  */
	 private void startSearch(){
		dialog = new ProgressDialog(this);
		dialog.setIcon(R.drawable.ic_action_search);
		dialog.setTitle(getString(R.string.search_device));
		dialog.setCancelable(true);
		dialog.setMessage(getString(R.string.search_list));
		dialog.show();
		new MyThread().start();
	  }
	 
	  private class MyThread extends Thread{
		  	@Override
			public void run() {		
				super.run();
				search();

			}
	  }
	  /**
	   * Runs on MyThread, so it must not touch views; it fills StreamData.searchlist and signals
	   * the UI thread through myhandler.
	   */
	  private void search() {
		  	
			HzxmSearchParser SearchParser = new HzxmSearchParser();
			int ret = SearchParser.GetDeviceFromServer();
			Log.d("GetDeviceFromServer","is "+ret);
			// The earlier results are dropped first, so the list only holds devices from this
			// search.
			StreamData.searchlist.clear();
			if(ret > 0){
				// GetDeviceFromServer returns the device count, and each GetNextDevice call yields
				// the next one; a count of zero or below takes the failure branch.
				for(int i = 0 ; i < ret ; ++ i)
				{
					TDeviceInfor myTDeviceInfor = SearchParser.GetNextDevice();
					BeanSearch beanSearch = new BeanSearch();
					beanSearch.setDeviceSeries(myTDeviceInfor.DeviceSeries);
					beanSearch.setDeviceRemoteIP(myTDeviceInfor.DeviceRemoteIP);
					beanSearch.setTcpPort(myTDeviceInfor.TcpPort);
					// Every found device starts unmarked as added.
					beanSearch.setAdd(false);
					StreamData.searchlist.add(beanSearch);
					Log.d("GetDeviceFromServer","is " + myTDeviceInfor.DeviceSeries + " "+myTDeviceInfor.DeviceRemoteIP+" port:"+myTDeviceInfor.TcpPort);
				}
				for(int j=0;j<StreamData.searchlist.size();j++){
					BeanSearch searchBean = StreamData.searchlist.get(j);
					System.out.println("searche-------->"+searchBean.getDeviceSeries()+",ip:"+searchBean.getDeviceRemoteIP());
				}

				// The parser is cleaned up on both the success and failure paths, before the UI
				// thread is signalled.
				SearchParser.Cleanup();
				myhandler.sendEmptyMessage(SEARCH_SS);
			}else{
				SearchParser.Cleanup();
				myhandler.sendEmptyMessage(SEARCH_FF);
			}
	  }
	  
	  /**
	   * Overrides dispatchMessage rather than handleMessage; super still runs the default handling
	   * first, then the switch acts on the search codes.
	   */
	  private class Myhandler extends Handler{
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch(msg.what){
					case SEARCH_SS:{
						dialog.dismiss();
						if(StreamData.searchlist.size()==0){
							Toast.makeText(DeviceList.this, getString(R.string.not_found_record), Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent(DeviceList.this, AcSearch_new.class);
							// Request code 123 falls into the default branch of onActivityResult,
							// which rebuilds the list when the search screen returns.
							startActivityForResult(intent, 123);
						
						}
						break;
					}
					case SEARCH_FF:{
						dialog.dismiss();
						Toast.makeText(DeviceList.this, getString(R.string.not_search), Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
		}
	    
	    /**
	     * Handles the three text buttons: add a device, toggle edit mode, and start a network
	     * search.
	     */
	    class OnClick implements View.OnClickListener{
			@Override
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.btnadd:
					Intent settings = new Intent(DeviceList.this, Settings.class);
             		// Param -1 asks Settings for a new record, where the group-tap edit path
             		// passes the record's group index instead.
             		settings.putExtra("Param", -1);
					DeviceList.this.startActivityForResult(settings, DeviceList.RESULT_SETTINGS);
					break;
				case R.id.btnedit:
					// Each press flips between edit and finished, updating the delete markers on
					// every record and the button caption.
					if(!isEdit){
					ShowEditState();
					isEdit = true;
					btnedit.setText(getString(R.string.finish));
					}else{
						ShowFinishState();
						isEdit = false;
						btnedit.setText(getString(R.string.edit));
					}
					
					break;
				case R.id.btnsearchlist:
					startSearch();
					break;
				}
				
			}
	    }	 
	  /**
	   * 编辑状态
	   */
	  public void ShowEditState()
	  {
		  SetDeleteVisible(true);
	  }
	  /**
	   * 完成状态
	   */
	  public void ShowFinishState()
	  {
		  SetDeleteVisible(false);
	  }
	  /**
	   * 设置删除按钮为可见
	   * @param b true为可见，false为不可见
	   */
	  private void SetDeleteVisible(boolean b)
	  {
		  // Sets the delete marker on every record, not only visible rows, then redraws through
		  // the adapter; an empty list only triggers the redraw.
		  for(int i = 0 ; i < StreamData.myHistoryRecList.size() ; i ++)
			{
				StreamData.myHistoryRecList.get(i).isDeletedev = b;
			}
		  mAdapter.notifyDataSetChanged();
	  }
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {

	      boolean result;
	      // Only the back key is consumed here; it clears the shared device fields, using an empty
	      // port and 16 channels, and closes the screen.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	      	StreamData.SHOWNAME = "";
	      	StreamData.ADDRESS = "";
	      	StreamData.PORT = "";
  			StreamData.MaxChannel = "16";
			StreamData.CurrentChannel = 0;	      	
	         finish();
	         result = true;
	        
	      } else {
	         result = super.onKeyDown(keyCode, event);
	      }

	      return result;
	  }
	  
	  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code ends up building a new adapter over the shared list; the default
		// branch's check always holds there because RESULT_SETTINGS is handled by its own case.
		switch(requestCode){
			case RESULT_SETTINGS:
				mAdapter = new MyExpandableAdapter(this,StreamData.myHistoryRecList);
				mExpListview.setAdapter(mAdapter);
				break;
			default:
				if(RESULT_SETTINGS != requestCode){
				mAdapter = new MyExpandableAdapter(this,StreamData.myHistoryRecList);
				mExpListview.setAdapter(mAdapter);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The edit and delete image buttons work as a pair: turning one on turns the other off and
		// resets its image, while pressing it again just turns it off.
		if(v == mEditDevice)
		{
			if(isEdit)
			{
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			}else
			{
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit_h);
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
				isDelete = false;
		}
			isEdit = !isEdit;
		}else if(v == mDeleteDevice)
		{
			if(isDelete)
			{
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
			}else
			{
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del_h);
				mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
				isEdit = false;
			}
			isDelete = !isDelete;
		}else if(v == mAddDevice)
		{	 
			// Adding leaves both modes and opens Settings for a new record, marked by Param -1 and
			// isEdit false.
			isEdit = false; isDelete = false;
			mEditDevice.setBackgroundResource(R.drawable.viscoo_bt_edit);
			mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
			Intent settings = new Intent(this, Settings.class);
     		settings.putExtra("isEdit", false);
     		settings.putExtra("Param", -1);
			startActivityForResult(settings, RESULT_SETTINGS);
		}
	}

	/**
	 * Group index chosen in delete mode, held until the dialog's confirm button reads it.
	 */
	private int delPosition;
	/*
	 * (Delete dialog)
	 */
	protected void deleteDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getResources().getString(R.string.delete_device));
    	builder.setTitle(getResources().getString(R.string.Dia_title));
    	builder.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.out.println("删除成功了 吗？？？"+delPosition);
				// Before removing the device, any playback record with the same ShowName and
				// Address is reset to blank defaults (port 80, channel 0, 4 channels).
				Record oldrecord = StreamData.myHistoryRecList.get(delPosition);	                	     	                	
				for(int k = 0; k < StreamData.myPlaybacksRecList.size(); k++){
					Record tmpPlayrecord =  StreamData.myPlaybacksRecList.get(k);
					if(tmpPlayrecord.ShowName.equals(oldrecord.ShowName) 
							&& tmpPlayrecord.Address.equals(oldrecord.Address)){
						tmpPlayrecord.ShowName	= "";
						tmpPlayrecord.Address	= "";
						tmpPlayrecord.Port		= "80";
						tmpPlayrecord.UserName	= "";
						tmpPlayrecord.Password	= "";
						tmpPlayrecord.CurrentC	= "0";
						tmpPlayrecord.MaxChannel= "4";
					}
				}     
				// The removal happens after the playback scan because the scan compares against
				// the record at this index; the list is then redrawn and saved.
				StreamData.myHistoryRecList.remove(delPosition);
				mAdapter.notifyDataSetChanged();
				SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
				isDelete = false;
			}
		});
    	builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mDeleteDevice.setBackgroundResource(R.drawable.viscoo_bt_del);
				// Cancelling keeps the record but still leaves delete mode.
				isDelete = false;
			}
		});
    	builder.create().show();
    }

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Delete mode takes priority over edit mode; both consume the tap by returning true, so
		// the group does not expand.
		if(isDelete)
		{	
			delPosition = groupPosition;
			deleteDialog();
			return true;
		}else if(isEdit)
		{
			 // Copies the record's connection fields into StreamData so Settings can show them,
			 // then opens Settings with the group index as Param.
			 StreamData.ADDRESS 						= StreamData.myHistoryRecList.get(groupPosition).getAd();
             StreamData.PORT 							= StreamData.myHistoryRecList.get(groupPosition).getPt();
             StreamData.USERID 							= StreamData.myHistoryRecList.get(groupPosition).getUn();
             StreamData.PASSWORD 						= StreamData.myHistoryRecList.get(groupPosition).getPw();
             StreamData.SHOWNAME 						= StreamData.myHistoryRecList.get(groupPosition).getSn();
             StreamData.MaxChannel 						= StreamData.myHistoryRecList.get(groupPosition).getMC();
             StreamData.DeviceAddress 					= StreamData.myHistoryRecList.get(groupPosition).getDeviceAddress();
             Intent settingsedit = new Intent(this, Settings.class);
             settingsedit.putExtra("Param", groupPosition);
             settingsedit.putExtra("isEdit", true);
             startActivityForResult(settingsedit, RESULT_SETTINGS);
			return true;
		}else
		{
			// Outside both modes, returning false lets the list expand or collapse the group as
			// usual.
			return false;
		}	
	}
}
