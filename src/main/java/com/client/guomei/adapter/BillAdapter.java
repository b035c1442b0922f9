/*
 * Shows a bill history list, one row per BillInfo, grouped under year-month headers. Each row
 * derives its year, month, day and a numeric grouping key from the bill's create time through
 * ToolsUtils.getDate. A row shows the header only when it is the first position in the list with
 * its key. The payment-state and direction codes choose the status text and the sign placed before
 * the amount, and addList appends further bills in place and redraws.
 */
package com.client.guomei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.entity.BillInfo;
import com.client.guomei.utils.ToolsUtils;
import com.client.guomei.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BillAdapter extends BaseAdapter {

    private Context mContext;
    private List<BillInfo> mdatalist;
    private DisplayImageOptions options;


    public BillAdapter(Context mContext,List<BillInfo> mdatalist){
       this.mContext =mContext;
       this.mdatalist =mdatalist ;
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
    public Object getItem(int i) {
        return mdatalist.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BillInfo billinfo =mdatalist.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill,viewGroup,false);
            holder.Month = (TextView) view.findViewById(R.id.Month);
            holder.week =(TextView) view.findViewById(R.id.week);
            holder.merchant_icon =(CircularImage) view.findViewById(R.id.merchant_icon);
            holder.date =(TextView) view.findViewById(R.id.date);
            holder.explain =(TextView) view.findViewById(R.id.explain);
            holder.amount =(TextView) view.findViewById(R.id.amount);
            holder.bill_state =(TextView) view.findViewById(R.id.bill_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Selectors 0, 1 and 2 give the year, month and day strings. The header reads as
        // year年month月, and the row date reads as month-day.
        String year= ToolsUtils.getDate(0, billinfo.getCreate_time());
        String month=ToolsUtils.getDate(1, billinfo.getCreate_time());
        String day=ToolsUtils.getDate(2,billinfo.getCreate_time());
        // 同一分组的第一条账单显示年月标题
        int section = getSectionForPosition(i);
        // Only the first index holding a key gets a header, so bills of one group must be
        // contiguous. Keys 5, 5, 6 give headers at rows 0 and 2, but keys 5, 6, 5 give none at row
        // 2.
        if (i == getPositionForSection(section)) {
            holder.Month.setVisibility(View.VISIBLE);
            holder.Month.setText(year +"年"+month + "月");
        } else {
            holder.Month.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage( billinfo.getMerchant_icon(), holder.merchant_icon,options);
        holder.week.setText(ToolsUtils.getWeek(billinfo.getCreate_time()));
        holder.explain.setText(billinfo.getOrder_description());
        holder.date.setText(month+"-"+day);
        // Pay states 01, 02 and 03 select the completion, failure and in-progress strings. Any
        // other value clears the text so a recycled row keeps no old status.
        if(billinfo.getPay_state().equals("01")){
            holder.bill_state.setText(mContext.getString(R.string.Completion_of_payment));
        }else if(billinfo.getPay_state().equals("02")){
            holder.bill_state.setText(mContext.getString(R.string.Payment_failure));
        }else if(billinfo.getPay_state().equals("03")){
            holder.bill_state.setText(mContext.getString(R.string.Payment_in));
        }else{
            holder.bill_state.setText("");
        }
        // Direction 01 gets a plus sign and every other value gets a minus sign, placed before the
        // amount as received.
        if(billinfo.getDirection().equals("01")){
            holder.amount.setText("+"+billinfo.getAmount());
        }else{
            holder.amount.setText("-"+billinfo.getAmount());
        }
        return view;
    }
    /**
     * The list is scanned from the top, so each getView costs O(n) and drawing every row costs O(n
     * squared). The method returns -1 when no bill has the key. Integer.parseInt throws
     * NumberFormatException if getDate(3) yields non-numeric text.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr =ToolsUtils.getDate(3, mdatalist.get(i).getCreate_time());
            int sort = Integer.parseInt(sortStr);
            if (sort == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取账单创建时间的分组值
     */
    public int getSectionForPosition(int position) {
        return Integer.parseInt(ToolsUtils.getDate(3, mdatalist.get(position).getCreate_time()));
    }
    /**
     * New bills are appended in place to the list given to the constructor. Only when the field is
     * null is the passed list adopted. The list then redraws.
     */
    public void addList(List<BillInfo> BillInfoList) {
        if (mdatalist != null) {
            mdatalist.addAll(BillInfoList);
        }else{
            mdatalist = BillInfoList;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView Month; //月份
        public TextView week; //一周的某一天
        public CircularImage merchant_icon;//商户图标
        public TextView date;//日期
        public TextView explain;//说明
        public TextView amount;//金额
        public TextView bill_state;//账单状态
    }
}
