/*
 * Lists the user's prepaid cards, one row per CardAssetInfo, with a logo, the card number name,
 * the issuer, the balance and a type label taken from the account type code. As in the bank-card
 * list, only the last row shows an add area. Clicking it logs an analytics event and starts
 * AddPayBlockActivity. addList appends more cards in place and triggers a redraw.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.MainApplication;
import com.client.guomei.R;
import com.client.guomei.activity.AddPayBlockActivity;
import com.client.guomei.entity.CardAssetInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 我的预付卡适配器
 */
public class BlockAssetAdapter extends BaseAdapter{

    private Context mContext;
    private List<CardAssetInfo> mdatalist;
    private DisplayImageOptions options;
    private Word word;
    public BlockAssetAdapter(Context mContext,List<CardAssetInfo> mdatalist){
        this.mContext =mContext;
        this.mdatalist=mdatalist;
        // The empty-URI, failure and loading states all show the bank_logo drawable.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bank_logo)
                .showImageOnFail(R.drawable.bank_logo)
                .showImageOnLoading(R.drawable.bank_logo)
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
        CardAssetInfo assetinfo =mdatalist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_block_message,parent,false);
            holder.account_number4 = (TextView) convertView.findViewById(R.id.account_number4);
            holder.tv_bankcard = (TextView) convertView.findViewById(R.id.tv_bankcard);
            holder.tv_bankcard_type = (TextView) convertView.findViewById(R.id.tv_bankcard_type);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.add_pay_block = (RelativeLayout) convertView.findViewById(R.id.add_bank_card1);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            holder.tv_pay_block_message = (TextView) convertView.findViewById(R.id.tv_pay_block_message);
            holder.img_bank_logo = (RoundImageView) convertView.findViewById(R.id.img_bank_logo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(assetinfo.getAccount_number_icon(), holder.img_bank_logo,options);
        holder.account_number4.setText(assetinfo.getAccount_number_name());
        holder.tv_bankcard.setText(assetinfo.getIssue_bank_name());
        // Concatenating with an empty string builds a String, so setText shows the value as text
        // rather than resolving it as a resource id.
        holder.money.setText(""+assetinfo.getAccount_balance());
        // The prefix text is rebuilt from the string resource on every call, so it follows the
        // current locale.
        holder.tv_pay_block_message.setText(mContext.getString(R.string.yuE) + ":");
        // Codes 11 and 12 get fixed labels. Any other code blanks the label, which clears whatever
        // a recycled row showed. equals is called on the code, so it must not be null.
        if(assetinfo.getAccount_type_code().equals("11")) {
            holder.tv_bankcard_type.setText("ebc卡");
        }else if(assetinfo.getAccount_type_code().equals("12")) {
            holder.tv_bankcard_type.setText("tpc卡");
        }else{
            holder.tv_bankcard_type.setText("");
        }
        // Visibility is set in both branches because views are recycled. With four cards, only
        // position 3 shows the add area.
        if (position==mdatalist.size()-1) {
            holder.add_pay_block.setVisibility(View.VISIBLE);
        }else{
            holder.add_pay_block.setVisibility(View.GONE);
        }
        holder.add_pay_block.setOnClickListener(listener);
        // The label is chosen in priority order. First comes this adapter's own word (its
        // AddBandCard_Main text), then the global config's prepaid-card text, then the
        // add_pay_block string resource.
        if(this.word!=null){
            holder.tv_add.setText(this.word.getAddBandCard_Main());
        }else{
            Word word=MainApplication.app.getGlobleConfigBeanWord();
            if(word!=null){
                holder.tv_add.setText(word.getPrepaidCard_addPrepaidCard());
            }else{
                holder.tv_add.setText(mContext.getString(R.string.add_pay_block));
            }
        }
        return convertView;
    }

    /**
     * 添加预付卡
     */
    private View.OnClickListener listener =new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Logs event 209, then opens the add screen with an explicit Intent built from the
            // adapter's context.
            MobclickAgent.onEvent(mContext, "209");
            Intent intent2 = new Intent();
            intent2.setClass(mContext, AddPayBlockActivity.class);
            mContext.startActivity(intent2);
        }
    };
    /**
     * New cards are appended in place to the list given to the constructor. Only when the field is
     * null does the passed list replace it. The list then redraws.
     */
    public void addList(List<CardAssetInfo> cardAssetInfoList) {
        if (mdatalist != null) {
            mdatalist.addAll(cardAssetInfoList);
        }else{
            mdatalist = cardAssetInfoList;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public RoundImageView img_bank_logo;
        public TextView account_number4;
        public TextView tv_bankcard;
        public TextView money;
        public RelativeLayout add_pay_block;
        public TextView tv_add;
        public TextView tv_bankcard_type;
        public TextView tv_pay_block_message;
    }
}
