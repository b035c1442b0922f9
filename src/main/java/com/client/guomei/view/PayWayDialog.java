/*
 * An alert dialog for choosing how to pay, showing the assets in assetlist in a list through
 * BankNameAdapter. The caller must set assetlist before the dialog is first shown, because
 * onCreate reads it only once.
 */
package com.client.guomei.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.guomei.R;
import com.client.guomei.adapter.BankNameAdapter;
import com.client.guomei.entity.AssetInfoByScene;

import java.util.ArrayList;

public class PayWayDialog extends AlertDialog {
    public ArrayList<AssetInfoByScene> assetlist;
    public LinearLayout back;
    public TextView item_bank_name;
    public RelativeLayout new_card;
    public BankNameAdapter adapter;
    public String order_id;
    public ListView listbankname;

    public PayWayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_card);
        setCanceledOnTouchOutside(false);
        initview();
    }

    protected void initview() {
        item_bank_name = (TextView) findViewById(R.id.item_bank_name);
        listbankname = (ListView) findViewById(R.id.list_bank_name);
        // With a null assetlist the list stays empty. Assigning assetlist after onCreate does not
        // rebind the adapter.
        if (assetlist != null) {
	        adapter = new BankNameAdapter(getContext(), assetlist);
            listbankname.setAdapter(adapter);
        }
        back = (LinearLayout) findViewById(R.id.back);
    }
	
	}
