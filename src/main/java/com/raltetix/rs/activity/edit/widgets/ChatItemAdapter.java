/*
 * Feeds chat messages to a list widget as one TextView each, with the alignment chosen by message
 * type. The caller's list is kept by reference, so later changes show once the widget is notified.
 */
package com.raltetix.rs.activity.edit.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.rs.chat.ChatMessage;

import java.util.List;

public final class ChatItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public ChatItemAdapter(Context context, List list) {
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.context  = context;
		this.items	  = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so an item's id shifts when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every element must be a ChatMessage, and a non-null convertView is cast to TextView
		// unchecked, so only views this method returned may be recycled.
		int type = ((ChatMessage) items.get(position)).value;
		// One line per message: own messages (2) on the right, the others on the left.
		TextView view = convertView != null ? (TextView) convertView : new TextView(this.context);
		view.setGravity(type == 2 ? Gravity.RIGHT : Gravity.LEFT);
		view.setText(((ChatMessage) items.get(position)).text);
		return view;
	}
}
