/*
 * Reuses the contact rows of ContactsAdapter for search results, but hides the letter heading on
 * every row.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.client.guomei.R;
import com.client.guomei.entity.ContactInfo;

import java.util.List;

/**
 * 搜索到的用户：联系人的行，没有字母标题
 */
public class SearchFriendsAdapter extends ContactsAdapter {

	public SearchFriendsAdapter(Context mContext, List<ContactInfo> mdatalist) {
		super(mContext, mdatalist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Hidden on each bind because the parent adapter builds or reuses the row, and it may show
		// the heading.
		view.findViewById(R.id.character).setVisibility(View.GONE);
		return view;
	}
}
