/*
 * Holds a flat set of display strings, one private String per screen label, button, title or
 * prompt, grouped by name prefixes such as main_, Login_, Wallets_, Recharges_, prepaidCard_,
 * AddFriend_ and Mys_. Each field is reached only through its own public getter and setter pair,
 * and no accessor reads or writes any field but its own. No constructor is declared, so a new
 * instance starts with every field null and keeps it until the matching setter runs; nothing here
 * checks, trims or defaults a value. toString writes every field into one line, in an order
 * different from the declarations.
 */
package com.client.guomei.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no custom read or write methods, so standard Java serialization
 * stores every instance field as it stands. Renaming, removing or retyping a field changes what a
 * stored instance can be read back into. The class has no behaviour beyond storing strings, so a
 * caller must set each label it will later read.
 */
public class Word implements Serializable {

    /**
     * Read and written only through getMainTitle and setMainTitle, which drop the underscore, so
     * the bean property name is mainTitle. toString also labels it mainTitle, so a search of
     * logged output for main_Title finds nothing. setMainTitleEBC has a parameter of this same
     * name but never assigns this field.
     */
    private  String main_Title;

    /**
     * First of thirteen AddBandCard_ fields that run down to AddBandCard_userName. Their setters
     * assign without this because each parameter starts with a lower-case letter and so does not
     * shadow the field. The related AddBankCard_CodePrompt further down uses a different prefix.
     */
    private  String AddBandCard_AddPrepaidCard;

    /**
     * Separate from AddBandCard_CardholdersThatText just below; the two names differ only by the
     * Text suffix, and each has its own getter and setter, so setting one never fills the other.
     */
    private  String AddBandCard_CardholdersThat;

    private  String AddBandCard_CardholdersThatText;

    /**
     * Getter and setter keep the field name exactly, so the accessor is getAddBandCard_CardNum
     * with the capital C and N as stored here.
     */
    private  String AddBandCard_CardNum;

    /**
     * Starts with a lower-case c, unlike AddBandCard_CardNum just above; its accessors are
     * getAddBandCard_cardType and setAddBandCard_cardType, keeping that case.
     */
    private  String AddBandCard_cardType;

    private  String AddBandCard_Main;

    /**
     * First of four phone-number labels for this group: phoneNum, phoneNumCheck,
     * phoneNumPlaceholder and phoneNumPrompt are four independent fields, each needing its own
     * setter call.
     */
    private  String AddBandCard_phoneNum;

    private  String AddBandCard_phoneNumCheck;

    private  String AddBandCard_phoneNumPlaceholder;

    private  String AddBandCard_phoneNumPrompt;

    /**
     * AddBandCard_prompt and AddBandCard_promptTwo are separate strings; neither falls back on the
     * other when null, and both differ from AddBandCard_phoneNumPrompt above.
     */
    private  String AddBandCard_prompt;

    private  String AddBandCard_promptTwo;

    private  String AddBandCard_userName;

    /**
     * The only field with no underscore; it is set solely by setMainTitleEBC, whose parameter is
     * named main_Title but is stored here, leaving the main_Title field untouched.
     */
    private  String mainTitleEBC;//标题

    /**
     * main_EBCPay and main_Pay below are two independent fields with the same trailing comment;
     * each has its own getter and neither is derived from the other.
     */
    private  String main_EBCPay;//支付

    /**
     * Declared without the double space the neighbouring fields have; it is still a private
     * instance String like the rest, with getMain_Pay and setMain_Pay as its accessors.
     */
    private String main_Pay;//支付

    private  String main_fanhui;//返回

    private  String main_quxiao;//取消

    private  String main_delete;//删除

    private  String main_fasong;//发送

    private  String main_NextButton;//下一步

    /**
     * main_GetTestCode is separate from Login_getCode further down even though both carry the same
     * comment; a screen must read the getter for the field it was populated into.
     */
    private  String main_GetTestCode;//获取验证码

    private  String main_GetTestCodePlaceholder;//请输入验证码

    private  String main_baocun;//保存

    private  String main_Password;//支付密码

    private  String main_PasswordPlaceholder;//请输入支付密码

    /**
     * Holds only the text shown when an amount is too low; no minimum amount is stored or compared
     * here, so any limit check lives with the caller.
     */
    private  String main_moneyAlert;//最低充值金额不足

    /**
     * Has no trailing comment; it is still listed in toString and has the getMain_queding and
     * setMain_queding pair.
     */
    private  String main_queding;

    /**
     * Start of the Login_ group of eleven fields, which runs to Login_alertButtonTitleOne; their
     * setters, like the AddBandCard_ ones, assign without this because the parameters begin in
     * lower case.
     */
    private  String Login_logOut;

    private  String Login_getCode;//获取验证码

    private  String Login_NameAndEmail;//姓名和邮箱

    private  String Login_QQ;//QQ

    private  String Login_accountTitle;//短信验证

    private  String Login_PhoneTitle;//短信登录

    /**
     * Login_phone and Login_phonePlaceholder carry the same comment but are two fields, one for a
     * label and one for an input hint, and are set independently.
     */
    private  String Login_phone;//银行卡号/手机

    private  String Login_phonePlaceholder;//银行卡号/手机

    private  String Login_account;//账号

    private  String Login_accountPlaceholder;//请输入账号

    private  String Login_alertButtonTitleOne;//登录失败

    /**
     * Register_Register and Register_title make up the whole Register_ group; both are set and
     * read through their own accessors.
     */
    private  String Register_Register;//注册

    private  String Register_title;//欢迎注册

    /**
     * First of five Home_ fields; Home_PaymentReceived at the end of the group and
     * AddFriend_saoyisao share a comment but are separate strings.
     */
    private  String Home_title;//EBC

    private  String Home_Success;//代充值

    private  String Home_MyCollections;//我的收藏

    private  String Home_setNum;//设置

    private  String Home_PaymentReceived;//扫一扫

    /**
     * Start of the Wallets_ block; the block is split, because Recharges_ fields and two further
     * Wallets_ withdraw fields follow, and Wallets_bankCard, Wallets_BankCardDetails and
     * Wallets_guanli come after them.
     */
    private  String Wallets_title;//电子钱包

    /**
     * Only Wallets_ field without a trailing comment; it holds label text, not an amount, since
     * every field in this class is a String.
     */
    private  String Wallets_Balance;

    private  String Wallets_chongzhis;//充值

    private  String Wallets_tixians;//提现

    private  String Wallets_zhanzhang;//站长

