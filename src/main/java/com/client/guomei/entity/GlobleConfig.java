/*
 * Stores display texts and a few configuration values as private String fields, each with its own
 * plain getter and setter, and prints them all through toString. The fields are grouped by the
 * screen their comments name: bank card adding, friend adding, address book, lists, home, login,
 * shared buttons, settings, prepaid cards, recharge, register and wallet. Each getter reads one
 * field and each setter writes one field, so the groups share no state and need no call order.
 * Every field starts as null and keeps the last value stored in it.
 */
package com.client.guomei.entity;

/**
 * No constructor is declared, so Java supplies an empty no-argument one that sets nothing. Each
 * getter therefore returns null until its matching setter has run, and code showing these labels
 * must handle null.
 */
public class GlobleConfig {

    /**
     添加银行卡界面
     */

    //卡号
    private String AddBandCard_CardNum;
    /**
     * Returns the stored reference exactly as set, with no fallback text. Before
     * setAddBandCard_CardNum is called, this returns null.
     */
    public String getAddBandCard_CardNum() {
        return AddBandCard_CardNum;
    }
    /**
     * The parameter starts lower-case and the field upper-case, and Java names are case-sensitive,
     * so the bare name on the left is the field. If both names are made identical without adding
     * this., the line assigns the parameter to itself and the field stays null.
     */
    public void setAddBandCard_CardNum(String addBandCard_CardNum) {
        // Any value is stored as given, including null or an empty string. A second call replaces
        // the first, with no merge or history kept.
        AddBandCard_CardNum = addBandCard_CardNum;
    }

    //卡类型
    private String AddBandCard_cardType;
    /**
     * Plain read of the card-type label. No trimming, mapping or check against allowed types is
     * done here.
     */
    public String getAddBandCard_cardType() {
        return AddBandCard_cardType;
    }

    /**
     * Same setter pattern as the card number: the upper-case field is on the left and the
     * lower-case parameter on the right, with no validation.
     */
    public void setAddBandCard_cardType(String addBandCard_cardType) {
        AddBandCard_cardType = addBandCard_cardType;
    }
    //添加银行卡
    private String AddBandCard_Main;
    /**
     * Returns the add-card heading text as last stored, or null if it was never set.
     */
    public String getAddBandCard_Main() {
        return AddBandCard_Main;
    }
    /**
     * Overwrites the heading unconditionally. An empty string is kept and later returned as an
     * empty string, not replaced by null or a default.
     */
    public void setAddBandCard_Main(String addBandCard_Main) {
        AddBandCard_Main = addBandCard_Main;
    }

    //预留手机号
    private String AddBandCard_phoneNum;
    /**
     * The label for the reserved phone number is a separate field from its placeholder and its
     * prompt, so setting one leaves the other two unchanged.
     */
    public String getAddBandCard_phoneNum() {
        return AddBandCard_phoneNum;
    }
    /**
     * Only the label text changes here. Nothing in this class checks or formats phone numbers; the
     * field holds display text only.
     */
    public void setAddBandCard_phoneNum(String addBandCard_phoneNum) {
        AddBandCard_phoneNum = addBandCard_phoneNum;
    }

    //请输入银行卡预留手机号
    private String AddBandCard_phoneNumPlaceholder;
    /**
     * Returns the placeholder string independently of getAddBandCard_phoneNum, so both can be read
     * and shown on the same screen.
     */
    public String getAddBandCard_phoneNumPlaceholder() {
        return AddBandCard_phoneNumPlaceholder;
    }

    /**
     * Stores the placeholder text as given. This field is separate from
     * AddBandCard_phoneNumPrompt, which holds the explanatory note.
     */
    public void setAddBandCard_phoneNumPlaceholder(String addBandCard_phoneNumPlaceholder) {
        AddBandCard_phoneNumPlaceholder = addBandCard_phoneNumPlaceholder;
    }

    //绑定银行卡的手机号必须为设置的预留手机号
    private String AddBandCard_phoneNumPrompt;
    /**
     * Returns the explanatory text about the reserved phone number. This class only holds the text
     * and never applies the rule it states.
     */
    public String getAddBandCard_phoneNumPrompt() {
        return AddBandCard_phoneNumPrompt;
    }
    /**
     * Replaces the stored note as is. The rule the text describes is not enforced anywhere in this
     * class.
     */
    public void setAddBandCard_phoneNumPrompt(String addBandCard_phoneNumPrompt) {
        AddBandCard_phoneNumPrompt = addBandCard_phoneNumPrompt;
    }

    //请输入借记卡号，暂不支持信用卡
    private String AddBandCard_prompt;
    /**
     * Returns the card-number prompt text. Limiting input to debit cards is not done here; the
     * field only carries the message.
     */
    public String getAddBandCard_prompt() {
        return AddBandCard_prompt;
    }
    /**
     * Stores the first prompt. A second prompt for the same screen lives in AddBandCard_promptTwo,
     * and the two are set separately.
     */
    public void setAddBandCard_prompt(String addBandCard_prompt) {
        AddBandCard_prompt = addBandCard_prompt;
    }

    //*请输入和银行开户姓名一致的新的银行卡信息
    private String AddBandCard_promptTwo;
    /**
     * Returns the second prompt independently of the first. Reading one does not depend on the
     * other having been set.
     */
    public String getAddBandCard_promptTwo() {
        return AddBandCard_promptTwo;
    }
    /**
     * Keeps the value exactly, including any leading asterisk or punctuation. Nothing is stripped.
     */
    public void setAddBandCard_promptTwo(String addBandCard_promptTwo) {
        AddBandCard_promptTwo = addBandCard_promptTwo;
    }

