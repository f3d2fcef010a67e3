/*
 * Feeds notification messages to a list view, one row per message showing its title, its content
 * and an unread marker. It keeps a reference to the caller's list rather than a copy, so the owner
 * changes that list and then calls notifyDataSetChanged to redraw.
 */
package com.jalrotro.mine.notificationmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tm.zzt.app.R;
import tm.zzt.app.domain.NotificationMsgBean;

public class MessageAdapter extends BaseAdapter{
	private ArrayList<NotificationMsgBean> messages;
	private Context context;
	private LayoutInflater inflater;
	public MessageAdapter(Context context,ArrayList<NotificationMsgBean> messages){
		this.context = context;
		this.messages=messages;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id changes whenever the list is reordered or
		// cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated once and its child views are looked up once and
		// kept in a ViewHolder tag, and a recycled row reuses the holder from its tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.user_message_cell, null);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.unreadIcon = (ImageView)convertView.findViewById(R.id.iv_unread);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.title.setText(messages.get(position).getTitle());
		holder.content.setText(messages.get(position).getContent());
		// Visibility is set in both branches because a recycled row may still carry the previous
		// message's state.
		if (messages.get(position).isRead()) {
			holder.unreadIcon.setVisibility(View.GONE);			
		} else {
			holder.unreadIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView title;   //标题
		public TextView subtitle; //子标题
		public TextView content; //内容
		public TextView date;  //日期
		public ImageView unreadIcon;
	}
}