    private  String Wallets_dianzizhanghu;//电子账户

    private  String Wallets_dianzizhifu;//电子支付

    private  String Wallets_cardAndTicket;//卡券

    private  String Wallets_Order;//账单

    private  String Wallets_OrderDetails;//账单明细

    private  String Wallets_PrepaidCardOrder;//储值卡订单

    private  String Wallets_payOrderDetails;//缴费明细

    /**
     * Recharges_pay and Recharges_payContent share a comment but are two fields, set by
     * setRecharges_pay and setRecharges_payContent respectively.
     */
    private  String Recharges_pay;//出款账户

    private  String Recharges_payContent;//出款账户

    private  String Recharges_cWithdraw;//转入提现账户

    /**
     * Carries the Wallets_ prefix although it sits among the Recharges_ fields, so its accessors
     * are getWallets_WithdrawNum and setWallets_WithdrawNum; the same holds for
     * Wallets_WithdrawPromptContent below.
     */
    private  String Wallets_WithdrawNum;//请输入提现额度

    private  String Wallets_WithdrawPromptContent;//最低提现额度

    /**
     * Recharges_Recharges, Recharges_PromptContent and Recharges_RechargesNum are label,
     * minimum-amount text and input hint for the top-up screen; none holds a number, so parsing an
     * amount is up to the caller.
     */
    private  String Recharges_Recharges;//充值额度

    private  String Recharges_PromptContent;//最低充值额度

    private  String Recharges_RechargesNum;//请输入充值额度

    private  String Wallets_bankCard;//银行卡

    private  String Wallets_BankCardDetails;//银行卡明细

    private  String Wallets_guanli;//管理我的银行卡

    /**
     * Uses the prefix AddBankCard_ with a k, unlike the thirteen AddBandCard_ fields, so a search
     * by the AddBandCard_ prefix misses it.
     */
    private  String AddBankCard_CodePrompt;//获取验证码时将邮箱号填入

    /**
     * The prepaidCard_ fields begin with a lower-case p, while their accessors capitalise it, as
     * in getPrepaidCard_title; their setters need this because each parameter has the same name as
     * its field.
     */
    private  String prepaidCard_title;//添加储值卡

    private  String prepaidCard_addPrepaidCard;//添加储值卡

    private  String prepaidCard_prompt;//确认所填信息属实后理解并点击底部继续。

    private  String prepaidCard_activateCode;//激活码

    private  String prepaidCard_activateCodePlaceholder;//请输入激活码

    private  String prepaidCard_protocols;//继续即表明你已阅读并接受《用户协议》

    private  String prepaidCard_Dianzishangwu;//电子商务有限公司

    private  String prepaidCard_zhifuyonghu;//《支付用户协议》

    /**
     * PrepaidCard_Details_shiYong and PrepaidCard_Details_shiyong two lines below differ only in
     * the case of one letter; Java treats them as two fields, each with its own getter and setter
     * whose names keep that case.
     */
    private  String PrepaidCard_Details_shiYong;//产品适用于本合同各方

    /**
     * Has no trailing comment; it is the middle of the three PrepaidCard_Details_ fields and is
     * listed between the two shiyong fields in toString.
     */
    private  String PrepaidCard_Details_huiyuan;

    private  String PrepaidCard_Details_shiyong;//实缴费用以商户提现款的金额为准

    private  String AddressBook_title;//通讯录

    /**
     * Start of the twelve AddFriend_ fields, which run to AddFriend_tianjia; each is set and read
     * only through its own pair of accessors.
     */
    private  String AddFriend_title;//添加好友

    private  String AddFriend_newFriend;//EBC号/邮箱/手机号

    private  String AddFriend_searchTitle;//开启添加好友

    /**
     * AddFriend_myCode and AddFriend_myCodeText carry the same comment but are separate fields, so
     * a screen that fills one still gets null from the other's getter.
     */
    private  String AddFriend_myCode;//我的二维码

    private  String AddFriend_myCodeText;//我的二维码

    private  String AddFriend_myCodePrompt;//您分享二维码给好友

    private  String AddFriend_saoyisao;//扫一扫

    private  String AddFriend_saoyisaoPrompt;//扫一扫上面的二维码

    private  String AddFriend_userTitle;//EBC账号

    private  String AddFriend_prompt;//在搜索栏输入内容

    private  String AddFriend_jieshou;//需等待对方接受邀请

    private  String AddFriend_tianjia;//添加到通讯录

    /**
     * Start of the twenty-two Mys_ fields; its setter is the only Mys_ setter whose parameter has
     * exactly the field's name, which is why it assigns through this.
     */
    private  String Mys_my;//我的个人中心

    private  String Mys_titles;//我的

    private  String Mys_paySet;//支付设置

    /**
     * Mys_SetPassword and Mys_setupPassword further down share a comment but are independent
     * fields with their own accessors.
     */
    private  String Mys_SetPassword;//修改登录密码

    private  String Mys_shiming;//实名认证

    private  String Mys_About;//关于我们

    private  String Mys_xinxi;//个人信息

    private  String Mys_sex;//性别

    private  String Mys_setupPhoneNumberTitle;//手机号码

    private  String Mys_setupPhoneNumberPrompt;//请输入手机号码

    private  String Mys_RegionTitle;//选择地区

    /**
     * Has no trailing comment; it pairs with Mys_RegionTitle above and is set through
     * setMys_RegionSelect.
     */
    private  String Mys_RegionSelect;

    private  String Mys_NewPhoneNumberTitle;//手机新号码

    private  String Mys_NewPhoneNumberPlaceholder;//请输入新手机号码

    private  String Mys_setupPayPassword;//修改支付密码

    private  String Mys_setupPassword;//修改登录密码

    /**
     * Mys_setupPayPasswordPrompt, Mys_setupPayPasswordNewPrompt and Mys_setupPayPasswordNew2Prompt
     * hold three separate prompt strings; comparing the two new passwords a user types is not done
     * here.
     */
    private  String Mys_setupPayPasswordPrompt;//原支付密码

    private  String Mys_setupPayPasswordNewPrompt;//新支付密码

    private  String Mys_setupPayPasswordNew2Prompt;//确认新支付密码

    private  String Mys_SetPayTitle;//设置支付密码

    private  String Mys_checkBankCard;//验证银行卡

    /**
     * Last declared field; toString also ends with it before the closing brace.
     */
    private  String Mys_CheckIDCard;//验证身份证