    //姓名
    private String AddBandCard_userName;
    /**
     * Returns the name label for the card form, or null if unset.
     */
    public String getAddBandCard_userName() {
        return AddBandCard_userName;
    }
    /**
     * Stores the name label. The actual card holder's name is not stored anywhere in this class.
     */
    public void setAddBandCard_userName(String addBandCard_userName) {
        AddBandCard_userName = addBandCard_userName;
    }

    //请输入收到的验证码
    private String AddBankCard_CodePrompt;
    /**
     * Unlike its neighbours, this field and its accessors begin with AddBankCard rather than
     * AddBandCard. Callers must use getAddBankCard_CodePrompt exactly as written, because no
     * accessor exists under the other prefix.
     */
    public String getAddBankCard_CodePrompt() {
        return AddBankCard_CodePrompt;
    }
    /**
     * Stores the verification-code prompt. The code itself is neither kept nor checked here.
     */
    public void setAddBankCard_CodePrompt(String addBankCard_CodePrompt) {
        AddBankCard_CodePrompt = addBankCard_CodePrompt;
    }

    /*
    AddFriend界面
     */
    //接收新的好友申请
    private String AddFriend_jieshou;
    /**
     * Returns the text for the new-friend-request option in the add-friend group, or null.
     */
    public String getAddFriend_jieshou() {
        return AddFriend_jieshou;
    }
    /**
     * Sets only the label. Whether requests are accepted is not represented by any field in this
     * class.
     */
    public void setAddFriend_jieshou(String addFriend_jieshou) {
        AddFriend_jieshou = addFriend_jieshou;
    }

    //我的二维码
    private String AddFriend_myCode;
    /**
     * Returns the caption for the user's own QR code entry. The code image is not held here.
     */
    public String getAddFriend_myCode() {
        return AddFriend_myCode;
    }
    /**
     * Stores the QR code caption separately from its prompt text, AddFriend_myCodePrompt.
     */
    public void setAddFriend_myCode(String addFriend_myCode) {
        AddFriend_myCode = addFriend_myCode;
    }

    //我的二维码提示
    private String AddFriend_myCodePrompt;
    /**
     * Returns the hint text shown with the QR code entry.
     */
    public String getAddFriend_myCodePrompt() {
        return AddFriend_myCodePrompt;
    }
    /**
     * Overwrites the hint. A null argument clears it back to the initial unset state.
     */
    public void setAddFriend_myCodePrompt(String addFriend_myCodePrompt) {
        AddFriend_myCodePrompt = addFriend_myCodePrompt;
    }

    //新的朋友
    private String AddFriend_newFriend;
    /**
     * Returns the new-friends caption, held apart from the add-friend title field.
     */
    public String getAddFriend_newFriend() {
        return AddFriend_newFriend;
    }
    /**
     * Stores the caption with no length or content limit.
     */
    public void setAddFriend_newFriend(String addFriend_newFriend) {
        AddFriend_newFriend = addFriend_newFriend;
    }

    //*添加好友请输入对方手机号研发码
    private String AddFriend_prompt;
    /**
     * Returns the search instruction text for adding a friend.
     */
    public String getAddFriend_prompt() {
        return AddFriend_prompt;
    }
    /**
     * Keeps the instruction exactly as passed, including any leading asterisk.
     */
    public void setAddFriend_prompt(String addFriend_prompt) {
        AddFriend_prompt = addFriend_prompt;
    }

    //扫一扫
    private String AddFriend_saoyisao;
    /**
     * Returns the scan action label. It is paired with AddFriend_saoyisaoPrompt, which holds the
     * longer description.
     */
    public String getAddFriend_saoyisao() {
        return AddFriend_saoyisao;
    }

    /**
     * Stores the scan label. It does not touch the separate prompt field.
     */
    public void setAddFriend_saoyisao(String addFriend_saoyisao) {
        AddFriend_saoyisao = addFriend_saoyisao;
    }

    //扫描二维码名片
    private String AddFriend_saoyisaoPrompt;
    /**
     * Returns the descriptive line under the scan action.
     */
    public String getAddFriend_saoyisaoPrompt() {
        return AddFriend_saoyisaoPrompt;
    }
    /**
     * Replaces the scan description. The last call wins.
     */
    public void setAddFriend_saoyisaoPrompt(String addFriend_saoyisaoPrompt) {
        AddFriend_saoyisaoPrompt = addFriend_saoyisaoPrompt;
    }

    //手机号/研发码
    private String AddFriend_searchTitle;
    /**
     * Returns the label for the search field in the add-friend group.
     */
    public String getAddFriend_searchTitle() {
        return AddFriend_searchTitle;
    }
    /**
     * Stores the search-field label as given.
     */
    public void setAddFriend_searchTitle(String addFriend_searchTitle) {
        AddFriend_searchTitle = addFriend_searchTitle;
    }

    //添加
    private String AddFriend_tianjia;
    /**
     * Returns the add button text, which is a different field from AddFriend_title.
     */
    public String getAddFriend_tianjia() {
        return AddFriend_tianjia;
    }
    /**
     * Stores the button text. Setting it does not change the screen title.
     */
    public void setAddFriend_tianjia(String addFriend_tianjia) {
        AddFriend_tianjia = addFriend_tianjia;
    }

    //添加好友
    private String AddFriend_title;
    /**
     * Returns the add-friend screen title.
     */
    public String getAddFriend_title() {
        return AddFriend_title;
    }
    /**
     * Stores the title. Because it is separate from the button label, the two can differ.
     */
    public void setAddFriend_title(String addFriend_title) {
        AddFriend_title = addFriend_title;
    }

    //用户
    private String AddFriend_userTitle;
    /**
     * Returns the heading used for a user entry in the add-friend group.
     */
    public String getAddFriend_userTitle() {
        return AddFriend_userTitle;
    }
    /**
     * Stores that heading without checks.
     */
    public void setAddFriend_userTitle(String addFriend_userTitle) {
        AddFriend_userTitle = addFriend_userTitle;
    }

