/*
 * Fills a flat device list: each row shows a record's show name and address, a selection marker
 * and an icon chosen by channel count. Rows read the list passed to the constructor by position,
 * and a new row is inflated on every getView call.
 */
package com.qualaRia.Device;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaRia.R;

import java.util.HashMap;
import java.util.List;

public class MyListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to the caller's list appear once the list view is notified.
	 */
	private List<Record> records;
	private LayoutInflater inflater;
	private final int FAVORITE = 3;
	private final int DEVICELIST = 1;
	private final int EDITFAVORITE = 2;
	private int isEdit;
	private int mChannel = 0;
	HashMap<Integer, View> views;
	public MyListAdapter(Activity activity, List<Record> records) {

		inflater = LayoutInflater.from(activity);
		this.records = records;
	}

	public MyListAdapter(Activity activity, List<Record> records, int isEdit) {
		inflater = LayoutInflater.from(activity);
		this.records = records;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds its row from scratch.
		View row = inflater.inflate(R.layout.devicelist_item_new, null);
		TextView itemtitle = (TextView) row
				.findViewById(R.id.itemtitle_new);
		TextView itemaddress = (TextView) row
				.findViewById(R.id.itemAddress_new);
		RelativeLayout mylistItem_new = (RelativeLayout) row
				.findViewById(R.id.mylistItem_new);
		ImageView itemselected_new = (ImageView) row
				.findViewById(R.id.itemselected_new);
		// The selection marker is made visible on every row regardless of the record.
		itemselected_new.setVisibility(View.VISIBLE);
		ImageView itemImage = (ImageView) row
				.findViewById(R.id.itemicon_new);

		Record record = (Record) getItem(position);
		itemtitle.setText(record.getSn());
		itemaddress.setText(record.getAd());
		// The icon is chosen by channel bucket: up to 1, 4, 8, 16, 24 or 32. For example, 6
		// channels fall in the 8 bucket and get dvr_8. getMC never returns more than 32, so every
		// parsed count matches one branch.
		int maxchannel  =Integer.parseInt(record.getMC());
		
		if(maxchannel<=1)
			itemImage.setBackgroundResource(R.drawable.dvr_1);
		else if(maxchannel<=4)
			itemImage.setBackgroundResource(R.drawable.dvr_4);
		else if(maxchannel<=8)
			itemImage.setBackgroundResource(R.drawable.dvr_8);
		else if(maxchannel<=16)
			itemImage.setBackgroundResource(R.drawable.dvr_16);
		else if(maxchannel<=24)
			itemImage.setBackgroundResource(R.drawable.dvr_24);
		else if(maxchannel<=32)
			itemImage.setBackgroundResource(R.drawable.dvr_32);
		
		return row;
	}
	
}
