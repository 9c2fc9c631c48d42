/*
 * Shows saved devices in an expandable list, where each group is one device and its children are
 * that device's channel labels. initChildren copies names and per-device channel counts from
 * StreamData.myHistoryRecList into arrays. The overridden notifyDataSetChanged rebuilds those
 * arrays before the list redraws. Each group row has a delete button whose listener opens a
 * confirmation dialog. Confirming resets matching playback records, removes the device from the
 * shared list, refreshes the adapter and rewrites the record XML file. Group count and group items
 * come from the list given to the constructor, while group views and child data read
 * StreamData.myHistoryRecList at the same position.
 */
package com.qualaRia.Device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaRia.R;
import com.qualaRia.StreamData;

import java.util.List;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
	private String[] groups;
	/**
	 * Row i holds the child labels of device i; 64 columns are enough because getMC caps the
	 * channel count at 32.
	 */
	private String[][] children;
	private int[] childrenCount;
	/**
	 * Kept by reference, not copied, and used only by getGroup and getGroupCount.
	 */
	private List<Record> records;
	private LayoutInflater inflater;
	private Context activity;

	public MyExpandableAdapter(Activity activity,List<Record> list) {
		System.out.println("list:"+list.size());
		inflater=LayoutInflater.from(activity);
		records=list;
		this.activity = activity;
		// Filling the arrays here gives getChildrenCount and getChild data before the list's first
		// layout pass.
		initChildren();
	}

	/** Fills the labels and counts from StreamData.myHistoryRecList; a change to the list fills them again. */
	private void initChildren() {
		int i=0;
		// The arrays are reallocated on each call, so their length follows the current list size
		// and a removed device drops its row.
		groups=new String[StreamData.myHistoryRecList.size()];
		childrenCount = new int[StreamData.myHistoryRecList.size()];
		children = new String[StreamData.myHistoryRecList.size()][64];
		for(i=0;i<StreamData.myHistoryRecList.size();i++){
			
			// The group label falls back to the address when the show name is null.
			if(StreamData.myHistoryRecList.get(i).getSn()!=null){
				groups[i]= StreamData.myHistoryRecList.get(i).getSn();
			}else{
				groups[i]= StreamData.myHistoryRecList.get(i).getAd();
			}
			
			// MaxChannel is parsed as a decimal string, so non-numeric text throws
			// NumberFormatException here; "4" gives four children.
			childrenCount[i]= Integer.parseInt(StreamData.myHistoryRecList.get(i).getMC());
			
			for(int j=0;j<Integer.parseInt(StreamData.myHistoryRecList.get(i).getMC());j++){
				// The default label is one-based, so j=0 gives "Channel 1". A stored name at index
				// j replaces it: with MaxChannel 4 and two names, children 0 and 1 get the names
				// and the others stay "Channel 3" and "Channel 4".
				children[i][j]="Channel "+(j+1);
				if(StreamData.myHistoryRecList.get(i).getChannels()!=null&&StreamData.myHistoryRecList.get(i).getChannels().size()>j){
					children[i][j] = StreamData.myHistoryRecList.get(i).getChannels().get(j);
				}
			}
		}	
		
	}

	/**
	 * Rebuilding before the base call makes the counts and labels match the changed list when the
	 * views redraw.
	 */
	@Override
	public void notifyDataSetChanged() {
		initChildren();
		super.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Labels and counts come from the arrays filled by initChildren.
		return children[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrenCount[groupPosition];
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// convertView is not reused; each call inflates a new row.
		convertView=inflater.inflate(R.layout.childlistitem, null);
		TextView mTextView = (TextView)convertView.findViewById(R.id.cTextView);
		mTextView.setText(getChild(groupPosition, childPosition).toString());
		
		return convertView;
		
	}
	/**
	 * Captures the group position at the time the row is built, so the dialog knows which device
	 * to remove.
	 */
	class OnClickDelete implements View.OnClickListener{
		private int position;
		
		public OnClickDelete(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			deleteDialog(position);
		}
		
	}
	
	/**
	 * Only the positive button changes data; delPosition indexes StreamData.myHistoryRecList.
	 */
	protected void deleteDialog(final int delPosition) {
	/* 创建Dialog选择器 */
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getResources().getString(R.string.delete_device));
		builder.setTitle(activity.getResources().getString(R.string.Dia_title));
		/* Dialog Button 确认 */
		builder.setPositiveButton(activity.getResources().getString(R.string.Okao), new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						System.out.println("删除成功了 吗？？？"+delPosition);
						//回显播放界面名称、地址为空或者默认配置
						Record oldrecord=StreamData.myHistoryRecList.get(delPosition);
						// Every playback record with the same show name and address is reset to
						// blank fields, port 80, channel 0 and 4 channels, so none still points at
						// the removed device.
						for(int k=0;k<StreamData.myPlaybacksRecList.size();k++){
							Record tmpPlayrecord=StreamData.myPlaybacksRecList.get(k);
							if(tmpPlayrecord.ShowName.equals(oldrecord.ShowName)&&tmpPlayrecord.Address.equals(oldrecord.Address)){
								tmpPlayrecord.ShowName ="";
								tmpPlayrecord.Address = "";
								tmpPlayrecord.Port = "80";
								tmpPlayrecord.UserName = "";
								tmpPlayrecord.Password = "";
								tmpPlayrecord.CurrentC = "0";
								tmpPlayrecord.MaxChannel = "4";
							}
						}
						// Removal must come after the playback scan, which reads the old record's
						// name and address. The refresh then rebuilds the arrays, and the file is
						// written from the shortened list.
						StreamData.myHistoryRecList.remove(delPosition);//remove删除内存
						MyExpandableAdapter.this.notifyDataSetChanged();
						//保存到文件
						SaveRecord.saveRecordXml(StreamData.RecordXmlname,StreamData.myHistoryRecList);									
					}
				});
		// Dialog Button 取消
		builder.setNegativeButton(activity.getResources().getString(R.string.Cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the entry at this position in the constructor's list.
		return records.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return records.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so state set below never carries over between
		// groups.
		convertView = inflater.inflate(R.layout.devicelist_item, null);
		
		TextView itemtitle = (TextView) convertView.findViewById(R.id.itemtitle);
		TextView itemaddress = (TextView) convertView.findViewById(R.id.itemAddress);
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.itemicon);
		ImageView btndelete = (ImageView) convertView.findViewById(R.id.btnDevicedelete);
		
		Record record = StreamData.myHistoryRecList.get(groupPosition);
		itemtitle.setText(record.getSn());
		itemaddress.setText(record.getAd());
		// The button shows only when the record's isDeletedev flag is set; the listener is
		// attached either way.
		if(record.isDeletedev)
			btndelete.setVisibility(View.VISIBLE);
		else
			btndelete.setVisibility(View.GONE);
		btndelete.setOnClickListener(new OnClickDelete(groupPosition));
		// A count of 1 or less gets the ipc image and 4 or more gets the dvr image; 2 and 3 set no
		// background, leaving the layout's default.
		int maxchannel  = Integer.parseInt(record.getMC());
		if(maxchannel <=1){
			itemImage.setBackgroundResource(R.drawable.ipc);
		}else if (maxchannel>=4) {
			itemImage.setBackgroundResource(R.drawable.dvr);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are their positions, as returned by getGroupId and getChildId.
		return true;
	}
}