    /**
     * Returns the main_Title field; it stays null until setMainTitle runs, because setMainTitleEBC
     * writes a different field.
     */
    public String getMainTitle() {
        return main_Title;
    }

    /**
     * The parameter name mainTitle differs from the field main_Title, so the this qualifier is not
     * needed, but the assignment still stores the value unchanged, including null or an empty
     * string.
     */
    public void setMainTitle(String mainTitle) {
        this.main_Title = mainTitle;
    }

    /**
     * Sits ahead of the otherwise roughly alphabetical accessor list; getters here return the
     * stored reference directly, which is enough because a String cannot be modified after
     * creation.
     */
    public String getMain_Pay() {
        return main_Pay;
    }

    public void setMain_Pay(String main_Pay) {
        this.main_Pay = main_Pay;
    }

    public String getAddBandCard_AddPrepaidCard() {
        return AddBandCard_AddPrepaidCard;
    }

    /**
     * The field name starts with a capital A and the parameter with a lower-case a, so the
     * unqualified assignment targets the field; if the parameter were renamed to match the field,
     * this assignment would store the parameter into itself and leave the field null.
     */
    public void setAddBandCard_AddPrepaidCard(String addBandCard_AddPrepaidCard) {
        AddBandCard_AddPrepaidCard = addBandCard_AddPrepaidCard;
    }

    public String getAddBandCard_CardholdersThat() {
        return AddBandCard_CardholdersThat;
    }

    public void setAddBandCard_CardholdersThat(String addBandCard_CardholdersThat) {
        AddBandCard_CardholdersThat = addBandCard_CardholdersThat;
    }

    public String getAddBandCard_CardholdersThatText() {
        return AddBandCard_CardholdersThatText;
    }

    public void setAddBandCard_CardholdersThatText(String addBandCard_CardholdersThatText) {
        AddBandCard_CardholdersThatText = addBandCard_CardholdersThatText;
    }

    public String getAddBandCard_CardNum() {
        return AddBandCard_CardNum;
    }

    public void setAddBandCard_CardNum(String addBandCard_CardNum) {
        AddBandCard_CardNum = addBandCard_CardNum;
    }

    public String getAddBandCard_cardType() {
        return AddBandCard_cardType;
    }

    /**
     * Keeps the lower-case c of the field in the method name, so the setter is
     * setAddBandCard_cardType, not setAddBandCard_CardType.
     */
    public void setAddBandCard_cardType(String addBandCard_cardType) {
        AddBandCard_cardType = addBandCard_cardType;
    }

    public String getAddBandCard_Main() {
        return AddBandCard_Main;
    }

    public void setAddBandCard_Main(String addBandCard_Main) {
        AddBandCard_Main = addBandCard_Main;
    }

    public String getAddBandCard_phoneNum() {
        return AddBandCard_phoneNum;
    }

    public void setAddBandCard_phoneNum(String addBandCard_phoneNum) {
        AddBandCard_phoneNum = addBandCard_phoneNum;
    }

    public String getAddBandCard_phoneNumCheck() {
        return AddBandCard_phoneNumCheck;
    }

    public void setAddBandCard_phoneNumCheck(String addBandCard_phoneNumCheck) {
        AddBandCard_phoneNumCheck = addBandCard_phoneNumCheck;
    }

    public String getAddBandCard_phoneNumPlaceholder() {
        return AddBandCard_phoneNumPlaceholder;
    }

    public void setAddBandCard_phoneNumPlaceholder(String addBandCard_phoneNumPlaceholder) {
        AddBandCard_phoneNumPlaceholder = addBandCard_phoneNumPlaceholder;
    }

    public String getAddBandCard_phoneNumPrompt() {
        return AddBandCard_phoneNumPrompt;
    }

    public void setAddBandCard_phoneNumPrompt(String addBandCard_phoneNumPrompt) {
        AddBandCard_phoneNumPrompt = addBandCard_phoneNumPrompt;
    }

    public String getAddBandCard_prompt() {
        return AddBandCard_prompt;
    }

    public void setAddBandCard_prompt(String addBandCard_prompt) {
        AddBandCard_prompt = addBandCard_prompt;
    }

    public String getAddBandCard_promptTwo() {
        return AddBandCard_promptTwo;
    }

    public void setAddBandCard_promptTwo(String addBandCard_promptTwo) {
        AddBandCard_promptTwo = addBandCard_promptTwo;
    }

    public String getAddBandCard_userName() {
        return AddBandCard_userName;
    }

    public void setAddBandCard_userName(String addBandCard_userName) {
        AddBandCard_userName = addBandCard_userName;
    }

    /**
     * Listed among the AddBandCard_ accessors but reads the AddBankCard_CodePrompt field, keeping
     * the k in its name.
     */
    public String getAddBankCard_CodePrompt() {
        return AddBankCard_CodePrompt;
    }

    public void setAddBankCard_CodePrompt(String addBankCard_CodePrompt) {
        AddBankCard_CodePrompt = addBankCard_CodePrompt;
    }

    public String getAddFriend_jieshou() {
        return AddFriend_jieshou;
    }

    public void setAddFriend_jieshou(String addFriend_jieshou) {
        AddFriend_jieshou = addFriend_jieshou;
    }

    public String getAddFriend_myCode() {
        return AddFriend_myCode;
    }

    public void setAddFriend_myCode(String addFriend_myCode) {
        AddFriend_myCode = addFriend_myCode;
    }

    public String getAddFriend_myCodePrompt() {
        return AddFriend_myCodePrompt;
    }

    public void setAddFriend_myCodePrompt(String addFriend_myCodePrompt) {
        AddFriend_myCodePrompt = addFriend_myCodePrompt;
    }

    public String getAddFriend_myCodeText() {
        return AddFriend_myCodeText;
    }

    public void setAddFriend_myCodeText(String addFriend_myCodeText) {
        AddFriend_myCodeText = addFriend_myCodeText;
    }

    public String getAddFriend_newFriend() {
        return AddFriend_newFriend;
    }

    public void setAddFriend_newFriend(String addFriend_newFriend) {
        AddFriend_newFriend = addFriend_newFriend;
    }

    public String getAddFriend_prompt() {
        return AddFriend_prompt;
    }

    public void setAddFriend_prompt(String addFriend_prompt) {
        AddFriend_prompt = addFriend_prompt;
    }

    public String getAddFriend_saoyisao() {
        return AddFriend_saoyisao;
    }

    public void setAddFriend_saoyisao(String addFriend_saoyisao) {
        AddFriend_saoyisao = addFriend_saoyisao;
    }