    /*
    AddressBook界面
     */
    //通讯录
    private String AddressBook_title;
    /**
     * Returns the only field in the address-book group.
     */
    public String getAddressBook_title() {
        return AddressBook_title;
    }
    /**
     * Stores the address-book title as given.
     */
    public void setAddressBook_title(String addressBook_title) {
        AddressBook_title = addressBook_title;
    }

    /*
    list表
     */
    //应用配置 Application Configuration
    private String application_list;
    /**
     * This list value is one String, not a collection. Any structure inside it stays encoded in
     * the text, and nothing in this class splits, parses or validates it.
     */
    public String getApplication_list() {
        return application_list;
    }
    /**
     * From here on, many setters use a parameter with the same name as its field, so this. is what
     * selects the field. If this. is dropped, the parameter is assigned to itself and the field
     * stays null.
     */
    public void setApplication_list(String application_list) {
        this.application_list = application_list;
    }

    //银行列表 Bank card list
    private String bank_list;
    /**
     * Returns the bank list as a single raw string. Callers must decode it before treating it as a
     * list.
     */
    public String getBank_list() {
        return bank_list;
    }
    /**
     * Replaces the entire bank list text. There is no way to add or remove one entry; the whole
     * string is swapped.
     */
    public void setBank_list(String bank_list) {
        this.bank_list = bank_list;
    }

    //字典信息
    private String dictionary;
    /**
     * Returns the dictionary data as raw text, with no lookup by key available here.
     */
    public String getDictionary() {
        return dictionary;
    }
    /**
     * Stores the whole dictionary text at once, in the same way as the list fields.
     */
    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    //配置版本
    private String config_latest_version;
    /**
     * The version is held as text. Comparing two values with equals or compareTo works character
     * by character, so "10".compareTo("9") is negative and "10" sorts before "9". Any numeric
     * ordering must be done by the caller.
     */
    public String getConfig_latest_version() {
        return config_latest_version;
    }
    /**
     * Stores the version string. It is not linked to the list fields, so updating it does not
     * update them, and updating them does not update it.
     */
    public void setConfig_latest_version(String config_latest_version) {
        this.config_latest_version = config_latest_version;
    }

    //轮播图
    private String slide_show_list;
    /**
     * Returns the slide-show data as one string, in the same raw form as the other list fields.
     */
    public String getSlide_show_list() {
        return slide_show_list;
    }
    /**
     * Replaces the slide-show text as a whole.
     */
    public void setSlide_show_list(String slide_show_list) {
        this.slide_show_list = slide_show_list;
    }

    /*
    Home界面
     */
    //我的收藏
    private String Home_MyCollections;
    /**
     * Returns the collections label for the home group.
     */
    public String getHome_MyCollections() {
        return Home_MyCollections;
    }
    /**
     * The field is upper-case and the parameter lower-case, so no this. is needed, as in the first
     * groups.
     */
    public void setHome_MyCollections(String home_MyCollections) {
        Home_MyCollections = home_MyCollections;
    }

    //成功
    private String Home_Success;
    /**
     * Returns the success text for the home group, or null before it is set.
     */
    public String getHome_Success() {
        return Home_Success;
    }
    /**
     * Stores the success text as given.
     */
    public void setHome_Success(String home_Success) {
        Home_Success = home_Success;
    }

    /*
    Login界面
     */
    //请输入账号
    private String Login_account;
    /**
     * Returns the account prompt string. It is a separate field from Login_accountPlaceholder and
     * Login_accountTitle.
     */
    public String getLogin_account() {
        return Login_account;
    }
    /**
     * Stores the account prompt. Each of the three account-related login fields has its own
     * setter.
     */
    public void setLogin_account(String login_account) {
        Login_account = login_account;
    }

    //帐号
    private String Login_accountPlaceholder;
    /**
     * Returns the account placeholder text.
     */
    public String getLogin_accountPlaceholder() {
        return Login_accountPlaceholder;
    }
    /**
     * Replaces only the placeholder text.
     */
    public void setLogin_accountPlaceholder(String login_accountPlaceholder) {
        Login_accountPlaceholder = login_accountPlaceholder;
    }

    //帐号登录
    private String Login_accountTitle;
    /**
     * Returns the title for account-based login. The phone-based title is held separately in
     * Login_PhoneTitle.
     */
    public String getLogin_accountTitle() {
        return Login_accountTitle;
    }
    /**
     * Stores the account login title.
     */
    public void setLogin_accountTitle(String login_accountTitle) {
        Login_accountTitle = login_accountTitle;
    }


    //登录失败
    private String Login_alertButtonTitleOne;
    /**
     * Returns the alert button title. No second alert button field exists in this class.
     */
    public String getLogin_alertButtonTitleOne() {
        return Login_alertButtonTitleOne;
    }
    /**
     * Stores the alert button text as given.
     */
    public void setLogin_alertButtonTitleOne(String login_alertButtonTitleOne) {
        Login_alertButtonTitleOne = login_alertButtonTitleOne;
    }

    //获取验证码
    private String Login_getCode;
    /**
     * Returns the login group's get-code label. It is stored apart from main_GetTestCode, so the
     * two may hold different text.
     */
    public String getLogin_getCode() {
        return Login_getCode;
    }
    /**
     * Setting this does not affect main_GetTestCode.
     */
    public void setLogin_getCode(String login_getCode) {
        Login_getCode = login_getCode;
    }

    //登出
    private String Login_logOut;
    /**
     * Returns the log-out label.
     */
    public String getLogin_logOut() {
        return Login_logOut;
    }
    /**
     * Stores the log-out label. This class does not track whether a user is logged in.
     */
    public void setLogin_logOut(String login_logOut) {
        Login_logOut = login_logOut;
    }

