/*
 * Feeds a grid with one cell per ApplicationListBean, showing its icon, loaded through Universal
 * Image Loader, above its text label. Cells are recycled through a ViewHolder stored as the view
 * tag, so after the first inflation a getView call only rebinds the icon and the label.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.entity.ApplicationListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppGridViewAdapter extends BaseAdapter {

	/**
	 * This field is never assigned here. getView reaches only the static LayoutInflater.from
	 * through it, and a static call needs no instance.
	 */
	private LayoutInflater mInflater;
	/**
	 * The field holds the caller's list by reference. Changes the caller makes to it show on the
	 * next redraw, and a null list makes getCount throw.
	 */
	private List<ApplicationListBean> applicationListBeanList = null;
	private Context mContext;
	/**
	 * One options object is shared by every cell. resetViewBeforeLoading clears a recycled cell's
	 * old icon before the new one arrives, so a reused view does not keep showing the previous
	 * app's image.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
			.build();

	public AppGridViewAdapter(Context mContext,
			List<ApplicationListBean> applicationListBeanList) {
		this.mContext = mContext;
		this.applicationListBeanList = applicationListBeanList;
	}

	@Override
	public int getCount() {

		return applicationListBeanList.size();
	}

	@Override
	public Object getItem(int position) {

		return applicationListBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ApplicationListBean applicationListBean = applicationListBeanList
				.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.from(mContext).inflate(
					R.layout.item_app_gridview, parent, false);
			holder.symbol_app = (ImageView) convertView
					.findViewById(R.id.symbol_app);
			holder.symbol_name = (TextView) convertView
					.findViewById(R.id.symbol_name);
			// Tagging the holder lets later calls that receive this recycled view skip the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(applicationListBean.getIcon(),
				holder.symbol_app, options);
		holder.symbol_name.setText(applicationListBean.getText());
		return convertView;
	}

	static class ViewHolder {
		public ImageView symbol_app;
		public TextView symbol_name;
	}

}
