/*
 * Adds or edits one device record in the shared StreamData history list, holding an IP address
 * with a port or a serial number, plus user, password, display name and channel count. onCreate
 * reads intent extras, initViews wires the widgets (and for an external add saves at once),
 * initValues prefills from a search result when the position extra contains "#", and setViews
 * chooses between new-record mode and read-only edit mode. save validates the fields and writes
 * the history list, and when editing also the playback list, through SaveRecord. A search button
 * runs the device search on a worker thread that reports to Myhandler, which opens the search
 * result screen.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Source.TDeviceInfor;
import com.stream.HzxmSearchParser;
import com.qualaRia.Device.Record;
import com.qualaRia.Device.SaveRecord;
import com.zijunlin.Zxing.Demo.AcCode;

public class Settings extends Activity {
	private EditText mShowNameET;
	private EditText mAddressET;
	private EditText mPortET;
	private EditText mUserIDET;
	private EditText mPasswordET;
	public RadioButton rbtOne, rbtFour, rbtEight ,rbtSixteen , rbtThreeTwo;

	private Button BtnEdit, BtnOk, BtnCancel, BtnSearch;
	private ImageButton btnCode;

	/**
	 * Working copies of the form values: filled from StreamData by readSettings or from intent
	 * extras by GetIntent, shown by setSettings, and overwritten from the fields by save, which
	 * copies them in before validating.
	 */
	public String mShowName;
	public String mAddress;
	public String mPort;
	public String mUserID;
	public String mPassword;
	public String mMaxChannel;
	/**
	 * Index in StreamData.myHistoryRecList of the record being edited, or -1 for a new record.
	 */
	public int Param;
	private boolean isEdit;
	/**
	 * When true, the record comes entirely from intent extras and is saved during initViews
	 * without user input; a name clash then replaces the existing record instead of failing.
	 */
	private boolean isExtAdd;

	private RelativeLayout porTableRow;

	private Spinner deviceAddress;

	private TextView setting_address;

	/**
	 * Raw "position" extra; a value containing "#" marks a launch from the search list, and its
	 * part before the first "#" is the position in StreamData.searchlist.
	 */
	private String index = "0";
	private int addressType = 0;// 0 ip, 1 序列号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// isExtAdd must be set before initViews, which may save and finish at once for an external
		// add.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		isExtAdd = getIntent().getBooleanExtra("isExtAdd", false);
		myhandler = new Myhandler();
		initViews();
		initValues();

	}

	/**
	 * Example: position "3#..." selects searchlist entry 3; its remote IP becomes the address, or
	 * its serial when the IP is an empty string, the user becomes admin, and the name is cleared
	 * so save rejects it until the user types one.
	 */
	private void initValues() {
		index = getIntent().getStringExtra("position");

		boolean fromSearch = false;

		if (index != null)
			fromSearch = index.contains("#");

		if (fromSearch) {
			System.out.println("-------------隐藏搜索按钮");
			TextView tvtitle = (TextView) findViewById(R.id.tvtitle);
			tvtitle.setVisibility(View.VISIBLE);
			tvtitle.setTextColor(getResources().getColor(R.color.white));
			TableRow tabtitle = (TableRow) findViewById(R.id.tabtitle);
			tabtitle.setVisibility(View.GONE);
			BtnSearch.setVisibility(View.GONE);
			String[] indexAll = index.split("#");
			// Integer.parseInt throws on a non-numeric prefix, and get throws when the list no
			// longer holds that position.
			int position = Integer.parseInt(indexAll[0]);
			BeanSearch bean = StreamData.searchlist.get(position);
			// This Record only carries the values into the fields and is added to no list.
			Record record = new Record();
			record.SetUn("admin");
			record.setAd(bean.getDeviceRemoteIP().equals("") ? bean
					.getDeviceSeries() : bean.getDeviceRemoteIP());
			record.setPt(String.valueOf(bean.getTcpPort()));
			mAddressET.setText(record.getAd());
			mPortET.setText(record.getPt());
			mShowNameET.setText("");
			mUserIDET.setText(record.getUn());
		}
	}

	private void initViews() {
		setting_address = (TextView) findViewById(R.id.setting_address);
		Param = getIntent().getIntExtra("Param", -1);
		porTableRow = (RelativeLayout) findViewById(R.id.portTableRow);

		deviceAddress = (Spinner) findViewById(R.id.deviceAddress);
		// For an existing record the spinner follows the global StreamData.DeviceAddress and
		// cannot be clicked: 0 shows the address label, any other value hides the port row and
		// shows the serial label.
		if (Param != -1) {
			if (StreamData.DeviceAddress == 0) {
				deviceAddress.setSelection(0);
				deviceAddress.setClickable(false);
				setting_address.setText(R.string.address);
				
			} else {
				deviceAddress.setSelection(1);
				deviceAddress.setClickable(false);
				porTableRow.setVisibility(View.GONE);
				setting_address.setText(R.string.series);
				
			}
		}

		deviceAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 means an IP address with a port. Any other position means a serial
				// number, which needs no port and can be scanned through btnCode.
				if (position == 0) {
					setting_address.setText(R.string.address);
					porTableRow.setVisibility(View.VISIBLE);
					btnCode.setVisibility(View.GONE);
					addressType = 0;
				} else {
					setting_address.setText(R.string.series);
					porTableRow.setVisibility(View.GONE);
					btnCode.setVisibility(View.VISIBLE);
					addressType = 1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		rbtOne = (RadioButton) findViewById(R.id.rbtOne);
		rbtFour = (RadioButton) findViewById(R.id.rbtFour);
		rbtEight = (RadioButton) findViewById(R.id.rbtEight);
		rbtSixteen = (RadioButton) findViewById(R.id.rbtSixteen);
		rbtThreeTwo = (RadioButton) findViewById(R.id.rbtThreeTwo);
		mAddressET = (EditText) findViewById(R.id.address);
		mPortET = (EditText) findViewById(R.id.port);
		mUserIDET = (EditText) findViewById(R.id.userid);
		mPasswordET = (EditText) findViewById(R.id.password);
		mShowNameET = (EditText) findViewById(R.id.descriptions);
		btnCode = (ImageButton) findViewById(R.id.btnCode);

		// The scanner's result comes back with request code 0 and is written into the address
		// field in onActivityResult.
		btnCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.this, AcCode.class);
				startActivityForResult(intent, 0);
			}
		});
		// Loads the current connection from StreamData; GetIntent below overwrites these values
		// for an external add.
		readSettings();
		BtnEdit = (Button) findViewById(R.id.edit);
		BtnOk = (Button) findViewById(R.id.back);
		BtnOk.setText(R.string.Okao);

		BtnCancel = (Button) findViewById(R.id.Cancel);
		BtnCancel.setText(R.string.BackBtnText);

		BtnSearch = (Button) findViewById(R.id.btnsearchlist);
		BtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startSearch();
			}
		});
		
		// For an external add the form is filled from the extras and saved at once; on success the
		// screen finishes with RESULT_OK, otherwise it stays open with save's error dialog.
		if(isExtAdd)
			GetIntent();
		if (isExtAdd) {

			boolean isCheck = save();

			if (isCheck) {

				setResult(RESULT_OK);
				finish();

			}

		}
		setViews();
	}

	private void GetIntent() {
		this.mShowName = getIntent().getStringExtra("deviceName");
		this.mAddress = getIntent().getStringExtra("address");
		this.mPort = getIntent().getStringExtra("port");
		this.mUserID = getIntent().getStringExtra("username");
		this.mPassword = getIntent().getStringExtra("password");
		this.mMaxChannel = getIntent().getStringExtra("maxChannel");

		if (mAddress != null) {
			if (mPort.length() != 0 && mAddress.contains(".")) {
				addressType = 0;
			} else {
				addressType = 1;
			}
		}
		setSettings();
	}

	private ProgressDialog dialog;
	/**
	 * Message codes the search thread posts to myhandler: devices found, or none.
	 */
	private final int SEARCH_SS = 5555;
	private final int SEARCH_FF = 6666;
	private Myhandler myhandler;

	/**
	 * The search call blocks, so it runs on MyThread while a cancellable progress dialog shows;
	 * the outcome returns as a message to myhandler.
	 */
	private void startSearch() {
		dialog = new ProgressDialog(this);
		dialog.setIcon(R.drawable.ic_action_search);
		dialog.setTitle(getString(R.string.search_device));
		dialog.setCancelable(true);
		dialog.setMessage(getString(R.string.search_list));
		dialog.show();
		new MyThread().start();
	}

	private class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			search();
		}
	}

	/**
	 * Runs on MyThread. GetDeviceFromServer returns the number of devices found, and that many
	 * GetNextDevice calls copy each one into StreamData.searchlist, which is cleared first so old
	 * results never mix in. Cleanup runs on both paths before the message is sent.
	 */
	private void search() {
		HzxmSearchParser SearchParser = new HzxmSearchParser();

		int ret = SearchParser.GetDeviceFromServer();
		Log.d("GetDeviceFromServer", "is " + ret);
		StreamData.searchlist.clear();
		if (ret > 0) {

			for (int i = 0; i < ret; i++) {
				TDeviceInfor myTDeviceInfor = SearchParser.GetNextDevice();
				/* 搜索到的设备放入搜索列表 */
				BeanSearch beanSearch = new BeanSearch();
				beanSearch.setDeviceSeries(myTDeviceInfor.DeviceSeries);
				beanSearch.setDeviceRemoteIP(myTDeviceInfor.DeviceRemoteIP);
				beanSearch.setTcpPort(myTDeviceInfor.TcpPort);
				beanSearch.setAdd(false);
				StreamData.searchlist.add(beanSearch);
				Log.d("GetDeviceFromServer", "is " + myTDeviceInfor.DeviceSeries
						+ " " + myTDeviceInfor.DeviceRemoteIP
						+ " port:" + myTDeviceInfor.TcpPort);
			}
			for (int i = 0; i < StreamData.searchlist.size(); i++) {
				BeanSearch searchBean = StreamData.searchlist.get(i);
				System.out.println("searche-------->"
						+ searchBean.getDeviceSeries() + ",ip:"
						+ searchBean.getDeviceRemoteIP());
			}
			SearchParser.Cleanup();
			myhandler.sendEmptyMessage(SEARCH_SS);

		} else {

			SearchParser.Cleanup();
			myhandler.sendEmptyMessage(SEARCH_FF);
		}

	}

	/**
	 * Created in onCreate on the UI thread, so its messages run there and may dismiss the dialog
	 * and show toasts. On success it opens AcSearch_new and finishes this screen.
	 */
	private class Myhandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SEARCH_SS:
				dialog.dismiss();
				if (StreamData.searchlist.size() == 0) {
					Toast.makeText(Settings.this,
							getString(R.string.not_found_record),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(Settings.this,
							AcSearch_new.class);
					startActivityForResult(intent, 123);
					finish();
				}
				break;
			case SEARCH_FF:
				dialog.dismiss();
				Toast.makeText(Settings.this, getString(R.string.not_search),
						Toast.LENGTH_SHORT).show();
				break;
			}

		}

	}

	/**
	 * Put on the cancel button after a successful edit save or an aborted edit, so Cancel closes
	 * the screen again.
	 */
	class CancelListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				finish();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Used for OK while an existing record is being edited: a successful save returns the screen
	 * to read-only view mode instead of finishing it.
	 */
	class ReadWriteListener implements View.OnClickListener {
		public void onClick(View v) {
			boolean isCheck = save();

			if (isCheck) {
				BtnEdit.setVisibility(View.VISIBLE);
				BtnCancel.setText(R.string.BackBtnText);
				BtnCancel.setOnClickListener(new CancelListener());
				BtnOk.setVisibility(View.GONE);
				setEditReadOnly();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the scanner started from btnCode, whose "resultCode" extra becomes the
		// address; 124 is the relaunched search screen and is only logged.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 124) {
			Log.d("OnActivityResult", "从AcSearch返回！！！！！");
		}
		if (resultCode == RESULT_OK && requestCode == 0) {
			mAddressET.setText(data.getStringExtra("resultCode"));
		}
	}

	private void readSettings() {
		mAddress = StreamData.ADDRESS;
		mPort = StreamData.PORT;
		mUserID = StreamData.USERID;
		mPassword = StreamData.PASSWORD;
		mShowName = StreamData.SHOWNAME;
		mMaxChannel = StreamData.MaxChannel;

	}

	private void setSettings() {
		mAddressET.setText(mAddress);
		mPortET.setText(mPort);
		mUserIDET.setText(mUserID);
		mPasswordET.setText(mPassword);
		mShowNameET.setText(mShowName);

		// Any value other than 1, 4, 8, 16 or 32 falls back to 4, so a stored "2" shows as 4 and
		// is saved as 4 on the next save.
		if (mMaxChannel.equalsIgnoreCase("1"))
			rbtOne.setChecked(true);
		else if (mMaxChannel.equalsIgnoreCase("4"))
			rbtFour.setChecked(true);
		else if (mMaxChannel.equalsIgnoreCase("8"))
			rbtEight.setChecked(true);
		else if (mMaxChannel.equalsIgnoreCase("16")) {
			rbtSixteen.setChecked(true);
		} else if (mMaxChannel.equalsIgnoreCase("32")) {
			rbtThreeTwo.setChecked(true);
		} else {
			rbtFour.setChecked(true);
		}

	}

	/**
	 * Param -1 means a new record, and OK saves and finishes. Otherwise the stored values are
	 * shown read-only with an Edit button, which makes the fields writable, turns Cancel into a
	 * revert that reloads the working fields, and gives OK the ReadWriteListener.
	 */
	private void setViews() {
		this.Param = getIntent().getIntExtra("Param", -1);

		if (this.Param == -1) {
			BtnEdit.setVisibility(View.GONE);
			BtnOk.setVisibility(View.VISIBLE);
		} else {
			BtnEdit.setVisibility(View.VISIBLE);
			BtnOk.setVisibility(View.GONE);
			setSettings();
			setEditReadOnly();
		}
		BtnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setEditReadWrite();
				BtnEdit.setVisibility(View.GONE);
				BtnCancel.setText(R.string.Cancel);
				BtnCancel
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {

								setSettings();
								setEditReadOnly();
								BtnEdit.setVisibility(View.VISIBLE);
								BtnCancel.setText(R.string.BackBtnText);
								BtnCancel.setOnClickListener(new CancelListener());
								BtnOk.setVisibility(View.GONE);
							}
						});

				BtnOk.setVisibility(View.VISIBLE);
				BtnOk.setOnClickListener(new ReadWriteListener());
			}
		});
		BtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// On failure save has already shown its dialog, so nothing else happens.
				boolean isCheck = save();
				if (isCheck) {
					setResult(RESULT_OK);
					finish();
				}
				// When opened from a search result, a successful save closes the search screen
				// through its static context and opens it again so it reflects the new record.
				if (index != null && index.contains("#")) {

					if (isCheck) {
						Activity ac = (Activity) AcSearch_new.context;
						ac.finish();

						Intent intent = new Intent(Settings.this,
								AcSearch_new.class);
						startActivityForResult(intent, 124);
					}
				}
			}

		});
		// In new-record mode and the first edit view Cancel only closes the screen; the Edit
		// button replaces this listener.
		BtnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and skips the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turning off focus and cursor keeps the text visible but uneditable, while the radio buttons
	 * are disabled; setEditReadWrite undoes each step and then focuses the name field.
	 */
	private void setEditReadOnly() {
		mAddressET.setCursorVisible(false);
		mAddressET.setFocusable(false);
		mAddressET.setFocusableInTouchMode(false);
		mPortET.setCursorVisible(false);
		mPortET.setFocusable(false);
		mPortET.setFocusableInTouchMode(false);
		mUserIDET.setCursorVisible(false);
		mUserIDET.setFocusable(false);
		mUserIDET.setFocusableInTouchMode(false);
		mPasswordET.setCursorVisible(false);
		mPasswordET.setFocusable(false);
		mPasswordET.setFocusableInTouchMode(false);
		mShowNameET.setCursorVisible(false);
		mShowNameET.setFocusable(false);
		mShowNameET.setFocusableInTouchMode(false);
		rbtOne.setEnabled(false);
		rbtFour.setEnabled(false);
		rbtSixteen.setEnabled(false);
		rbtEight.setEnabled(false);
		rbtThreeTwo.setEnabled(false);
	}

	private void setEditReadWrite() {
		mAddressET.setCursorVisible(true);
		mAddressET.setFocusable(true);
		mAddressET.setFocusableInTouchMode(true);
		mPortET.setCursorVisible(true);
		mPortET.setFocusable(true);
		mPortET.setFocusableInTouchMode(true);
		mUserIDET.setCursorVisible(true);
		mUserIDET.setFocusable(true);
		mUserIDET.setFocusableInTouchMode(true);
		mPasswordET.setCursorVisible(true);
		mPasswordET.setFocusable(true);
		mPasswordET.setFocusableInTouchMode(true);
		mShowNameET.setCursorVisible(true);
		mShowNameET.setFocusable(true);
		mShowNameET.setFocusableInTouchMode(true);
		rbtOne.setEnabled(true);
		rbtFour.setEnabled(true);
		rbtSixteen.setEnabled(true);
		rbtEight.setEnabled(true);
		rbtThreeTwo.setEnabled(true);
		mShowNameET.requestFocus();
	}

	/**
	 * Copies the form values onto each playback record whose address or name matches the form
	 * text, so a rename at an unchanged address, or an address change under an unchanged name,
	 * still finds its entry. The channel count is not copied here.
	 */
	public void SynHistoryList() {
		Record item;
		for (int i = 0; i < StreamData.myPlaybacksRecList.size(); i++) {
			item = StreamData.myPlaybacksRecList.get(i);
			if (item.Address.equals(mAddressET.getText().toString().trim())
					|| item.ShowName.equals(mShowNameET.getText().toString()
							.trim())) {
				item.ShowName = mShowNameET.getText().toString().trim();
				item.Address = mAddressET.getText().toString().trim();
				item.Port = mPortET.getText().toString().trim();
				item.UserName = mUserIDET.getText().toString().trim();
				item.Password = mPasswordET.getText().toString().trim();
				System.out.println("同步历史记录:" + item.Address);
			}

		}
	}

	/**
	 * Returns false after showing a dialog and focusing the bad field. Checks run in this order:
	 * port (IP type only, empty or not an integer), then name, then address. Address and port are
	 * trimmed, while user, password and name are kept as typed; a name of only spaces is rejected.
	 * When no other radio button is checked, the channel count is 32.
	 */
	private boolean save() {
		mAddress = mAddressET.getText().toString().trim();
		mPort = mPortET.getText().toString().trim();

		mUserID = mUserIDET.getText().toString();
		mPassword = mPasswordET.getText().toString();
		mShowName = mShowNameET.getText().toString();
		if (rbtOne.isChecked())
			mMaxChannel = "1";
		else if (rbtFour.isChecked()) {
			mMaxChannel = "4";
		} else if (rbtEight.isChecked())
			mMaxChannel = "8";
		else if (rbtSixteen.isChecked()) {
			mMaxChannel = "16";
		} else
			mMaxChannel = "32";

		if (addressType == 0) {
			// ip
			try {
				if (mPort.length() == 0) {
					openOptionsDialog(getString(R.string.SettingPortErro));
					mPortET.requestFocus();

					return false;
				}

				// Only the exception matters and the number is discarded, so any int, including 0
				// or a negative value, passes.
				Integer.parseInt(mPort);
			} catch (Exception e) {
				e.printStackTrace();
				openOptionsDialog(getString(R.string.SettingPortErro));
				mPortET.requestFocus();
				return false;
			}
		}

		if (mShowName.trim().length() == 0) {
			openOptionsDialog(getString(R.string.SettingTitleErro));
			mShowNameET.requestFocus();
			return false;
		}
		if (mAddress.length() == 0) {
			openOptionsDialog(getString(R.string.SettingServerErro));
			mAddressET.requestFocus();
			return false;
		}
		if (mPort.length() == 0 && addressType == 0) {
			openOptionsDialog(getString(R.string.SettingPortErro));
			mPortET.requestFocus();
			return false;
		}

		// New record: a duplicate name fails, except for an external add, which removes the first
		// record with that name so the new one replaces it.
		if (Param == -1) {

			for (int i = 0; i < StreamData.myHistoryRecList.size(); i++) {
				Record tmprecord = StreamData.myHistoryRecList.get(i);

				if (tmprecord.ShowName.equals(mShowName)) {
					if (isExtAdd) {

						StreamData.myHistoryRecList.remove(i);
						break;
					} else {
						openOptionsDialog(getString(R.string.SettingExistErro));
						mShowNameET.requestFocus();
						return false;
					}
				}
			}
			// Serial-number records are stored with port "0".
			if (addressType == 1) {

				mPort = String.valueOf(0);
			}
			// The first argument is the list size before insertion, for example 5 when five
			// records exist, although the record goes to the front at position 0.
			Record record = new Record(StreamData.myHistoryRecList.size(),
					mAddress, mPort, mShowName, mUserID, mPassword,
					mMaxChannel, "0", addressType);

			StreamData.myHistoryRecList.add(0, record);

			SaveRecord.saveRecordXml(StreamData.RecordXmlname,
					StreamData.myHistoryRecList);

		} else {

			// Editing: the edited record's own index is skipped, so keeping its name is allowed,
			// but any other record with the same name fails.
			for (int i = 0; i < StreamData.myHistoryRecList.size(); i++) {
				Record tmprecord = StreamData.myHistoryRecList.get(i);
				if (tmprecord.ShowName.equals(mShowName) && i != Param) {
					openOptionsDialog(getString(R.string.SettingExistErro));
					mShowNameET.requestFocus();
					return false;
				}
			}
			// The old address, port and name are taken before the record changes, so the code can
			// tell whether the first playback record is this same device.
			Record tmprecord = StreamData.myHistoryRecList.get(Param);
			String address = tmprecord.getAd();
			String port = tmprecord.getPt();

			String showName = tmprecord.getSn();
			StreamData.myHistoryRecList.remove(Param);
			tmprecord.ShowName = mShowName;
			tmprecord.Address = mAddress;
			tmprecord.Port = mPort;
			tmprecord.UserName = mUserID;
			tmprecord.Password = mPassword;
			tmprecord.MaxChannel = mMaxChannel;

			if (StreamData.myPlaybacksRecList.size() > 0) {
				Record record = StreamData.myPlaybacksRecList.get(0);
				// When it matches, the first playback entry is rebuilt with the new values,
				// keeping its current channel and channel list, and the global current connection
				// in StreamData follows.
				if (address.equals(record.getAd())
						&& port.equals(record.getPt())
						&& showName.equals(record.getSn())) {
					StreamData.myPlaybacksRecList
							.set(0, new Record(0, mAddress, mPort, mShowName,
									mUserID, mPassword, mMaxChannel, record
											.getCurrentC(), record
											.getChannels(), addressType));
					StreamData.ADDRESS = mAddress;
					StreamData.PORT = mPort;
					StreamData.USERID = mUserID;
					StreamData.PASSWORD = mPassword;
					StreamData.SHOWNAME = mShowName;
					StreamData.MaxChannel = mMaxChannel;

				}

			}
			// The edited record moves to the front of the history list, as a new record does.
			StreamData.myHistoryRecList.add(0, tmprecord);
			// The screen stays open after the save, so a later save edits the record at its new place.
			Param = 0;

			// History is written first, then the playback list once SynHistoryList has aligned its
			// matching entries.
			SaveRecord.saveRecordXml(StreamData.RecordXmlname,
					StreamData.myHistoryRecList);

			SynHistoryList();
			SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
					StreamData.myPlaybacksRecList);
		}

		return true;
	}

	/**
	 * Its OK button only closes the dialog; save returns false right after showing it, so the user
	 * stays on the form to correct the field.
	 */
	private void openOptionsDialog(String MessageTip) {
		new AlertDialog.Builder(Settings.this)
				.setTitle(R.string.message)
				.setMessage(MessageTip)
				.setPositiveButton(R.string.Okao,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}
}