    //帐号名称（已登陆)
    private String Login_NameAndEmail;
    /**
     * Returns the text of the account-name line for the logged-in state.
     */
    public String getLogin_NameAndEmail() {
        return Login_NameAndEmail;
    }
    /**
     * Stores that label text only. No account data is stored here.
     */
    public void setLogin_NameAndEmail(String login_NameAndEmail) {
        Login_NameAndEmail = login_NameAndEmail;
    }

    //手机号码
    private String Login_phone;
    /**
     * Returns the phone-number label for login.
     */
    public String getLogin_phone() {
        return Login_phone;
    }
    /**
     * Stores the phone label, separate from its placeholder.
     */
    public void setLogin_phone(String login_phone) {
        Login_phone = login_phone;
    }

    //请输入手机号码
    private String Login_phonePlaceholder;
    /**
     * Returns the phone-number input placeholder.
     */
    public String getLogin_phonePlaceholder() {
        return Login_phonePlaceholder;
    }
    /**
     * Replaces the placeholder text.
     */
    public void setLogin_phonePlaceholder(String login_phonePlaceholder) {
        Login_phonePlaceholder = login_phonePlaceholder;
    }

    //手机号登录
    private String Login_PhoneTitle;
    /**
     * Returns the title for phone-based login. Note that the field is named Login_PhoneTitle with
     * an upper-case P.
     */
    public String getLogin_PhoneTitle() {
        return Login_PhoneTitle;
    }
    /**
     * Stores the phone login title.
     */
    public void setLogin_PhoneTitle(String login_PhoneTitle) {
        Login_PhoneTitle = login_PhoneTitle;
    }

    //qq
    private String Login_QQ;
    /**
     * Returns the QQ login label, or null.
     */
    public String getLogin_QQ() {
        return Login_QQ;
    }
    /**
     * Stores the QQ label text as given.
     */
    public void setLogin_QQ(String login_QQ) {
        Login_QQ = login_QQ;
    }

    /*
    Login Alert界面
     */
    //保存
    private String main_baocun;

    //删除
    private String main_delete;

    //EBC支付
    private String main_EBCPay;

    //返回
    private String main_fanhui;

    //发送
    private String main_fasong;
    //下一步
    private String main_NextButton;

    //获取验证码
    private String main_GetTestCode ;

    //请输入验证码
    private String main_GetTestCodePlaceholder ;

    /**
     * These accessors sit right after the main_ field block, away from the other main_ accessors
     * further down. This placement has no effect, because Java allows members in any order within
     * a class body.
     */
    public String getMain_baocun() {
        return main_baocun;
    }

    /**
     * Uses this. because the parameter name matches the field name exactly.
     */
    public void setMain_baocun(String main_baocun) {
        this.main_baocun = main_baocun;
    }

    //密码
    private String main_Password;

    //请输入密码
    private String main_PasswordPlaceholder;

    //金额提示
    private String main_moneyAlert;

    //取消
    private String main_quxiao;

    //登录
    private String mainTitleEBC;

    /*设置
    “我的—帐户与安全—设置”
     */
    //设置
    private String Mys_titles;

    //支付设置
    private String Mys_paySet;

    //设置密码
    private String Mys_SetPassword;

    //实名认证
    private String Mys_shiming;

    //关于
    private String Mys_About;

    //信息收集声明
    private  String Mys_xinxi;

    //性别
    private String Mys_sex;

    //设置新手机号码
    private String Mys_setupPhoneNumberTitle;

    //*您输入的新手机号码将用于接收验证码，请保证手机畅通
    private String Mys_setupPhoneNumberPrompt;

    //选择地区
    private String Mys_RegionTitle;

    //请选择地区
    private String Mys_RegionSelect;

    //请输入新的手机号码
    private String Mys_NewPhoneNumberTitle;

    //*输入新的手机号码
    private String Mys_NewPhoneNumberPlaceholder;
    //设置修改密码
/*“我的—帐户与安全—设置支付密码，修改登录密码”*/
    //设置支付密码
    private String Mys_setupPayPassword;

    //设置登录密码
    private String Mys_setupPassword;

    //*请输入六位数字密码
    private String Mys_setupPayPasswordPrompt;

    //输入原支付密码
    private String Mys_setupPayPasswordNewPrompt;

    //再次输入支付密码
    private String Mys_setupPayPasswordNew2Prompt;
    //我的---帐户与安全---设置支付密码---第一次会进的设置界面
    private String Mys_SetPayTitle;
    //检测银行卡
    private String Mys_checkBankCard;

    //检测身份证
    private String Mys_CheckIDCard;

    //充值
    private String Recharges_Recharges;

    //点子提现
    private String Recharges_cWithdraw;

    //付款
    private String Recharges_pay;

    //添加预付卡获取的标题
    private String prepaidCard_title;
    /**
     * The accessors for prepaidCard_title are declared between field declarations. The fields
     * listed after them are still accessible from any method in the class.
     */
    public String getPrepaidCard_title() {
        return prepaidCard_title;
    }
    /**
     * Stores the prepaid-card title. It is a separate field from prepaidCard_addPrepaidCard.
     */
    public void setPrepaidCard_title(String prepaidCard_title) {
        this.prepaidCard_title = prepaidCard_title;
    }

    //app内的 [我]-->[预付卡]-->[+]，添加预付卡,点击获取的标题
    private String prepaidCard_addPrepaidCard;

    //“添加预付卡”跳转的界面  *请输入点子应用市场消费劵/代金券获取激活码
    private String prepaidCard_prompt;

    //激活码
    private String prepaidCard_activateCode;

    //请输入您收到的激活码
    private String prepaidCard_activateCodePlaceholder;

