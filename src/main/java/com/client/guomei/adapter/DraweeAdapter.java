/*
 * Binds CollectMoneyPushInfo entries to item_drawee rows that show a payer's nickname, round
 * portrait, amount and payment result text. The constructor builds one DisplayImageOptions shared
 * by every row. getView reuses inflated rows through a ViewHolder kept in the view tag, fills the
 * texts from pay_status, and then hands the portrait URL to ImageLoader.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.entity.CollectMoneyPushInfo;
import com.client.guomei.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DraweeAdapter extends BaseAdapter{

    private Context  mContext;

    /**
     * Kept by reference; getCount and getView read it directly, so changes the caller makes show
     * up after the next refresh.
     */
    private  ArrayList<CollectMoneyPushInfo> mdatalist;

    private DisplayImageOptions options;

    static class ViewHolder {

        public TextView money;

        public CircularImage portrait;

        public TextView name;

        public TextView payment_result;

    }

    public DraweeAdapter( Context context,ArrayList<CollectMoneyPushInfo> datalist) {
        this.mContext = context;
        this.mdatalist = datalist;
        // The default portrait stands in while loading and when the URI is empty, and loaded
        // images are cached in memory and on disk so scrolling back does not refetch them.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.portrait_default)
                .showImageOnLoading(R.drawable.portrait_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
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

        CollectMoneyPushInfo info=mdatalist.get(position);
        ViewHolder holder;
        // Inflates item_drawee only when no recycled row is given and stores the holder in the tag
        // for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate( R.layout.item_drawee,
                    parent,false);
            holder.money=(TextView)convertView.findViewById(R.id.money);
            holder.portrait=(CircularImage)convertView.findViewById(R.id.portrait);
            holder.name=(TextView) convertView.findViewById(R.id.name);
            holder.payment_result=(TextView)convertView.findViewById(R.id.payment_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The nickname is set before the status branches and is the same for every status.
        holder.name.setText(info.getNick_name());
        // Only status "01" prefixes the amount with "+"; any other status shows it bare, and an
        // unknown one no status. A null status throws here.
        if(info.getPay_status().equals("01")){
            holder.payment_result.setText(mContext.getString(R.string.Completion_of_payment));
            holder.money.setText("+"+info.getAmount());
        }else if(info.getPay_status().equals("02")){
            holder.payment_result.setText(mContext.getString(R.string.Payment_failure));
            holder.money.setText(info.getAmount());
        }else if(info.getPay_status().equals("03")){
            holder.payment_result.setText(mContext.getString(R.string.Payment_in));
            holder.money.setText(info.getAmount());
        }else if(info.getPay_status().equals("04")){
            holder.payment_result.setText(mContext.getString(R.string.Payment_preparation));
            holder.money.setText(info.getAmount());
        }else if(info.getPay_status().equals("05")) {
            holder.money.setText(info.getAmount());
            holder.payment_result.setText(mContext.getString(R.string.Payment_cancellation));
        }else{
            // Each branch writes both the status text and the amount, so a recycled row never
            // keeps the previous item's values.
            holder.payment_result.setText("");
            holder.money.setText(info.getAmount());
        }
        // Runs after the texts are set; the loading placeholder from options covers the portrait
        // until the image arrives.
        ImageLoader.getInstance().displayImage(info.getPortrait(), holder.portrait,options);
        return convertView;
    }

}
