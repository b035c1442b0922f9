/*
 * Binds a list of BillInfo records to item_deal rows showing amount, title, a formatted time and a
 * pay state, with a year/month header above the first row of each section. getView takes a row's
 * section key from ToolsUtils.getDate(3, create_time) through getSectionForPosition. It then asks
 * getPositionForSection for the first row with that key and shows the header only on that row.
 * addList appends further records and refreshes the list.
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

import java.util.List;

public class DealAdapter extends BaseAdapter{

    private Context  mContext;

    /**
     * Held by reference, so addList appends into the same list the caller passed to the
     * constructor.
     */
    private List<BillInfo> mdatalist;

    /**
     * Caches the five row views in the row's tag so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        public TextView Month;

        public TextView type;

        public TextView amount;

        public TextView date;

        public TextView state;
    }

    public DealAdapter(Context context,List<BillInfo> datalist) {
        this.mContext = context;
        this.mdatalist = datalist;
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
        // The id is the position itself, so it changes when items are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BillInfo billinfo=mdatalist.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate item_deal with attachToRoot
        // false, because the list attaches the row itself, and keep the holder as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate( R.layout.item_deal,
                    parent,false);
            holder.Month=(TextView) convertView.findViewById(R.id.Month);
            holder.type= (TextView) convertView.findViewById(R.id.type);
            holder.date= (TextView) convertView.findViewById(R.id.date);
            holder.state= (TextView) convertView.findViewById(R.id.state);
            holder.amount= (TextView) convertView.findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Year and month strings for the header come from the same create_time through
        // ToolsUtils.getDate with different selectors.
        String year=ToolsUtils.getDate(0,billinfo.getCreate_time());
        String month=ToolsUtils.getDate(1,  billinfo.getCreate_time());
        String day=ToolsUtils.getDate(2, billinfo.getCreate_time());
        // The month header is shown only on the first item of each section
        int section = getSectionForPosition(position);
        // Relies on rows of one section being adjacent: for keys [5,5,4], rows 0 and 2 equal the
        // first index of their key and show the header, while row 1 finds index 0 and hides it.
        if(position == getPositionForSection(section)){
            holder.Month.setVisibility(View.VISIBLE);
            holder.Month.setText(year+ "年"+month+ "月");
        }else{
            holder.Month.setVisibility(View.GONE);
        }

        holder.amount.setText("¥ "+billinfo.getAmount());
        holder.type.setText(billinfo.getOrder_title());
        holder.date.setText(ToolsUtils.getDate(4,billinfo.getCreate_time()));
        // Pay state codes other than "01", "02" and "03" clear the text, so a recycled row does not
        // keep the state shown by the row it displayed before.
        if(billinfo.getPay_state().equals("01")){
            holder.state.setText(mContext.getString(R.string.Completion_of_payment));
        }else if(billinfo.getPay_state().equals("02")){
            holder.state.setText(mContext.getString(R.string.Payment_failure));
        }else if(billinfo.getPay_state().equals("03")){
            holder.state.setText(mContext.getString(R.string.Payment_in));
        }else{
            holder.state.setText("");
        }
        return convertView;
    }
    /**
     * Scans from index 0 and returns the first row whose parsed key equals section, or -1 if none
     * matches. getView calls it for every bound row, so each bind costs one pass over the list. A
     * key string that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = ToolsUtils.getDate(3, mdatalist.get(i)
                    .getCreate_time());
            int firstChar = Integer.parseInt(sortStr);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Parses the same getDate(3, ...) string as getPositionForSection, so both methods agree on a
     * row's key.
     */
    public int getSectionForPosition(int position) {
        return  Integer.parseInt(ToolsUtils.getDate(3, mdatalist.get(position)
                .getCreate_time()));
    }

    /**
     * Appends when a list exists, otherwise adopts the given list; notifyDataSetChanged then
     * redraws the visible rows and recomputes headers.
     */
    public void addList(List<BillInfo> BillInfoList) {
        if (mdatalist != null) {
            mdatalist.addAll(BillInfoList);
        } else {
            mdatalist = BillInfoList;
        }
        notifyDataSetChanged();
    }

}
