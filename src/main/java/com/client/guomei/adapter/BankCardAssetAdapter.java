/*
 * Lists the user's bank cards, one row per BankAssetInfo, showing the card number name, the
 * issuing bank, a logo and a card-type label chosen from the account type code. Only the last row
 * shows an add-card area. Clicking it logs an analytics event and opens AddBankCardActivity, and
 * its label comes from the global Word config when one is loaded. addList appends further entries
 * to the same list and triggers a redraw.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddBankCardActivity;
import com.client.guomei.entity.BankAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.utils.MethodUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 我的银行卡适配器
 */
public class BankCardAssetAdapter extends BaseAdapter{
    private Context mContext;
    private List<BankAssetInfo> mdatalist;
    /**
     * The empty-URI, loading and failure states all fall back to the bank_logo drawable, so a card
     * without a usable icon URL still shows a logo.
     */
    private DisplayImageOptions options;
    /**
     * This is re-read from MainApplication on every getView call, so a change to the global config
     * shows up on the next redraw.
     */
    private Word word;

    public BankCardAssetAdapter(Context mContext,List<BankAssetInfo> mdatalist){
        this.mContext =mContext;
        this.mdatalist=mdatalist;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bank_logo)
                .showImageOnLoading(R.drawable.bank_logo)
                .showImageOnFail(R.drawable.bank_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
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
        BankAssetInfo assetinfo =mdatalist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card_message,parent,false);
            holder.account_number4 = (TextView) convertView.findViewById(R.id.account_number4);
            holder.tv_bankcard_name = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
            holder.tv_bankcard_type = (TextView) convertView.findViewById(R.id.tv_bankcard_type);
            holder.img_bank_logo = (ImageView) convertView.findViewById(R.id.img_bank_logo);
            holder.bank_card_plus = (RelativeLayout) convertView.findViewById(R.id.add_bank_card1);
            holder.add_card = (TextView) convertView.findViewById(R.id.add_card);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.account_number4.setText(assetinfo.getAccount_number_name());
        holder.tv_bankcard_name.setText(assetinfo.getIssue_bank_name());
        ImageLoader.getInstance().displayImage(assetinfo.getAccount_number_icon(), holder.img_bank_logo,options);
        // The account type code selects a string resource: 01 gives bankcard_type, 02 gives
        // Credit, 11 gives EBC_card and 12 gives TPC_card. Any other code blanks the label so a
        // recycled row keeps no stale type. equals is called on the code, so it must not be null.
        if (assetinfo.getAccount_type_code().equals("01")) {
            holder.tv_bankcard_type.setText(R.string.bankcard_type);
        } else if (assetinfo.getAccount_type_code().equals("02")) {
            holder.tv_bankcard_type.setText(R.string.Credit);
        } else if (assetinfo.getAccount_type_code().equals("11")) {
            holder.tv_bankcard_type.setText(R.string.EBC_card);
        } else if (assetinfo.getAccount_type_code().equals("12")) {
            holder.tv_bankcard_type.setText(R.string.TPC_card);
        }else if (assetinfo.getAccount_type_code().equals("12")) {
            holder.tv_bankcard_type.setText(R.string.TPC_card);
        }else{
            holder.tv_bankcard_type.setText("");
        }
        // Both branches set visibility because a recycled view keeps the state of its previous
        // row. With three cards, position 2 shows the add area and positions 0 and 1 hide it.
        if (position == mdatalist.size() - 1) {
            holder.bank_card_plus.setVisibility(View.VISIBLE);
        }else{
            holder.bank_card_plus.setVisibility(View.GONE);
        }
        // The listener is attached on every row, but the add area can only be clicked on the last
        // row, where it is visible.
        holder.bank_card_plus.setOnClickListener(listener);
        word= MainApplication.app.getGlobleConfigBeanWord();
        if(word!=null){
            holder.add_card.setText(word.getAddBandCard_Main());
        }else{
            holder.add_card.setText(mContext.getString(R.string.add_bank_card));
        }
        return convertView;
    }
    /**
     * 添加银行卡
     */
    private View.OnClickListener listener =new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Reports event id 207 to Umeng analytics before opening the add-card screen.
            MobclickAgent.onEvent(mContext, "207");
            MethodUtils.startActivity(mContext, AddBankCardActivity.class);
        }
    };
    /**
     * New entries are appended in place to the list given to the constructor, which the caller may
     * also hold. Only when the field is null does the passed list become the data source.
     * notifyDataSetChanged then makes the list redraw.
     */
    public void addList(List<BankAssetInfo> bankAssetInfoList) {
        if (mdatalist != null) {
            mdatalist.addAll(bankAssetInfoList);
        }else{
            mdatalist = bankAssetInfoList;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView account_number4;
        public TextView tv_bankcard_name;
        public ImageView img_bank_logo;
        public TextView add_card;
        public RelativeLayout bank_card_plus;
        public TextView tv_bankcard_type;
    }
}
