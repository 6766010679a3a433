package com.samsung.sdsc.sdg.android.activity.servicecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;

import java.util.List;

/**
 * 路线规划列表：第0行为全程距离和时间，其后每行为一步
 */
public class RoutePlanAdapter extends BaseAdapter {
	private Context context;
	private List stepData;

	public RoutePlanAdapter(Context context, List stepData) {
		this.context = context;
		this.stepData = stepData;
	}

	@Override
	public int getCount() {
		return stepData.size();
	}

	@Override
	public Object getItem(int position) {
		return stepData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_routeplan, null);
		}
		TextView stepInfo = (TextView) convertView.findViewById(R.id.step_info);
		stepInfo.setText(String.valueOf(stepData.get(position)));
		return convertView;
	}
}