    //使用此卡，即表示同意《会员服务协议》
    private String prepaidCard_protocols;

    //点子商务
    private String prepaidCard_Dianzishangwu;

    //支付用户
    private String prepaidCard_zhifuyonghu;

    //使用
    private String PrepaidCard_Details_shiYong;

    //会员
    private String PrepaidCard_Details_huiyuan;

    //1使用
    private String PrepaidCard_Details_shiyong;

    /**
     * Returns the password placeholder, which is separate from the main_Password label.
     */
    public String getMain_PasswordPlaceholder() {
        return main_PasswordPlaceholder;
    }

    /**
     * Stores the placeholder. The password itself is never held in this class.
     */
    public void setMain_PasswordPlaceholder(String main_PasswordPlaceholder) {
        this.main_PasswordPlaceholder = main_PasswordPlaceholder;
    }

    /**
     * Returns the delete button label.
     */
    public String getMain_delete() {
        return main_delete;
    }

    /**
     * Stores the delete label as given.
     */
    public void setMain_delete(String main_delete) {
        this.main_delete = main_delete;
    }

    /**
     * Returns the password field label.
     */
    public String getMain_Password() {
        return main_Password;
    }

    /**
     * Stores only the label text for the password field.
     */
    public void setMain_Password(String main_Password) {
        this.main_Password = main_Password;
    }

    /**
     * Returns the send button label.
     */
    public String getMain_fasong() {
        return main_fasong;
    }

    /**
     * Stores the send label.
     */
    public void setMain_fasong(String main_fasong) {
        this.main_fasong = main_fasong;
    }

    /**
     * Returns the next-step button label.
     */
    public String getMain_NextButton() {
        return main_NextButton;
    }

    /**
     * Stores the next-step label.
     */
    public void setMain_NextButton(String main_NextButton) {
        this.main_NextButton = main_NextButton;
    }

    /**
     * Returns the shared get-code label, kept separately from Login_getCode.
     */
    public String getMain_GetTestCode() {
        return main_GetTestCode;
    }

    /**
     * Stores the shared get-code label.
     */
    public void setMain_GetTestCode(String main_GetTestCode) {
        this.main_GetTestCode = main_GetTestCode;
    }

    /**
     * Returns the placeholder for verification-code input.
     */
    public String getMain_GetTestCodePlaceholder() {
        return main_GetTestCodePlaceholder;
    }

    /**
     * Stores that placeholder as given.
     */
    public void setMain_GetTestCodePlaceholder(String main_GetTestCodePlaceholder) {
        this.main_GetTestCodePlaceholder = main_GetTestCodePlaceholder;
    }

    /**
     * Returns the amount alert text. Amounts are not checked anywhere in this class.
     */
    public String getMain_moneyAlert() {
        return main_moneyAlert;
    }

    /**
     * Stores the alert text.
     */
    public void setMain_moneyAlert(String main_moneyAlert) {
        this.main_moneyAlert = main_moneyAlert;
    }

    /**
     * Returns the payment label.
     */
    public String getMain_EBCPay() {
        return main_EBCPay;
    }

    /**
     * Stores the payment label.
     */
    public void setMain_EBCPay(String main_EBCPay) {
        this.main_EBCPay = main_EBCPay;
    }

    /**
     * Returns the cancel label.
     */
    public String getMain_quxiao() {
        return main_quxiao;
    }

    /**
     * Stores the cancel label.
     */
    public void setMain_quxiao(String main_quxiao) {
        this.main_quxiao = main_quxiao;
    }

    /**
     * The field name mainTitleEBC has no underscore, unlike the other main_ fields, so its getter
     * is getMainTitleEBC.
     */
    public String getMainTitleEBC() {
        return mainTitleEBC;
    }

    /**
     * Stores the title under that underscore-free name.
     */
    public void setMainTitleEBC(String mainTitleEBC) {
        this.mainTitleEBC = mainTitleEBC;
    }

    /**
     * Returns the back button label.
     */
    public String getMain_fanhui() {
        return main_fanhui;
    }

    /**
     * Stores the back label.
     */
    public void setMain_fanhui(String main_fanhui) {
        this.main_fanhui = main_fanhui;
    }

    //prepaidCard_addPrepaidCard 获取的标题
    public String getPrepaidCard_addPrepaidCard() {
        // Returns the add-prepaid-card title, a different field from prepaidCard_title.
        return prepaidCard_addPrepaidCard;
    }
    /**
     * From here on, each prepaid-card setter relies on this. because the parameter and field names
     * match.
     */
    public void setPrepaidCard_addPrepaidCard(String prepaidCard_addPrepaidCard) {
        this.prepaidCard_addPrepaidCard = prepaidCard_addPrepaidCard;
    }

    //“添加预付卡”跳转的界面  *请输入点子应用市场消费劵/代金券获取激活码
    public String getPrepaidCard_prompt() {
        // Returns the activation prompt text.
        return prepaidCard_prompt;
    }
    public void setPrepaidCard_prompt(String prepaidCard_prompt) {
        this.prepaidCard_prompt = prepaidCard_prompt;
    }

    //激活码
    public String getPrepaidCard_activateCode() {
        // Returns the activation code label. Activation codes themselves are not stored here.
        return prepaidCard_activateCode;
    }
    public void setPrepaidCard_activateCode(String prepaidCard_activateCode) {
        this.prepaidCard_activateCode = prepaidCard_activateCode;
    }

    //请输入您收到的激活码
    public String getPrepaidCard_activateCodePlaceholder() {
        // Returns the placeholder for the activation code input.
        return prepaidCard_activateCodePlaceholder;
    }
    public void setPrepaidCard_activateCodePlaceholder(String prepaidCard_activateCodePlaceholder) {
        this.prepaidCard_activateCodePlaceholder = prepaidCard_activateCodePlaceholder;
    }

