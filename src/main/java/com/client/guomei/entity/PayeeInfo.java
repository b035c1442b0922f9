/*
 * Holds the payee that a collection code resolves to: target wallet and asset, amount, currency,
 * memo and the payee's display data. It is Serializable, which is what lets ScanActivity put it
 * into the "scanResult" extra.
 */
package com.client.guomei.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扫描收款码得到的收款人：state为01时有效，pay_way为可用的付款账户
 */
public class PayeeInfo implements Serializable {

    private String state;
    private String wallet_id;
    private String asset_id;
    private String amount;
    private String currency;
    private String memo;
    private String payee_nick_name;
    private String payee_portrait;
    /**
     * Declared as ArrayList rather than List, so the same list type can be passed on as an
     * asset_list extra.
     */
    private ArrayList<AssetInfoByScene> pay_way;

    public String getState() {
        return state;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public String getAsset_id() {
        return asset_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMemo() {
        return memo;
    }

    public String getPayee_nick_name() {
        return payee_nick_name;
    }

    public String getPayee_portrait() {
        return payee_portrait;
    }

    public ArrayList<AssetInfoByScene> getPay_way() {
        return pay_way;
    }
}