    public String getAddFriend_saoyisaoPrompt() {
        return AddFriend_saoyisaoPrompt;
    }

    public void setAddFriend_saoyisaoPrompt(String addFriend_saoyisaoPrompt) {
        AddFriend_saoyisaoPrompt = addFriend_saoyisaoPrompt;
    }

    public String getAddFriend_searchTitle() {
        return AddFriend_searchTitle;
    }

    public void setAddFriend_searchTitle(String addFriend_searchTitle) {
        AddFriend_searchTitle = addFriend_searchTitle;
    }

    public String getAddFriend_tianjia() {
        return AddFriend_tianjia;
    }

    public void setAddFriend_tianjia(String addFriend_tianjia) {
        AddFriend_tianjia = addFriend_tianjia;
    }

    public String getAddFriend_title() {
        return AddFriend_title;
    }

    public void setAddFriend_title(String addFriend_title) {
        AddFriend_title = addFriend_title;
    }

    public String getAddFriend_userTitle() {
        return AddFriend_userTitle;
    }

    public void setAddFriend_userTitle(String addFriend_userTitle) {
        AddFriend_userTitle = addFriend_userTitle;
    }

    public String getAddressBook_title() {
        return AddressBook_title;
    }

    public void setAddressBook_title(String addressBook_title) {
        AddressBook_title = addressBook_title;
    }

    public String getHome_MyCollections() {
        return Home_MyCollections;
    }

    public void setHome_MyCollections(String home_MyCollections) {
        Home_MyCollections = home_MyCollections;
    }

    public String getHome_PaymentReceived() {
        return Home_PaymentReceived;
    }

    public void setHome_PaymentReceived(String home_PaymentReceived) {
        Home_PaymentReceived = home_PaymentReceived;
    }

    public String getHome_setNum() {
        return Home_setNum;
    }

    public void setHome_setNum(String home_setNum) {
        Home_setNum = home_setNum;
    }

    public String getHome_Success() {
        return Home_Success;
    }

    public void setHome_Success(String home_Success) {
        Home_Success = home_Success;
    }

    public String getHome_title() {
        return Home_title;
    }

    public void setHome_title(String home_title) {
        Home_title = home_title;
    }

    public String getLogin_account() {
        return Login_account;
    }

    public void setLogin_account(String login_account) {
        Login_account = login_account;
    }

    public String getLogin_accountPlaceholder() {
        return Login_accountPlaceholder;
    }

    public void setLogin_accountPlaceholder(String login_accountPlaceholder) {
        Login_accountPlaceholder = login_accountPlaceholder;
    }

    public String getLogin_accountTitle() {
        return Login_accountTitle;
    }

    public void setLogin_accountTitle(String login_accountTitle) {
        Login_accountTitle = login_accountTitle;
    }

    public String getLogin_alertButtonTitleOne() {
        return Login_alertButtonTitleOne;
    }

    public void setLogin_alertButtonTitleOne(String login_alertButtonTitleOne) {
        Login_alertButtonTitleOne = login_alertButtonTitleOne;
    }

    public String getLogin_getCode() {
        return Login_getCode;
    }

    public void setLogin_getCode(String login_getCode) {
        Login_getCode = login_getCode;
    }

    /**
     * Like every getter here, returns null when setLogin_logOut was never called, so a caller that
     * puts this straight into a view or concatenates it gets null or the text null.
     */
    public String getLogin_logOut() {
        return Login_logOut;
    }

    public void setLogin_logOut(String login_logOut) {
        Login_logOut = login_logOut;
    }

    public String getLogin_NameAndEmail() {
        return Login_NameAndEmail;
    }

    public void setLogin_NameAndEmail(String login_NameAndEmail) {
        Login_NameAndEmail = login_NameAndEmail;
    }

    public String getLogin_phone() {
        return Login_phone;
    }

    public void setLogin_phone(String login_phone) {
        Login_phone = login_phone;
    }

    public String getLogin_phonePlaceholder() {
        return Login_phonePlaceholder;
    }

    public void setLogin_phonePlaceholder(String login_phonePlaceholder) {
        Login_phonePlaceholder = login_phonePlaceholder;
    }

    public String getLogin_PhoneTitle() {
        return Login_PhoneTitle;
    }

    public void setLogin_PhoneTitle(String login_PhoneTitle) {
        Login_PhoneTitle = login_PhoneTitle;
    }

    public String getLogin_QQ() {
        return Login_QQ;
    }

    public void setLogin_QQ(String login_QQ) {
        Login_QQ = login_QQ;
    }

    public String getMain_baocun() {
        return main_baocun;
    }

    /**
     * Parameter and field share the name main_baocun, so this.main_baocun is required; dropping
     * this would assign the parameter to itself and leave the field unchanged.
     */
    public void setMain_baocun(String main_baocun) {
        this.main_baocun = main_baocun;
    }

    public String getMain_delete() {
        return main_delete;
    }

    public void setMain_delete(String main_delete) {
        this.main_delete = main_delete;
    }

    public String getMain_EBCPay() {
        return main_EBCPay;
    }

    public void setMain_EBCPay(String main_EBCPay) {
        this.main_EBCPay = main_EBCPay;
    }

    public String getMain_fanhui() {
        return main_fanhui;
    }

    public void setMain_fanhui(String main_fanhui) {
        this.main_fanhui = main_fanhui;
    }

    public String getMain_fasong() {
        return main_fasong;
    }

    public void setMain_fasong(String main_fasong) {
        this.main_fasong = main_fasong;
    }

    public String getMain_GetTestCode() {
        return main_GetTestCode;
    }

    public void setMain_GetTestCode(String main_GetTestCode) {
        this.main_GetTestCode = main_GetTestCode;
    }

    public String getMain_GetTestCodePlaceholder() {
        return main_GetTestCodePlaceholder;
    }

    public void setMain_GetTestCodePlaceholder(String main_GetTestCodePlaceholder) {
        this.main_GetTestCodePlaceholder = main_GetTestCodePlaceholder;
    }

    public String getMain_moneyAlert() {
        return main_moneyAlert;
    }

    public void setMain_moneyAlert(String main_moneyAlert) {
        this.main_moneyAlert = main_moneyAlert;
    }

    public String getMain_NextButton() {
        return main_NextButton;
    }

    public void setMain_NextButton(String main_NextButton) {
        this.main_NextButton = main_NextButton;
    }

    public String getMain_Password() {
        return main_Password;
    }

    public void setMain_Password(String main_Password) {
        this.main_Password = main_Password;
    }