    //使用此卡，即表示同意《会员服务协议》
    public String getPrepaidCard_protocols() {
        // Returns the agreement notice text. No link or acceptance state is stored with it.
        return prepaidCard_protocols;
    }
    public void setPrepaidCard_protocols(String prepaidCard_protocols) {
        this.prepaidCard_protocols = prepaidCard_protocols;
    }

    //点子商务
    public String getPrepaidCard_Dianzishangwu() {
        // Returns the text of this prepaid-card label, or null.
        return prepaidCard_Dianzishangwu;
    }
    public void setPrepaidCard_Dianzishangwu(String prepaidCard_Dianzishangwu) {
        this.prepaidCard_Dianzishangwu = prepaidCard_Dianzishangwu;
    }

    //支付用户
    public String getPrepaidCard_zhifuyonghu() {
        // Returns the payment-user label.
        return prepaidCard_zhifuyonghu;
    }
    public void setPrepaidCard_zhifuyonghu(String prepaidCard_zhifuyonghu) {
        this.prepaidCard_zhifuyonghu = prepaidCard_zhifuyonghu;
    }

    //使用
    public String getPrepaidCard_Details_shiYong() {
        // PrepaidCard_Details_shiYong and PrepaidCard_Details_shiyong are two distinct fields
        // whose names differ only in the case of one letter. Each has its own getter and setter,
        // so a call goes to exactly the one spelled the same way.
        return PrepaidCard_Details_shiYong;
    }
    /**
     * Parameter and field share this exact spelling, and this. targets the upper-case-Y field. The
     * lower-case-y field is untouched.
     */
    public void setPrepaidCard_Details_shiYong(String PrepaidCard_Details_shiYong) {
        this.PrepaidCard_Details_shiYong = PrepaidCard_Details_shiYong;
    }

    //会员
    public String getPrepaidCard_Details_huiyuan() {
        // Returns the member label from the prepaid-card details group.
        return PrepaidCard_Details_huiyuan;
    }
    public void setPrepaidCard_Details_huiyuan(String PrepaidCard_Details_huiyuan) {
        this.PrepaidCard_Details_huiyuan = PrepaidCard_Details_huiyuan;
    }

    //1使用
    public String getPrepaidCard_Details_shiyong() {
        // Reads the lower-case-y field, not the one returned by getPrepaidCard_Details_shiYong.
        return PrepaidCard_Details_shiyong;
    }
    /**
     * Writes only the lower-case-y field. The setter for the other spelling must be called
     * separately.
     */
    public void setPrepaidCard_Details_shiyong(String PrepaidCard_Details_shiyong) {
        this.PrepaidCard_Details_shiyong = PrepaidCard_Details_shiyong;
    }


    /**
     * The settings accessors use the upper-case field and lower-case parameter pattern again, so
     * no this. is needed.
     */
    public String getMys_About() {
        return Mys_About;
    }

    public void setMys_About(String mys_About) {
        Mys_About = mys_About;
    }

    /**
     * Returns the ID-check label. No ID check is performed in this class.
     */
    public String getMys_CheckIDCard() {
        return Mys_CheckIDCard;
    }

    public void setMys_CheckIDCard(String mys_CheckIDCard) {
        Mys_CheckIDCard = mys_CheckIDCard;
    }

    /**
     * Returns the bank-card check label.
     */
    public String getMys_checkBankCard() {
        return Mys_checkBankCard;
    }

    public void setMys_checkBankCard(String mys_checkBankCard) {
        Mys_checkBankCard = mys_checkBankCard;
    }

    /**
     * Returns the placeholder for entering a new phone number.
     */
    public String getMys_NewPhoneNumberPlaceholder() {
        return Mys_NewPhoneNumberPlaceholder;
    }

    public void setMys_NewPhoneNumberPlaceholder(String mys_NewPhoneNumberPlaceholder) {
        Mys_NewPhoneNumberPlaceholder = mys_NewPhoneNumberPlaceholder;
    }

    /**
     * Returns the title for entering a new phone number.
     */
    public String getMys_NewPhoneNumberTitle() {
        return Mys_NewPhoneNumberTitle;
    }

    public void setMys_NewPhoneNumberTitle(String mys_NewPhoneNumberTitle) {
        Mys_NewPhoneNumberTitle = mys_NewPhoneNumberTitle;
    }

    /**
     * Returns the payment settings label.
     */
    public String getMys_paySet() {
        return Mys_paySet;
    }

    public void setMys_paySet(String mys_paySet) {
        Mys_paySet = mys_paySet;
    }

    /**
     * Returns the region selection prompt, separate from Mys_RegionTitle.
     */
    public String getMys_RegionSelect() {
        return Mys_RegionSelect;
    }

    public void setMys_RegionSelect(String mys_RegionSelect) {
        Mys_RegionSelect = mys_RegionSelect;
    }

    /**
     * Returns the region screen title.
     */
    public String getMys_RegionTitle() {
        return Mys_RegionTitle;
    }

    public void setMys_RegionTitle(String mys_RegionTitle) {
        Mys_RegionTitle = mys_RegionTitle;
    }

    /**
     * Returns the set-password label. Mys_setupPassword and Mys_setupPayPassword are separate
     * fields.
     */
    public String getMys_SetPassword() {
        return Mys_SetPassword;
    }

    public void setMys_SetPassword(String mys_SetPassword) {
        Mys_SetPassword = mys_SetPassword;
    }

    /**
     * Returns the real-name verification label.
     */
    public String getMys_shiming() {
        return Mys_shiming;
    }

    public void setMys_shiming(String mys_shiming) {
        Mys_shiming = mys_shiming;
    }

    /**
     * Returns the settings title. The field is named Mys_titles, with a trailing s.
     */
    public String getMys_titles() {
        return Mys_titles;
    }

