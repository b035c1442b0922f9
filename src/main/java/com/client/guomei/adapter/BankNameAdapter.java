/*
 * Backs a card-picker list of AssetInfoByScene entries that ends with a null sentinel row. That
 * row is drawn as a "new card" choice with a hidden icon and a different background. Real rows
 * show the bank name, plus a shortened card number unless the account is flagged as default, along
 * with the bank logo.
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

import com.client.guomei.R;
import com.client.guomei.entity.AssetInfoByScene;
import com.client.guomei.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankNameAdapter extends BaseAdapter {
    /**
     * This field is never assigned. getView calls only the static LayoutInflater.from through it,
     * which needs no instance.
     */
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<AssetInfoByScene> mdatalist;
    private DisplayImageOptions options;

    public BankNameAdapter(Context mContext,List<AssetInfoByScene> mdatalist) {
        this.mContext = mContext;
        this.mdatalist = mdatalist;
        // A null entry is appended to the caller's own list. As a result, getCount is one more
        // than the number of cards supplied, and getItem at the last position returns null.
        // Building two adapters over the same list appends two nulls.
        AssetInfoByScene mAssetInfoByScene = null;
        mdatalist.add(mAssetInfoByScene);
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        AssetInfoByScene assetinfobyscene =mdatalist.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.from(mContext).inflate(R.layout.item_bank_card,viewGroup,false);
            holder.symbol_bank =(ImageView) view.findViewById(R.id.item_bank_symbol);
            holder.name_bank = (TextView) view.findViewById(R.id.item_bank_name);
            holder.card = (RelativeLayout) view.findViewById(R.id.card);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The null sentinel row comes here. Each branch sets the icon visibility and the
        // background, because a recycled view may last have shown the other kind of row.
        if (assetinfobyscene == null) {
            holder.name_bank.setText(mContext.getString(R.string.new_card));
            holder.symbol_bank.setVisibility(View.INVISIBLE);
            holder.card.setBackgroundResource(R.drawable.white_bg2);
        } else {
            holder.card.setBackgroundResource(R.color.bg_white);
            holder.symbol_bank.setVisibility(View.VISIBLE);
            // Accounts whose default flag is 01 show only the bank name. All others append, in
            // parentheses, the card number as shortened by StringUtils.cutDownBankCard. equals is
            // called on the flag, so it must not be null.
            if(assetinfobyscene.getIs_default_account().equals("01")){
                holder.name_bank.setText(assetinfobyscene.getIssue_bank_name());
            }else{
                holder.name_bank.setText(assetinfobyscene.getIssue_bank_name() + " (" + StringUtils.cutDownBankCard(assetinfobyscene.getAccount_number_name()) + ") ");
            }
            ImageLoader.getInstance().displayImage(assetinfobyscene.getAccount_number_icon(), holder.symbol_bank,options);
        }
        return view;
    }

    static class ViewHolder {
        public ImageView symbol_bank;
        public TextView name_bank;
        public RelativeLayout card;
        public RelativeLayout new_card;
    }
}