    public String getMain_PasswordPlaceholder() {
        return main_PasswordPlaceholder;
    }

    public void setMain_PasswordPlaceholder(String main_PasswordPlaceholder) {
        this.main_PasswordPlaceholder = main_PasswordPlaceholder;
    }

    public String getMain_queding() {
        return main_queding;
    }

    public void setMain_queding(String main_queding) {
        this.main_queding = main_queding;
    }

    public String getMain_quxiao() {
        return main_quxiao;
    }

    public void setMain_quxiao(String main_quxiao) {
        this.main_quxiao = main_quxiao;
    }

    public String getMainTitleEBC() {
        return mainTitleEBC;
    }

    /**
     * Stores its argument into mainTitleEBC even though the parameter is called main_Title; within
     * this method the parameter shadows the main_Title field, which is neither read nor changed.
     * Example: after setMainTitleEBC of a string, getMainTitleEBC returns that string and
     * getMainTitle is still null.
     */
    public void setMainTitleEBC(String main_Title) {
        this.mainTitleEBC = main_Title;
    }

    public String getMys_About() {
        return Mys_About;
    }

    public void setMys_About(String mys_About) {
        Mys_About = mys_About;
    }

    public String getMys_checkBankCard() {
        return Mys_checkBankCard;
    }

    public void setMys_checkBankCard(String mys_checkBankCard) {
        Mys_checkBankCard = mys_checkBankCard;
    }

    public String getMys_CheckIDCard() {
        return Mys_CheckIDCard;
    }

    public void setMys_CheckIDCard(String mys_CheckIDCard) {
        Mys_CheckIDCard = mys_CheckIDCard;
    }

    public String getMys_my() {
        return Mys_my;
    }

    /**
     * Parameter Mys_my shadows the field of the same name, so this.Mys_my is what makes the value
     * reach the field.
     */
    public void setMys_my(String Mys_my) {
        this.Mys_my = Mys_my;
    }

    public String getMys_NewPhoneNumberPlaceholder() {
        return Mys_NewPhoneNumberPlaceholder;
    }

    public void setMys_NewPhoneNumberPlaceholder(String mys_NewPhoneNumberPlaceholder) {
        Mys_NewPhoneNumberPlaceholder = mys_NewPhoneNumberPlaceholder;
    }

    public String getMys_NewPhoneNumberTitle() {
        return Mys_NewPhoneNumberTitle;
    }

    public void setMys_NewPhoneNumberTitle(String mys_NewPhoneNumberTitle) {
        Mys_NewPhoneNumberTitle = mys_NewPhoneNumberTitle;
    }

    public String getMys_paySet() {
        return Mys_paySet;
    }

    public void setMys_paySet(String mys_paySet) {
        Mys_paySet = mys_paySet;
    }

    public String getMys_RegionSelect() {
        return Mys_RegionSelect;
    }

    public void setMys_RegionSelect(String mys_RegionSelect) {
        Mys_RegionSelect = mys_RegionSelect;
    }

    public String getMys_RegionTitle() {
        return Mys_RegionTitle;
    }

    public void setMys_RegionTitle(String mys_RegionTitle) {
        Mys_RegionTitle = mys_RegionTitle;
    }

    public String getMys_SetPassword() {
        return Mys_SetPassword;
    }

    public void setMys_SetPassword(String mys_SetPassword) {
        Mys_SetPassword = mys_SetPassword;
    }

    public String getMys_SetPayTitle() {
        return Mys_SetPayTitle;
    }

    public void setMys_SetPayTitle(String mys_SetPayTitle) {
        Mys_SetPayTitle = mys_SetPayTitle;
    }

    public String getMys_setupPassword() {
        return Mys_setupPassword;
    }

    public void setMys_setupPassword(String mys_setupPassword) {
        Mys_setupPassword = mys_setupPassword;
    }

    public String getMys_setupPayPassword() {
        return Mys_setupPayPassword;
    }

    public void setMys_setupPayPassword(String mys_setupPayPassword) {
        Mys_setupPayPassword = mys_setupPayPassword;
    }

    public String getMys_setupPayPasswordNew2Prompt() {
        return Mys_setupPayPasswordNew2Prompt;
    }

    public void setMys_setupPayPasswordNew2Prompt(String mys_setupPayPasswordNew2Prompt) {
        Mys_setupPayPasswordNew2Prompt = mys_setupPayPasswordNew2Prompt;
    }

    public String getMys_setupPayPasswordNewPrompt() {
        return Mys_setupPayPasswordNewPrompt;
    }

    public void setMys_setupPayPasswordNewPrompt(String mys_setupPayPasswordNewPrompt) {
        Mys_setupPayPasswordNewPrompt = mys_setupPayPasswordNewPrompt;
    }

    public String getMys_setupPayPasswordPrompt() {
        return Mys_setupPayPasswordPrompt;
    }

    public void setMys_setupPayPasswordPrompt(String mys_setupPayPasswordPrompt) {
        Mys_setupPayPasswordPrompt = mys_setupPayPasswordPrompt;
    }

    public String getMys_setupPhoneNumberPrompt() {
        return Mys_setupPhoneNumberPrompt;
    }

    public void setMys_setupPhoneNumberPrompt(String mys_setupPhoneNumberPrompt) {
        Mys_setupPhoneNumberPrompt = mys_setupPhoneNumberPrompt;
    }

    public String getMys_setupPhoneNumberTitle() {
        return Mys_setupPhoneNumberTitle;
    }

    public void setMys_setupPhoneNumberTitle(String mys_setupPhoneNumberTitle) {
        Mys_setupPhoneNumberTitle = mys_setupPhoneNumberTitle;
    }

    public String getMys_sex() {
        return Mys_sex;
    }

    public void setMys_sex(String mys_sex) {
        Mys_sex = mys_sex;
    }

    public String getMys_shiming() {
        return Mys_shiming;
    }

    public void setMys_shiming(String mys_shiming) {
        Mys_shiming = mys_shiming;
    }

    public String getMys_titles() {
        return Mys_titles;
    }

    public void setMys_titles(String mys_titles) {
        Mys_titles = mys_titles;
    }

    public String getMys_xinxi() {
        return Mys_xinxi;
    }

    public void setMys_xinxi(String mys_xinxi) {
        Mys_xinxi = mys_xinxi;
    }

    public String getPrepaidCard_activateCode() {
        return prepaidCard_activateCode;
    }

