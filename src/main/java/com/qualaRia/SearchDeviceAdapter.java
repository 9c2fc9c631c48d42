/*
 * List adapter over the search results: each row shows the series, ip:port and the added marker,
 * and a tap starts Settings for that result. The context must be an Activity, because the click
 * handler casts it to start Settings for a result.
 */
package com.qualaRia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the search results. Tapping a row opens Settings filled from that result.
 */
public class SearchDeviceAdapter extends BaseAdapter {
	private List<BeanSearch> list;
	private Context context;

	public SearchDeviceAdapter(List<BeanSearch> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
		BeanSearch bean = list.get(position);
		((TextView) convertView.findViewById(R.id.searchSeries)).setText(bean.getDeviceSeries());
		((TextView) convertView.findViewById(R.id.searchAddress)).setText(bean.getDeviceRemoteIP() + ":" + bean.getTcpPort());
		convertView.findViewById(R.id.searchAdded).setVisibility(bean.isAdd() ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings.initValues reads the index before the '#'.
				Intent intent = new Intent(context, Settings.class);
				// The third row, for example, sends "2#". Request code 123 is what the calling
				// activity gets back in onActivityResult.
				intent.putExtra("position", position + "#");
				((Activity) context).startActivityForResult(intent, 123);
			}
		});
		return convertView;
	}
}
