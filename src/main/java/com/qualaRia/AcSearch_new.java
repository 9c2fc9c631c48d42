/*
 * Lists the shared search results in StreamData.searchlist and marks those already in the saved
 * device list. searchAdd runs before the adapter is built and again when a request with code 123
 * returns, after which the adapter redraws.
 */
package com.qualaRia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.qualaRia.Device.Record;

/**
 * 搜索结果页面
 */
public class AcSearch_new extends Activity
{
	private ListView searchlist;
	private SearchDeviceAdapter sAdapter;
	/**
	 * Static handle to the latest instance, set in onCreate.
	 */
	static public Context context;
	private Button back_devicelist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_search_list);
		context = this;
		back_devicelist = (Button)findViewById(R.id.back_devicelist);
		back_devicelist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Marks results before the adapter reads them, so the first draw already shows which
		// devices were added.
		searchAdd();
		searchlist = (ListView) findViewById(R.id.searchlist);
		sAdapter = new SearchDeviceAdapter(StreamData.searchlist, this);
		searchlist.setAdapter(sAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 123){
			searchAdd();
			sAdapter.notifyDataSetChanged();
		}
	}

	/** 标记搜索结果中已添加到设备列表的设备 */
	public void searchAdd(){
		// Compares every saved record with every result, so the cost is records times results. A
		// result counts as added when its serial or remote IP equals the record address; flags are
		// only ever set here, never cleared.
		for (int i = 0; i < StreamData.myHistoryRecList.size(); i++) {
			Record rec = StreamData.myHistoryRecList.get(i);
			for (int j = 0; j < StreamData.searchlist.size(); j++) {
				BeanSearch bean = StreamData.searchlist.get(j);
				if (bean.getDeviceSeries().equals(rec.Address)|| bean.getDeviceRemoteIP().equals(rec.Address)) {
					bean.setAdd(true);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			this.finish();
		return super.onKeyDown(keyCode, event);
	}
}
