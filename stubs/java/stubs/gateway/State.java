/*
 * Part of the wallet backend stand-in (see Gateway): the state its answers are computed from. Its
 * records name their fields as the app's beans read them, so they go out as they are.
 */
package stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    /** A customer, as the app's UserInfo reads one. */
    public static class User {
        public String user_unique_code, login_name, login_type, login_token, mobile, email, nick_name, sex, portrait;
        public String wallet_id, asset_id, user_qrcode, my_collection_qrcode;
        /** the number of the wallet's default e-account */
        public String account_number_name;
        /** 01 not certified, 02 certified, 03 under review, 04 refused */
        public String customer_state = "01";
        public String customer_name, cert_type, cert_code, certificate_grade, certificate_audit_result, cert_time;
        public String idcard_pic_front, idcard_pic_back;
        /** 01 not set, 02 set */
        public String pay_password_state = "01";
        /** 01 off, 02 on */
        public String small_free_password_state = "01";
        public String small_free_amount;
        /** the MD5 of the login password, and the pay password as typed: never sent out */
        transient String login_password, pay_password;
        /** the bank card number a certification names */
        transient String cert_bank_card;

        /** Sets the pay password (as typed on the keyboard). */
        public void payPassword(String typed) {
            pay_password = typed;
            pay_password_state = "02";
        }
    }

    /** A wallet's asset: its e-account (000001), a bank card (000002) or a prepaid card (000003). */
    public static class Asset {
        public String asset_id, wallet_id, asset_type_code, is_default_account = "00";
        public String account_number_name, account_type_code, account_type_name, issue_bank_id, issue_bank_name;
        public String account_number_icon, mobile, memo, currency = "CNY";
        public String account_balance = "0.00";
        /** a prepaid card's validity (yyyy-MM-dd) */
        public String effective_start_time, effective_end_time;
        /** a prepaid card's password and activation code, as printed on it: never sent out */
        public transient String password, auth_code;

        public BigDecimal balance() {
            return new BigDecimal(account_balance);
        }

        public void balance(BigDecimal balance) {
            account_balance = balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }

    /** A bank or prepaid-card issuer of the bank list in globle_config.json: what a card number starting with bin is. */
    public static class Bank {
        public String bin, issue_bank_id, issue_bank_name, asset_type_code, account_type_code, account_type_name;
    }

    /**
     * One side's record of an order (each side of a payment has its own, with its direction), as the
     * app's BillInfo and the bill details read it.
     */
    public static class Order {
        public String order_id, order_number, wallet_id, asset_id, asset_type_code;
        public String order_title, order_description, account_order_type_name, item_name, merchant_name, merchant_icon;
        public String issue_bank_name, account_number_name;
        public String amount, currency = "CNY", create_time;
        /** 01 income, 02 expense */
        public String direction;
        /** 01 completed, 02 failed, 03 in progress */
        public String pay_state = "01";
    }

    /**
     * One side's record of a friend request (the asker's and the asked's), as the app's
     * NewContactInfo reads it; user_unique_code is the other side.
     */
    public static class Request {
        public String message_id, user_unique_code, apply_illustration;
        /** the asker's: 01 waiting, 02 added; the asked's: 11 to accept, 12 accepted (03 when no longer contacts) */
        public String apply_state;
        transient String owner;
    }

    /** A collection code the stand-in issued: the payee's wallet and e-account, and a set amount or "". */
    public static class CollectionCode {
        public String qrcode, wallet_id, asset_id, amount, memo, currency = "CNY";
    }

    /** A short-lived pay code it issued: a merchant who takes it is paid from this wallet and asset. */
    public static class PayCode {
        public String qrcode, wallet_id, asset_id;
        public long expires;
    }

    /** Uploaded files by path (files/name): the gateway serves them, beside those of stubs/data. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public final List<User> users = new ArrayList<User>();
    public final List<Asset> assets = new ArrayList<Asset>();
    /** Newest last. */
    public final List<Order> orders = new ArrayList<Order>();
    /** Each user's contacts, by user_unique_code: the codes of the friends, in the order they became friends. */
    public final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    /** Friend requests, one record for each side; newest last. */
    public final List<Request> requests = new ArrayList<Request>();
    /** The collection codes issued, by their text. */
    public final Map<String, CollectionCode> collectionCodes = new HashMap<String, CollectionCode>();
    /** Pay codes by their digits, until taken or expired. */
    public final Map<String, PayCode> payCodes = new HashMap<String, PayCode>();
    /** Merchants' orders taken from pay codes, by order id, until paid: the payer's side of each. */
    public final Map<String, Order> merchantOrders = new HashMap<String, Order>();
    /** Every login token ever issued, and whose it is; only a user's newest one is valid. */
    public final Map<String, User> tokens = new HashMap<String, User>();
    /** The SMS codes sent, by mobile and scene ("mobile|scene"). */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** The tokens get_reset_pay_password_token issued, and whose they are; each is good once. */
    public final Map<String, User> payResetTokens = new HashMap<String, User>();
    /** The SMS texts sent, in order: the stand-in records them instead of sending. */
    public final List<String> smsSent = new ArrayList<String>();
    public final List<Bank> banks = banks();
    private long sequence = System.currentTimeMillis() % 100000000L;

    /** A new id: prefix and a number unique in this gateway. */
    public synchronized String newId(String prefix) {
        return prefix + (++sequence);
    }

    public User userByLoginName(String loginName) {
        for (User user : users) {
            if (loginName.equals(user.login_name) || loginName.equals(user.mobile) || loginName.equals(user.email)) {
                return user;
            }
        }
        return null;
    }

    public User userByCode(String userUniqueCode) {
        for (User user : users) {
            if (user.user_unique_code.equals(userUniqueCode)) {
                return user;
            }
        }
        return null;
    }

    public User userByQrcode(String qrcode) {
        for (User user : users) {
            if (qrcode.equals(user.user_qrcode)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a collection code for the payee's e-account: for any amount ("") or a set one. */
    public synchronized CollectionCode collectionCode(User payee, String amount, String memo) {
        CollectionCode code = new CollectionCode();
        code.qrcode = newId("pay:");
        code.wallet_id = payee.wallet_id;
        code.asset_id = payee.asset_id;
        code.amount = amount;
        code.memo = memo;
        collectionCodes.put(code.qrcode, code);
        return code;
    }

    public Asset asset(String assetId) {
        for (Asset asset : assets) {
            if (asset.asset_id.equals(assetId)) {
                return asset;
            }
        }
        return null;
    }

    /** The assets of a wallet of one type, in the order they were added. */
    public List<Asset> assets(String walletId, String assetTypeCode) {
        List<Asset> list = new ArrayList<Asset>();
        for (Asset asset : assets) {
            if (asset.wallet_id.equals(walletId) && asset.asset_type_code.equals(assetTypeCode)) {
                list.add(asset);
            }
        }
        return list;
    }

    /** The codes of the user's contacts. */
    public List<String> contacts(User user) {
        if (!contacts.containsKey(user.user_unique_code)) {
            contacts.put(user.user_unique_code, new ArrayList<String>());
        }
        return contacts.get(user.user_unique_code);
    }

    /** The bank or issuer of assetTypeCode that a card number of 16 to 19 digits belongs to, or null. */
    public Bank bank(String accountNumber, String assetTypeCode) {
        for (Bank bank : banks) {
            if (accountNumber.matches("\\d{16,19}") && accountNumber.startsWith(bank.bin) && bank.asset_type_code.equals(assetTypeCode)) {
                return bank;
            }
        }
        return null;
    }

    /** The asset of a card number bound to a wallet ("" for a prepaid card not bound), or null. */
    public Asset card(String walletId, String accountNumber) {
        for (Asset asset : assets) {
            if (asset.wallet_id.equals(walletId) && accountNumber.equals(asset.account_number_name)) {
                return asset;
            }
        }
        return null;
    }

    /** Issues a prepaid card of the issuer with bin, not yet bound: a new number, password and activation code. */
    public synchronized Asset issuePrepaidCard(String bin, String balance) {
        Asset card = new Asset();
        card.asset_id = newId("A");
        card.wallet_id = "";
        card.asset_type_code = "000003";
        card.account_number_name = bin + String.format("%010d", sequence);
        Bank bank = bank(card.account_number_name, "000003");
        card.issue_bank_id = bank.issue_bank_id;
        card.issue_bank_name = bank.issue_bank_name;
        card.account_type_code = bank.account_type_code;
        card.account_type_name = bank.account_type_name;
        card.account_balance = balance;
        card.password = String.valueOf(100000 + (int) (Math.random() * 900000));
        card.auth_code = Long.toString(Double.doubleToLongBits(Math.random()), 36).substring(0, 8).toUpperCase();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        card.effective_start_time = day.format(new Date());
        card.effective_end_time = day.format(new Date(System.currentTimeMillis() + 3 * 365L * 24 * 3600 * 1000));
        assets.add(card);
        return card;
    }

    /** Issues a new login token; the user's older ones stop being valid. */
    public String login(User user) {
        user.login_token = newId("T") + Long.toString(Double.doubleToLongBits(Math.random()), 36);
        tokens.put(user.login_token, user);
        return user.login_token;
    }

    /** Sends an SMS code for a mobile and scene: records the code and the text, and prints it. */
    public String sendSms(String mobile, String scene, String template) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(mobile + "|" + scene, code);
        String text = template.replace("【验证码】", code);
        smsSent.add(mobile + ": " + text);
        System.out.println("[SMS to " + mobile + "] " + text);
        return code;
    }

    /** Whether code is the one last sent to mobile for scene; a right code is used up, a wrong one leaves it good. */
    public boolean checkSms(String mobile, String scene, String code) {
        return code != null && smsCodes.remove(mobile + "|" + scene, code);
    }

    private static List<Bank> banks() {
        try {
            JsonObject config = JsonParser.parseString(new String(Gateway.resource("globle_config.json"), "UTF-8")).getAsJsonObject();
            return Gateway.GSON.fromJson(config.get("bank_list"), new TypeToken<List<Bank>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the record's public fields into a reply. */
    public static Map<String, Object> fields(Object record) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : Gateway.GSON.toJsonTree(record).getAsJsonObject().entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }
}