    /**
     * Parameter and field are both prepaidCard_activateCode, so the this qualifier decides which
     * one receives the value; the same holds for every prepaidCard_ setter.
     */
    public void setPrepaidCard_activateCode(String prepaidCard_activateCode) {
        this.prepaidCard_activateCode = prepaidCard_activateCode;
    }

    public String getPrepaidCard_activateCodePlaceholder() {
        return prepaidCard_activateCodePlaceholder;
    }

    public void setPrepaidCard_activateCodePlaceholder(String prepaidCard_activateCodePlaceholder) {
        this.prepaidCard_activateCodePlaceholder = prepaidCard_activateCodePlaceholder;
    }

    public String getPrepaidCard_addPrepaidCard() {
        return prepaidCard_addPrepaidCard;
    }

    public void setPrepaidCard_addPrepaidCard(String prepaidCard_addPrepaidCard) {
        this.prepaidCard_addPrepaidCard = prepaidCard_addPrepaidCard;
    }

    public String getPrepaidCard_Details_huiyuan() {
        return PrepaidCard_Details_huiyuan;
    }

    public void setPrepaidCard_Details_huiyuan(String prepaidCard_Details_huiyuan) {
        PrepaidCard_Details_huiyuan = prepaidCard_Details_huiyuan;
    }

    /**
     * Reads PrepaidCard_Details_shiYong with a capital Y; getPrepaidCard_Details_shiyong further
     * down reads the other field.
     */
    public String getPrepaidCard_Details_shiYong() {
        return PrepaidCard_Details_shiYong;
    }

    public void setPrepaidCard_Details_shiYong(String prepaidCard_Details_shiYong) {
        PrepaidCard_Details_shiYong = prepaidCard_Details_shiYong;
    }

    /**
     * Reads PrepaidCard_Details_shiyong with a lower-case y, which is a different field from the
     * one read by getPrepaidCard_Details_shiYong.
     */
    public String getPrepaidCard_Details_shiyong() {
        return PrepaidCard_Details_shiyong;
    }

    public void setPrepaidCard_Details_shiyong(String prepaidCard_Details_shiyong) {
        PrepaidCard_Details_shiyong = prepaidCard_Details_shiyong;
    }

    public String getPrepaidCard_Dianzishangwu() {
        return prepaidCard_Dianzishangwu;
    }

    public void setPrepaidCard_Dianzishangwu(String prepaidCard_Dianzishangwu) {
        this.prepaidCard_Dianzishangwu = prepaidCard_Dianzishangwu;
    }

    public String getPrepaidCard_prompt() {
        return prepaidCard_prompt;
    }

    public void setPrepaidCard_prompt(String prepaidCard_prompt) {
        this.prepaidCard_prompt = prepaidCard_prompt;
    }

    public String getPrepaidCard_protocols() {
        return prepaidCard_protocols;
    }

    public void setPrepaidCard_protocols(String prepaidCard_protocols) {
        this.prepaidCard_protocols = prepaidCard_protocols;
    }

    public String getPrepaidCard_title() {
        return prepaidCard_title;
    }

    public void setPrepaidCard_title(String prepaidCard_title) {
        this.prepaidCard_title = prepaidCard_title;
    }

    public String getPrepaidCard_zhifuyonghu() {
        return prepaidCard_zhifuyonghu;
    }

    public void setPrepaidCard_zhifuyonghu(String prepaidCard_zhifuyonghu) {
        this.prepaidCard_zhifuyonghu = prepaidCard_zhifuyonghu;
    }

    public String getRecharges_cWithdraw() {
        return Recharges_cWithdraw;
    }

    public void setRecharges_cWithdraw(String recharges_cWithdraw) {
        Recharges_cWithdraw = recharges_cWithdraw;
    }

    public String getRecharges_pay() {
        return Recharges_pay;
    }

    public void setRecharges_pay(String recharges_pay) {
        Recharges_pay = recharges_pay;
    }

    public String getRecharges_payContent() {
        return Recharges_payContent;
    }

    public void setRecharges_payContent(String recharges_payContent) {
        Recharges_payContent = recharges_payContent;
    }

    public String getRecharges_PromptContent() {
        return Recharges_PromptContent;
    }

    public void setRecharges_PromptContent(String recharges_PromptContent) {
        Recharges_PromptContent = recharges_PromptContent;
    }

    public String getRecharges_Recharges() {
        return Recharges_Recharges;
    }

    public void setRecharges_Recharges(String recharges_Recharges) {
        Recharges_Recharges = recharges_Recharges;
    }

    public String getRecharges_RechargesNum() {
        return Recharges_RechargesNum;
    }

    public void setRecharges_RechargesNum(String recharges_RechargesNum) {
        Recharges_RechargesNum = recharges_RechargesNum;
    }

    public String getRegister_Register() {
        return Register_Register;
    }

    public void setRegister_Register(String register_Register) {
        Register_Register = register_Register;
    }

    public String getRegister_title() {
        return Register_title;
    }

    public void setRegister_title(String register_title) {
        Register_title = register_title;
    }

    public String getWallets_Balance() {
        return Wallets_Balance;
    }

    public void setWallets_Balance(String wallets_Balance) {
        Wallets_Balance = wallets_Balance;
    }

    public String getWallets_bankCard() {
        return Wallets_bankCard;
    }

    public void setWallets_bankCard(String wallets_bankCard) {
        Wallets_bankCard = wallets_bankCard;
    }

    public String getWallets_BankCardDetails() {
        return Wallets_BankCardDetails;
    }

    public void setWallets_BankCardDetails(String wallets_BankCardDetails) {
        Wallets_BankCardDetails = wallets_BankCardDetails;
    }

    public String getWallets_cardAndTicket() {
        return Wallets_cardAndTicket;
    }

    public void setWallets_cardAndTicket(String wallets_cardAndTicket) {
        Wallets_cardAndTicket = wallets_cardAndTicket;
    }

    public String getWallets_chongzhis() {
        return Wallets_chongzhis;
    }

    public void setWallets_chongzhis(String wallets_chongzhis) {
        Wallets_chongzhis = wallets_chongzhis;
    }

    public String getWallets_dianzizhanghu() {
        return Wallets_dianzizhanghu;
    }

    public void setWallets_dianzizhanghu(String wallets_dianzizhanghu) {
        Wallets_dianzizhanghu = wallets_dianzizhanghu;
    }

    public String getWallets_dianzizhifu() {
        return Wallets_dianzizhifu;
    }

