/*
 * Lists ElectornAssetInfo accounts in item_electorn_account_message rows showing issuing bank
 * name, bank icon, account name, currency and balance, with a fixed label from R.string.yuE.
 * getView recycles rows through a ViewHolder stored as the view tag and loads each icon through
 * ImageLoader with one shared options object. addList appends further accounts and refreshes.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.entity.ElectornAssetInfo;
import com.client.guomei.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ElectornAssetAdapter extends BaseAdapter {

    private Context mContext;

    private List<ElectornAssetInfo> mdatalist;
    /**
     * Built once per adapter: bank_logo2 covers empty URIs, failed loads and the loading state,
     * and images are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bank_logo2)
            .showImageOnFail(R.drawable.bank_logo2)
            .showImageOnLoading(R.drawable.bank_logo2)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
    /**
     * Holds the six row views so a recycled row is rebound without findViewById.
     */
    static class ViewHolder {
        public RoundImageView img_bank_logo;

        public TextView tv_bankcard_message;

        public TextView currency;

        public TextView tv_money;

        public TextView tv_pay_block_message;

        public TextView account_number4;

    }

    /**
     * Stores the caller's list by reference; addList later appends into it.
     */
    public ElectornAssetAdapter(Context context, List<ElectornAssetInfo> list) {
        this.mContext = context;
        this.mdatalist = list;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ElectornAssetInfo assetinfo = mdatalist.get(position);
        ViewHolder holder;
        // A fresh row is inflated with attachToRoot false and tagged with its holder; otherwise
        // the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_electorn_account_message, parent, false);
            holder.account_number4 = (TextView) convertView
                    .findViewById(R.id.account_number4);
            holder.currency = (TextView) convertView.findViewById(R.id.currency);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_pay_block_message = (TextView) convertView.findViewById(R.id.tv_pay_block_message);
            holder.img_bank_logo = (RoundImageView) convertView.findViewById(R.id.img_bank_logo);
            holder.tv_bankcard_message = (TextView) convertView.findViewById(R.id.tv_bankcard_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_bankcard_message.setText(assetinfo.getIssue_bank_name());
        // The icon URL comes from account_number_icon; while it loads or if it fails, bank_logo2
        // is shown.
        ImageLoader.getInstance().displayImage(assetinfo.getAccount_number_icon(), holder.img_bank_logo,options);
        holder.account_number4.setText(assetinfo.getAccount_number_name());
        holder.currency.setText(assetinfo.getCurrency());
        // Joining with "" makes the argument a String, so setText treats the balance as text
        // whatever the getter returns; passed as an int, setText would take it as a resource id.
        holder.tv_money.setText("" + assetinfo.getAccount_balance());
        // The label is the same for every row: the yuE string followed by a colon.
        holder.tv_pay_block_message.setText(mContext.getString(R.string.yuE) + ":");

        return convertView;
    }
    /**
     * Appends when a list exists, otherwise adopts the given list, then notifies the list to
     * redraw.
     */
    public void addList(List<ElectornAssetInfo> electornAssetInfoList) {
        if (mdatalist != null) {
            mdatalist.addAll(electornAssetInfoList);
        } else {
            mdatalist = electornAssetInfoList;
        }
        notifyDataSetChanged();
    }
}
