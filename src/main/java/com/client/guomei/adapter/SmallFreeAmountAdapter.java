/*
 * Lists the selectable small-amount limits as text rows, each with a checkbox. Only the row whose
 * text equals currentAmount is ticked.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.client.guomei.R;

import java.util.List;

/**
 * 小额免密金额的选项，当前的金额被勾选
 */
public class SmallFreeAmountAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> amounts;
	private String currentAmount;

	public SmallFreeAmountAdapter(Context mContext, List<String> amounts, String currentAmount) {
		this.mContext = mContext;
		this.amounts = amounts;
		this.currentAmount = currentAmount;
	}

	@Override
	public int getCount() {
		return amounts.size();
	}

	@Override
	public Object getItem(int position) {
		return amounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when there is no recycled view to reuse. The text and checkbox
		// are then set again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_small_free_amount, parent, false);
		}
		((TextView) convertView.findViewById(R.id.small_free_jine)).setText(amounts.get(position));
		((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(amounts.get(position).equals(currentAmount));
		return convertView;
	}
}