    public void setWallets_dianzizhifu(String wallets_dianzizhifu) {
        Wallets_dianzizhifu = wallets_dianzizhifu;
    }

    public String getWallets_guanli() {
        return Wallets_guanli;
    }

    public void setWallets_guanli(String wallets_guanli) {
        Wallets_guanli = wallets_guanli;
    }

    public String getWallets_Order() {
        return Wallets_Order;
    }

    public void setWallets_Order(String wallets_Order) {
        Wallets_Order = wallets_Order;
    }

    public String getWallets_OrderDetails() {
        return Wallets_OrderDetails;
    }

    public void setWallets_OrderDetails(String wallets_OrderDetails) {
        Wallets_OrderDetails = wallets_OrderDetails;
    }

    public String getWallets_payOrderDetails() {
        return Wallets_payOrderDetails;
    }

    public void setWallets_payOrderDetails(String wallets_payOrderDetails) {
        Wallets_payOrderDetails = wallets_payOrderDetails;
    }

    public String getWallets_PrepaidCardOrder() {
        return Wallets_PrepaidCardOrder;
    }

    public void setWallets_PrepaidCardOrder(String wallets_PrepaidCardOrder) {
        Wallets_PrepaidCardOrder = wallets_PrepaidCardOrder;
    }

    public String getWallets_title() {
        return Wallets_title;
    }

    public void setWallets_title(String wallets_title) {
        Wallets_title = wallets_title;
    }

    public String getWallets_tixians() {
        return Wallets_tixians;
    }

    public void setWallets_tixians(String wallets_tixians) {
        Wallets_tixians = wallets_tixians;
    }

    /**
     * Although listed with the Wallets_ accessors, this getter belongs to the withdraw-amount
     * field declared among the Recharges_ fields.
     */
    public String getWallets_WithdrawNum() {
        return Wallets_WithdrawNum;
    }

    public void setWallets_WithdrawNum(String wallets_WithdrawNum) {
        Wallets_WithdrawNum = wallets_WithdrawNum;
    }

    public String getWallets_WithdrawPromptContent() {
        return Wallets_WithdrawPromptContent;
    }

    public void setWallets_WithdrawPromptContent(String wallets_WithdrawPromptContent) {
        Wallets_WithdrawPromptContent = wallets_WithdrawPromptContent;
    }

    /**
     * Last accessor pair; after it only toString remains, and no equals or hashCode is declared,
     * so two instances holding the same strings compare by identity.
     */
    public String getWallets_zhanzhang() {
        return Wallets_zhanzhang;
    }

    public void setWallets_zhanzhang(String wallets_zhanzhang) {
        Wallets_zhanzhang = wallets_zhanzhang;
    }