    public void setMys_titles(String mys_titles) {
        Mys_titles = mys_titles;
    }

    /**
     * Returns the information-collection notice label.
     */
    public String getMys_xinxi() {
        return Mys_xinxi;
    }

    public void setMys_xinxi(String mys_xinxi) {
        Mys_xinxi = mys_xinxi;
    }

    /**
     * Returns the login password setup label.
     */
    public String getMys_setupPassword() {
        return Mys_setupPassword;
    }

    public void setMys_setupPassword(String mys_setupPassword) {
        Mys_setupPassword = mys_setupPassword;
    }

    /**
     * Returns the payment password setup label.
     */
    public String getMys_setupPayPassword() {
        return Mys_setupPayPassword;
    }

    public void setMys_setupPayPassword(String mys_setupPayPassword) {
        Mys_setupPayPassword = mys_setupPayPassword;
    }

    /**
     * Returns the prompt for re-entering the payment password. This class does not compare the two
     * entries.
     */
    public String getMys_setupPayPasswordNew2Prompt() {
        return Mys_setupPayPasswordNew2Prompt;
    }

    public void setMys_setupPayPasswordNew2Prompt(String mys_setupPayPasswordNew2Prompt) {
        Mys_setupPayPasswordNew2Prompt = mys_setupPayPasswordNew2Prompt;
    }

    /**
     * Returns the prompt for the original payment password.
     */
    public String getMys_setupPayPasswordNewPrompt() {
        return Mys_setupPayPasswordNewPrompt;
    }

    public void setMys_setupPayPasswordNewPrompt(String mys_setupPayPasswordNewPrompt) {
        Mys_setupPayPasswordNewPrompt = mys_setupPayPasswordNewPrompt;
    }

    /**
     * Returns the six-digit password prompt. No length check is done in this class.
     */
    public String getMys_setupPayPasswordPrompt() {
        return Mys_setupPayPasswordPrompt;
    }

    public void setMys_setupPayPasswordPrompt(String mys_setupPayPasswordPrompt) {
        Mys_setupPayPasswordPrompt = mys_setupPayPasswordPrompt;
    }

    /**
     * Returns the note about the new phone number receiving codes.
     */
    public String getMys_setupPhoneNumberPrompt() {
        return Mys_setupPhoneNumberPrompt;
    }

    public void setMys_setupPhoneNumberPrompt(String mys_setupPhoneNumberPrompt) {
        Mys_setupPhoneNumberPrompt = mys_setupPhoneNumberPrompt;
    }

    /**
     * Returns the title for the new phone number screen.
     */
    public String getMys_setupPhoneNumberTitle() {
        return Mys_setupPhoneNumberTitle;
    }

    public void setMys_setupPhoneNumberTitle(String mys_setupPhoneNumberTitle) {
        Mys_setupPhoneNumberTitle = mys_setupPhoneNumberTitle;
    }

    /**
     * Returns the gender label.
     */
    public String getMys_sex() {
        return Mys_sex;
    }

    public void setMys_sex(String mys_sex) {
        Mys_sex = mys_sex;
    }

    /**
     * Returns the title for first-time payment setup.
     */
    public String getMys_SetPayTitle() {
        return Mys_SetPayTitle;
    }

    public void setMys_SetPayTitle(String mys_SetPayTitle) {
        Mys_SetPayTitle = mys_SetPayTitle;
    }

    //主页---》我---》充值---》充值界面
    public String getRecharges_Recharges() {
        // Returns the recharge label, or null.
        return Recharges_Recharges;
    }
    public void setRecharges_Recharges(String recharges_Recharges) {
        Recharges_Recharges = recharges_Recharges;
    }

    /**
     * Returns the withdraw label.
     */
    public String getRecharges_cWithdraw() {
        return Recharges_cWithdraw;
    }
    public void setRecharges_cWithdraw(String recharges_cWithdraw) {
        Recharges_cWithdraw = recharges_cWithdraw;
    }

    /**
     * Returns the pay label.
     */
    public String getRecharges_pay() {
        return Recharges_pay;
    }
    public void setRecharges_pay(String recharges_pay) {
        Recharges_pay = recharges_pay;
    }

    /**
     * The getter is declared before the Register_Register field. This is legal because a field's
     * scope covers the whole class body for methods.
     */
    public String getRegister_Register() {
        return Register_Register;
    }

    public void setRegister_Register(String register_Register) {
        Register_Register = register_Register;
    }

    //注册
    private String Register_Register;

    /**
     * This field is also declared after its accessors. Register_title and Register_Register are
     * independent fields.
     */
    public String getRegister_title() {
        return Register_title;
    }
    public void setRegister_title(String register_title) {
        Register_title = register_title;
    }

    //注册
    private String Register_title;

    /*
    Wallets界面
     */
    //钱包
    private String Wallets_title;
    /**
     * Returns the wallet title.
     */
    public String getWallets_title() {
        return Wallets_title;
    }
    public void setWallets_title(String wallets_title) {
        Wallets_title = wallets_title;
    }

    //钱包余额（元）
    private String Wallets_Balance;
    /**
     * Returns the balance label text. The balance amount itself is not stored here.
     */
    public String getWallets_Balance() {
        return Wallets_Balance;
    }
    public void setWallets_Balance(String wallets_Balance) {
        Wallets_Balance = wallets_Balance;
    }

    //充值点子
    private String Wallets_chongzhis;
    /**
     * Returns the recharge label for the wallet group. It is separate from Recharges_Recharges.
     */
    public String getWallets_chongzhis() {
        return Wallets_chongzhis;
    }
    public void setWallets_chongzhis(String wallets_chongzhis) {
        Wallets_chongzhis = wallets_chongzhis;
    }

