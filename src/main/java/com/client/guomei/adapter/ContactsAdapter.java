/*
 * Shows contacts in letter groups, one row per ContactInfo, with the nickname, the customer name
 * in parentheses and a portrait. A row shows its group letter as a header when it is the first
 * position whose upper-cased initial matches its own. getSectionForPosition and
 * getPositionForSection work as a pair to find that first position. updateListView swaps in a new
 * list and redraws.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.entity.ContactInfo;
import com.client.guomei.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactInfo> mdatalist;
	private DisplayImageOptions options;

	public ContactsAdapter(Context mContext, List<ContactInfo> mdatalist) {
		this.mContext = mContext;
		this.mdatalist = mdatalist;
		// The empty-URI, loading and failure states all show the portrait_default drawable.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.portrait_default)
				.showImageOnLoading(R.drawable.portrait_default)
				.showImageOnFail(R.drawable.portrait_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return mdatalist.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactInfo contactinfo = mdatalist.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_contacts, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.portrait = (CircularImage) convertView
					.findViewById(R.id.portrait);
			holder.character = (TextView) convertView
					.findViewById(R.id.character);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, initials a, B and b give sections 65, 66 and 66. Row 2 finds section 66
		// first at row 1, so only rows 0 and 1 show headers. Each letter's contacts must be
		// contiguous for that letter to get exactly one header.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.character.setVisibility(View.VISIBLE);
			// The header shows the stored initial unchanged, while the matching uses its
			// upper-cased form.
			holder.character.setText(contactinfo.getNick_name_first());
		} else {
			holder.character.setVisibility(View.GONE);
		}
		holder.name.setText(contactinfo.getNick_name() + "("
				+ contactinfo.getCustomer_name() + ")");
		ImageLoader.getInstance().displayImage(contactinfo.getPortrait(),
				holder.portrait, options);
		return convertView;
	}

	/**
	 * 获取首字母第一次出现的position
	 * 
	 * @param section
	 */
	public int getPositionForSection(int section) {
		// Compares upper-cased initials against section and returns the first match, or -1.
		// getSectionForPosition upper-cases too, so an initial stored in lower case still
		// matches its group. An empty nick_name_first throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mdatalist.get(i).getNick_name_first();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取首字母的ASCII值
	 * 
	 * @param position
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the upper-cased initial, so c becomes C, which is 67. An
		// empty initial makes charAt throw.
		return mdatalist.get(position).getNick_name_first().toUpperCase().charAt(0);
	}

	/**
	 * The reference is replaced rather than copied, so later changes to the passed list reach the
	 * adapter.
	 */
	public void updateListView(List<ContactInfo> contactInfo) {
		mdatalist = contactInfo;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public TextView name;
		public CircularImage portrait;
		public TextView character;
	}

}