    /**
     * Builds one line naming every field, with each value in single quotes; a null field prints as
     * null inside the quotes, so a null value and the literal text null look the same.
     */
    @Override
    public String toString() {
        // The order starts with AddBandCard_AddPrepaidCard and then mainTitleEBC, main_EBCPay, and
        // main_Title under the label mainTitle, while the other AddBandCard_ fields come later.
        // Example: on a new instance where only setMain_Pay of x was called, the output begins
        // Word{AddBandCard_AddPrepaidCard='null', mainTitleEBC='null', main_EBCPay='null',
        // mainTitle='null', main_Pay='x', and continues with the remaining fields.
        return "Word{" +
                "AddBandCard_AddPrepaidCard='" + AddBandCard_AddPrepaidCard + '\'' +
                ", mainTitleEBC='" + mainTitleEBC + '\'' +
                ", main_EBCPay='" + main_EBCPay + '\'' +
                ", mainTitle='" + main_Title + '\'' +
                ", main_Pay='" + main_Pay + '\'' +
                ", main_fanhui='" + main_fanhui + '\'' +
                ", main_quxiao='" + main_quxiao + '\'' +
                ", main_delete='" + main_delete + '\'' +
                ", main_fasong='" + main_fasong + '\'' +
                ", main_NextButton='" + main_NextButton + '\'' +
                ", main_GetTestCode='" + main_GetTestCode + '\'' +
                ", main_GetTestCodePlaceholder='" + main_GetTestCodePlaceholder + '\'' +
                ", main_baocun='" + main_baocun + '\'' +
                ", main_Password='" + main_Password + '\'' +
                ", main_PasswordPlaceholder='" + main_PasswordPlaceholder + '\'' +
                ", main_moneyAlert='" + main_moneyAlert + '\'' +
                ", main_queding='" + main_queding + '\'' +
                ", Login_logOut='" + Login_logOut + '\'' +
                ", Login_getCode='" + Login_getCode + '\'' +
                ", Login_NameAndEmail='" + Login_NameAndEmail + '\'' +
                ", Login_QQ='" + Login_QQ + '\'' +
                ", Login_accountTitle='" + Login_accountTitle + '\'' +
                ", Login_PhoneTitle='" + Login_PhoneTitle + '\'' +
                ", Login_phone='" + Login_phone + '\'' +
                ", Login_phonePlaceholder='" + Login_phonePlaceholder + '\'' +
                ", Login_account='" + Login_account + '\'' +
                ", Login_accountPlaceholder='" + Login_accountPlaceholder + '\'' +
                ", Login_alertButtonTitleOne='" + Login_alertButtonTitleOne + '\'' +
                ", Register_Register='" + Register_Register + '\'' +
                ", Register_title='" + Register_title + '\'' +
                ", Home_title='" + Home_title + '\'' +
                ", Home_Success='" + Home_Success + '\'' +
                ", Home_MyCollections='" + Home_MyCollections + '\'' +
                ", Home_setNum='" + Home_setNum + '\'' +
                ", Home_PaymentReceived='" + Home_PaymentReceived + '\'' +
                ", Wallets_title='" + Wallets_title + '\'' +
                ", Wallets_Balance='" + Wallets_Balance + '\'' +
                ", Wallets_chongzhis='" + Wallets_chongzhis + '\'' +
                ", Wallets_tixians='" + Wallets_tixians + '\'' +
                ", Wallets_zhanzhang='" + Wallets_zhanzhang + '\'' +
                ", Wallets_dianzizhanghu='" + Wallets_dianzizhanghu + '\'' +
                ", Wallets_dianzizhifu='" + Wallets_dianzizhifu + '\'' +
                ", Wallets_cardAndTicket='" + Wallets_cardAndTicket + '\'' +
                ", Wallets_Order='" + Wallets_Order + '\'' +
                ", Wallets_OrderDetails='" + Wallets_OrderDetails + '\'' +
                ", Wallets_PrepaidCardOrder='" + Wallets_PrepaidCardOrder + '\'' +
                ", Wallets_payOrderDetails='" + Wallets_payOrderDetails + '\'' +
                ", Recharges_pay='" + Recharges_pay + '\'' +
                ", Recharges_payContent='" + Recharges_payContent + '\'' +
                ", Recharges_cWithdraw='" + Recharges_cWithdraw + '\'' +
                ", Wallets_WithdrawNum='" + Wallets_WithdrawNum + '\'' +
                ", Wallets_WithdrawPromptContent='" + Wallets_WithdrawPromptContent + '\'' +
                ", Recharges_Recharges='" + Recharges_Recharges + '\'' +
                ", Recharges_PromptContent='" + Recharges_PromptContent + '\'' +
                ", Recharges_RechargesNum='" + Recharges_RechargesNum + '\'' +
                ", Wallets_bankCard='" + Wallets_bankCard + '\'' +
                ", Wallets_BankCardDetails='" + Wallets_BankCardDetails + '\'' +
                ", Wallets_guanli='" + Wallets_guanli + '\'' +
                ", AddBandCard_Main='" + AddBandCard_Main + '\'' +
                ", AddBandCard_prompt='" + AddBandCard_prompt + '\'' +
                ", AddBandCard_userName='" + AddBandCard_userName + '\'' +
                ", AddBandCard_CardholdersThat='" + AddBandCard_CardholdersThat + '\'' +
                ", AddBandCard_CardholdersThatText='" + AddBandCard_CardholdersThatText + '\'' +
                ", AddBandCard_CardNum='" + AddBandCard_CardNum + '\'' +
                ", AddBandCard_promptTwo='" + AddBandCard_promptTwo + '\'' +
                ", AddBandCard_cardType='" + AddBandCard_cardType + '\'' +
                ", AddBandCard_phoneNum='" + AddBandCard_phoneNum + '\'' +
                ", AddBandCard_phoneNumCheck='" + AddBandCard_phoneNumCheck + '\'' +
                ", AddBandCard_phoneNumPlaceholder='" + AddBandCard_phoneNumPlaceholder + '\'' +
                ", AddBandCard_phoneNumPrompt='" + AddBandCard_phoneNumPrompt + '\'' +
                ", AddBankCard_CodePrompt='" + AddBankCard_CodePrompt + '\'' +
                ", prepaidCard_title='" + prepaidCard_title + '\'' +
                ", prepaidCard_addPrepaidCard='" + prepaidCard_addPrepaidCard + '\'' +
                ", prepaidCard_prompt='" + prepaidCard_prompt + '\'' +
                ", prepaidCard_activateCode='" + prepaidCard_activateCode + '\'' +
                ", prepaidCard_activateCodePlaceholder='" + prepaidCard_activateCodePlaceholder + '\'' +
                ", prepaidCard_protocols='" + prepaidCard_protocols + '\'' +
                ", prepaidCard_Dianzishangwu='" + prepaidCard_Dianzishangwu + '\'' +
                ", prepaidCard_zhifuyonghu='" + prepaidCard_zhifuyonghu + '\'' +
                ", PrepaidCard_Details_shiYong='" + PrepaidCard_Details_shiYong + '\'' +
                ", PrepaidCard_Details_huiyuan='" + PrepaidCard_Details_huiyuan + '\'' +
                ", PrepaidCard_Details_shiyong='" + PrepaidCard_Details_shiyong + '\'' +
                ", AddressBook_title='" + AddressBook_title + '\'' +
                ", AddFriend_title='" + AddFriend_title + '\'' +
                ", AddFriend_newFriend='" + AddFriend_newFriend + '\'' +
                ", AddFriend_searchTitle='" + AddFriend_searchTitle + '\'' +
                ", AddFriend_myCode='" + AddFriend_myCode + '\'' +
                ", AddFriend_myCodeText='" + AddFriend_myCodeText + '\'' +
                ", AddFriend_myCodePrompt='" + AddFriend_myCodePrompt + '\'' +
                ", AddFriend_saoyisao='" + AddFriend_saoyisao + '\'' +
                ", AddFriend_saoyisaoPrompt='" + AddFriend_saoyisaoPrompt + '\'' +
                ", AddFriend_userTitle='" + AddFriend_userTitle + '\'' +
                ", AddFriend_prompt='" + AddFriend_prompt + '\'' +
                ", AddFriend_jieshou='" + AddFriend_jieshou + '\'' +
                ", AddFriend_tianjia='" + AddFriend_tianjia + '\'' +
                ", Mys_my='" + Mys_my + '\'' +
                ", Mys_titles='" + Mys_titles + '\'' +
                ", Mys_paySet='" + Mys_paySet + '\'' +
                ", Mys_SetPassword='" + Mys_SetPassword + '\'' +
                ", Mys_shiming='" + Mys_shiming + '\'' +
                ", Mys_About='" + Mys_About + '\'' +
                ", Mys_xinxi='" + Mys_xinxi + '\'' +
                ", Mys_sex='" + Mys_sex + '\'' +
                ", Mys_setupPhoneNumberTitle='" + Mys_setupPhoneNumberTitle + '\'' +
                ", Mys_setupPhoneNumberPrompt='" + Mys_setupPhoneNumberPrompt + '\'' +
                ", Mys_RegionTitle='" + Mys_RegionTitle + '\'' +
                ", Mys_RegionSelect='" + Mys_RegionSelect + '\'' +
                ", Mys_NewPhoneNumberTitle='" + Mys_NewPhoneNumberTitle + '\'' +
                ", Mys_NewPhoneNumberPlaceholder='" + Mys_NewPhoneNumberPlaceholder + '\'' +
                ", Mys_setupPayPassword='" + Mys_setupPayPassword + '\'' +
                ", Mys_setupPassword='" + Mys_setupPassword + '\'' +
                ", Mys_setupPayPasswordPrompt='" + Mys_setupPayPasswordPrompt + '\'' +
                ", Mys_setupPayPasswordNewPrompt='" + Mys_setupPayPasswordNewPrompt + '\'' +
                ", Mys_setupPayPasswordNew2Prompt='" + Mys_setupPayPasswordNew2Prompt + '\'' +
                ", Mys_SetPayTitle='" + Mys_SetPayTitle + '\'' +
                ", Mys_checkBankCard='" + Mys_checkBankCard + '\'' +
                ", Mys_CheckIDCard='" + Mys_CheckIDCard + '\'' +
                '}';
    }
}
