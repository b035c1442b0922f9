/*
 * Shows contact requests as swipeable rows: generateView inflates item_newfirend with its holder,
 * and fillValues binds each NewContactInfo, choosing from apply_state which of the accept button,
 * add button and result text is visible. Accepting sends request 7005 and deleting sends request
 * 7006 on a ContactRequestThread, and each shows dialog 1. Replies reach mHandler, which marks the
 * accepted row, refreshes the list and dismisses the dialog. A delete also removes the item
 * locally at once and passes its id to an optional RemoveMessageListener.
 */
package com.client.guomei.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.BaseFragmentActivity;
import com.client.guomei.entity.NewContactInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.TongbaoHandler;
import com.client.guomei.utils.network.ContactRequestThread;
import com.client.guomei.view.CircularImage;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class NewFriendsAdapter extends BaseSwipeAdapter {

	/**
	 * Serves as the inflater context, shows and dismisses dialog 1, shows error toasts and starts
	 * the add-friend screen.
	 */
	private BaseFragmentActivity mContext;
	private List<NewContactInfo> mdatalist;
	private DisplayImageOptions options;
	/**
	 * Overwritten on every fillValues call; the click listeners use the captured newcontactinfo,
	 * not this field.
	 */
	private ViewHolder holder;
	private Word word;
	/**
	 * Index of the row whose accept button was last tapped; the 7005 reply marks mdatalist at this
	 * index, so another tap or a delete before the reply changes which item gets updated.
	 */
	private int addposition;
	/**
	 * No method in this class changes it, so getPager returns 0 and getNextPager returns "1".
	 */
	private int pager = 0;
	/**
	 * Set from the tapped row just before the delete request; the listener check treats an empty
	 * id as no id.
	 */
	private String message_id="";
	private RemoveMessageListener removeMessageListener =null;

	/**
	 * A single handler serves both requests: msg.what carries the code given to
	 * ContactRequestThread, arg1 0 takes the success path, and arg1 1 passes msg to
	 * toaskErrorMessage.
	 */
	private TongbaoHandler mHandler = new TongbaoHandler(mContext) {
		@Override
		public void handleTongbaoMessage(Message msg) {
			// 7005: agree to add contact
			if (msg.what == 7005) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String response = String.valueOf(msg.obj);
						// State "02" makes fillValues show the Already_added text once the list is
						// redrawn.
						mdatalist.get(addposition).setApply_state("02");
						notifyDataSetChanged();
					}

					break;
				case 1:
					mContext.toaskErrorMessage(msg);
					break;

				}// end inner switch
				// Reached for any arg1, so dialog 1 shown by agree_add_contector closes on every
				// 7005 reply.
				mContext.dismissDialog(1);

			}
			// 7006: delete add-contact request
			if (msg.what == 7006) {
				switch (msg.arg1) {
				case 0:
					if (msg.obj != null) {
						String response = String.valueOf(msg.obj);
						// The row was already removed from mdatalist and the list refreshed when
						// delete was tapped.
						notifyDataSetChanged();
						// closeAllExcept(null) closes every open swipe row, so no row stays swiped
						// open after the list shifts.
						closeAllExcept(null);
					}

					break;
				case 1:
					mContext.toaskErrorMessage(msg);
					break;

				}// end inner switch
				mContext.dismissDialog(1);

			}
		}
	};

	public RemoveMessageListener getRemoveMessageListener() {
		return removeMessageListener;
	}

	public void setRemoveMessageListener(RemoveMessageListener removeMessageListener) {
		this.removeMessageListener = removeMessageListener;
	}

	/**
	 * Receives the message id of a deleted request after the item has left the list.
	 */
	public interface RemoveMessageListener{

		public void onRemoveMessage(String message_id);
	}
	static class ViewHolder {
		public CircularImage portrait;
		public TextView name;
		public TextView info;
		public TextView result;
		public Button add_accept_btn;
		public Button add;
		public TextView tvDelete;
	}

	public NewFriendsAdapter(BaseFragmentActivity context,List<NewContactInfo> datalist) {
		this.mContext = context;
		this.mdatalist = datalist;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.portrait_default)
				.showImageOnLoading(R.drawable.portrait_default)
				.showImageOnFail(R.drawable.portrait_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// Gives the handler the activity once mContext is set, so the handler can reach it when
		// replies arrive.
		mHandler.setActivity(mContext);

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
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View convertView = LayoutInflater.from(mContext).inflate( R.layout.item_newfirend,
				parent,false);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.portrait = (CircularImage) convertView
				.findViewById(R.id.portrait);
		holder.info = (TextView) convertView.findViewById(R.id.info);
		holder.result = (TextView) convertView.findViewById(R.id.result);
		holder.add_accept_btn = (Button) convertView
				.findViewById(R.id.add_accept_btn);
		holder.add = (Button) convertView.findViewById(R.id.add);
		holder.tvDelete= (TextView) convertView.findViewById(R.id.tv_delete);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * States are checked in turn: "11" shows accept, "02" and "12" show result text, "03" shows
	 * add and "01" shows the waiting text. Any other state leaves visibility as the recycled row
	 * had it, and a null apply_state throws.
	 */
	@Override
	public void fillValues(final int position, View convertView) {
		holder = (ViewHolder) convertView.getTag();
		final NewContactInfo newcontactinfo = mdatalist.get(position);
		holder.name.setText(newcontactinfo.getNick_name() + "("
				+ newcontactinfo.getCustomer_name() + ")");
		ImageLoader.getInstance().displayImage(newcontactinfo.getPortrait(),
				holder.portrait, options);
		holder.info.setText(newcontactinfo.getApply_illustration());
		if (newcontactinfo.getApply_state().equals("11")) {
			holder.add_accept_btn.setVisibility(View.VISIBLE);
			holder.add.setVisibility(View.GONE);
			holder.result.setVisibility(View.GONE);
		}
		if (newcontactinfo.getApply_state().equals("02")) {
			holder.add_accept_btn.setVisibility(View.GONE);
			holder.add.setVisibility(View.GONE);
			holder.result.setVisibility(View.VISIBLE);
			holder.result.setText(mContext.getString(R.string.Already_added));
		}
		if (newcontactinfo.getApply_state().equals("12")) {
			holder.add_accept_btn.setVisibility(View.GONE);
			holder.add.setVisibility(View.GONE);
			holder.result.setVisibility(View.VISIBLE);
			holder.result.setText(mContext.getString(R.string.Already_accept));
		}
		if (newcontactinfo.getApply_state().equals("03")) {
			holder.add_accept_btn.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
			 // Text from the global config is used when it is loaded; otherwise the bundled add
			 // string is shown.
			 word = MainApplication.app
					.getGlobleConfigBeanWord();
            if (word != null) {
				holder.add.setText(word.getAddFriend_tianjia());
			} else {
				holder.add.setText(mContext.getString(R.string.add));
			}
			holder.result.setVisibility(View.GONE);
		}
		if (newcontactinfo.getApply_state().equals("01")) {
			holder.add_accept_btn.setVisibility(View.GONE);
			holder.add.setVisibility(View.GONE);
			holder.result.setVisibility(View.VISIBLE);
			holder.result.setText(mContext.getString(R.string.Wait_for_verification));
		}
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the 7006 request with this row's id, then removes the bound item object
				// itself rather than a position, so the right item goes even if rows have shifted
				// since binding.
				message_id = newcontactinfo.getMessage_id();
				del_apply_add_contector(message_id);
				MethodUtils.myLog("删除消息的id",message_id);
				// Removes the bound item before the server replies and notifies the adapter at
				// once.
				mdatalist.remove(newcontactinfo);
				notifyDataSetChanged();


				// The listener is called only when one is set and the id is not empty.
				if (removeMessageListener!=null&&(!message_id.equals(""))) {

						removeMessageListener.onRemoveMessage(message_id);
					    MethodUtils.myLog("删除消息的idd",message_id);
				}


			}
		});
		holder.add_accept_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is this row's bound index; the 7005 reply reads it through addposition.
				agree_add_contector(newcontactinfo.getUser_unique_code());
				addposition = position;
			}
		});
		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens AddFrinendDetailsActivity for this user, passing user_unique_code and
				// pay_type 9 as extras.
				Intent intent = new Intent();
				intent.putExtra("user_unique_code",
						newcontactinfo.getUser_unique_code());
				intent.putExtra("pay_type", 9);
				intent.setClass(mContext, AddFrinendDetailsActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	public int getPager() {
		return pager;
	}

	/**
	 * Returns pager + 1 as a string, e.g. pager 0 gives "1".
	 */
	public String getNextPager() {

		return "" + (pager + 1);
	}
	/**
	 * Appends to the current list when there is one, otherwise adopts the given list, then
	 * refreshes.
	 */
	public void addList(List<NewContactInfo> newContactInfoList) {
		if (mdatalist != null) {
			mdatalist.addAll(newContactInfoList);
		} else {
			mdatalist = newContactInfoList;
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference instead of appending; later addList calls and deletes act on
	 * pList.
	 */
	public void updateListView(List<NewContactInfo> pList) {
		this.mdatalist = pList;
		notifyDataSetChanged();
	}
	/**
	 * Takes the map from MethodUtils.getImeiMap, adds user_unique_code and starts a
	 * ContactRequestThread tagged 7005 that replies to mHandler. Dialog 1 stays up until mHandler
	 * handles that reply.
	 */
	private void agree_add_contector(String user_unique_code) {
		Map<String, String> map = MethodUtils
				.getImeiMap(mContext);
		map.put("user_unique_code", user_unique_code);
		new ContactRequestThread(
				7005,
				map, mHandler).start();
		mContext.showDialog(1);
	}
	/**
	 * Same path as agree_add_contector, but sends message_id under code 7006, whose reply closes
	 * the swipe rows and dismisses dialog 1.
	 */
	private void del_apply_add_contector(String message_id) {
		Map<String, String> map = MethodUtils
				.getImeiMap(mContext);
		map.put("message_id", message_id);
		new ContactRequestThread(
				7006,
				map, mHandler).start();
		mContext.showDialog(1);
	}

	}