    //提现点子
    private String Wallets_tixians;
    /**
     * Returns the withdraw label for the wallet group. It is separate from Recharges_cWithdraw.
     */
    public String getWallets_tixians() {
        return Wallets_tixians;
    }
    public void setWallets_tixians(String wallets_tixians) {
        Wallets_tixians = wallets_tixians;
    }

    //账单
    private String Wallets_zhanzhang;
    /**
     * Returns the bill label.
     */
    public String getWallets_zhanzhang() {
        return Wallets_zhanzhang;
    }
    public void setWallets_zhanzhang(String wallets_zhanzhang) {
        Wallets_zhanzhang = wallets_zhanzhang;
    }

    //点子支付账户
    private String Wallets_dianzizhanghu;
    /**
     * Returns the payment account label.
     */
    public String getWallets_dianzizhanghu() {
        return Wallets_dianzizhanghu;
    }
    public void setWallets_dianzizhanghu(String wallets_dianzizhanghu) {
        Wallets_dianzizhanghu = wallets_dianzizhanghu;
    }

    //卡券
    private String Wallets_cardAndTicket;
    /**
     * Returns the card-and-ticket label.
     */
    public String getWallets_cardAndTicket() {
        return Wallets_cardAndTicket;
    }
    public void setWallets_cardAndTicket(String wallets_cardAndTicket) {
        Wallets_cardAndTicket = wallets_cardAndTicket;
    }

    //银行卡包
    private String Wallets_bankCard;
    /**
     * Returns the bank card label.
     */
    public String getWallets_bankCard() {
        return Wallets_bankCard;
    }
    public void setWallets_bankCard(String wallets_bankCard) {
        Wallets_bankCard = wallets_bankCard;
    }

    //银行卡快捷支付，安全便捷，请正确填写账户与持卡人信息，账户与持卡人必须为本人。
    private String Wallets_BankCardDetails;
    /**
     * Returns the long bank-card notice exactly as stored.
     */
    public String getWallets_BankCardDetails() {
        return Wallets_BankCardDetails;
    }
    public void setWallets_BankCardDetails(String wallets_BankCardDetails) {
        Wallets_BankCardDetails = wallets_BankCardDetails;
    }

    //银行卡管理
    private String Wallets_guanli;
    /**
     * Returns the card management label.
     */
    public String getWallets_guanli() {
        return Wallets_guanli;
    }
    public void setWallets_guanli(String wallets_guanli) {
        Wallets_guanli = wallets_guanli;
    }

    /**
     * Replaces Object.toString, which would otherwise print only the class name and hash code.
     */
    @Override
    public String toString() {
        // Concatenates every field in a fixed order that differs from declaration order; for
        // example, slide_show_list comes second. Each value is wrapped in single quotes, and an
        // unset field prints as 'null', because concatenating null gives the text null. Quotes
        // inside a value are not escaped. If a field is added to the class, it must also be added
        // here, or it will be missing from the output.
        return "GlobleConfig{AddBandCard_CardNum='" + AddBandCard_CardNum + '\'' +
                ", slide_show_list='" + slide_show_list + '\'' +
                ", application_list='" + application_list + '\'' +
                ", bank_list='" + bank_list + '\'' +
                ", dictionary='" + dictionary + '\'' +
                ", config_latest_version='" + config_latest_version + '\'' +
                ", mainTitleEBC='" + mainTitleEBC + '\'' +
                ", main_EBCPay='" + main_EBCPay + '\'' +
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
                ", Home_Success='" + Home_Success + '\'' +
                ", Home_MyCollections='" + Home_MyCollections + '\'' +
                ", Wallets_title='" + Wallets_title + '\'' +
                ", Wallets_Balance='" + Wallets_Balance + '\'' +
                ", Wallets_chongzhis='" + Wallets_chongzhis + '\'' +
                ", Wallets_tixians='" + Wallets_tixians + '\'' +
                ", Wallets_zhanzhang='" + Wallets_zhanzhang + '\'' +
                ", Wallets_dianzizhanghu='" + Wallets_dianzizhanghu + '\'' +
                ", Wallets_cardAndTicket='" + Wallets_cardAndTicket + '\'' +
                ", Recharges_Recharges='" + Recharges_Recharges + '\'' +
                ", Recharges_cWithdraw='" + Recharges_cWithdraw + '\'' +
                ", Recharges_pay='" + Recharges_pay + '\'' +
                ", Wallets_bankCard='" + Wallets_bankCard + '\'' +
                ", Wallets_BankCardDetails='" + Wallets_BankCardDetails + '\'' +
                ", Wallets_guanli='" + Wallets_guanli + '\'' +
                ", AddBandCard_Main='" + AddBandCard_Main + '\'' +
                ", AddBandCard_prompt='" + AddBandCard_prompt + '\'' +
                ", AddBandCard_userName='" + AddBandCard_userName + '\'' +
                ", AddBandCard_promptTwo='" + AddBandCard_promptTwo + '\'' +
                ", AddBandCard_cardType='" + AddBandCard_cardType + '\'' +
                ", AddBandCard_phoneNum='" + AddBandCard_phoneNum + '\'' +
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
                ", AddFriend_myCodePrompt='" + AddFriend_myCodePrompt + '\'' +
                ", AddFriend_saoyisao='" + AddFriend_saoyisao + '\'' +
                ", AddFriend_saoyisaoPrompt='" + AddFriend_saoyisaoPrompt + '\'' +
                ", AddFriend_userTitle='" + AddFriend_userTitle + '\'' +
                ", AddFriend_prompt='" + AddFriend_prompt + '\'' +
                ", AddFriend_jieshou='" + AddFriend_jieshou + '\'' +
                ", AddFriend_tianjia='" + AddFriend_tianjia + '\'' +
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
