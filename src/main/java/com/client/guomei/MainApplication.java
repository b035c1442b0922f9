/*
 * Sets up process-wide services when the app starts, and keeps the server's global configuration
 * package both cached and parsed. requestGetGlobleConfig posts a request on a background thread.
 * When the reply code is "000" it stores the new package; otherwise it keeps the cached one.
 * Either way it calls getGlobleConfig, which flattens the package's code/value lists into Word,
 * Icon and H5 objects, picks out the carousel slide shows and preloads their images. The static
 * app reference and the image loader are both set in onCreate, so that must run before any of
 * this. Screens read the parsed results through the getters.
 */
package com.client.guomei;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;

import com.client.guomei.entity.ApplicationListBean;
import com.client.guomei.entity.CustomerServiceLineBean;
import com.client.guomei.entity.GlobleConfigBean;
import com.client.guomei.entity.H5;
import com.client.guomei.entity.H5Bean;
import com.client.guomei.entity.Icon;
import com.client.guomei.entity.IconBean;
import com.client.guomei.entity.PictureListBean;
import com.client.guomei.entity.SlideShowListBean;
import com.client.guomei.entity.SmallFreeAmountBean;
import com.client.guomei.entity.UserInfo;
import com.client.guomei.entity.Word;
import com.client.guomei.entity.WordBean;
import com.client.guomei.service.PushService;
import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.Constants;
import com.client.guomei.utils.CrashHandler;
import com.client.guomei.utils.DataHelper;
import com.client.guomei.utils.MethodUtils;
import com.client.guomei.utils.network.MySignUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.vallevan.m2.sdk.util.HTTPSUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Application
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate; the static config request and the picture preloader reach the context
     * through it.
     */
    public static MainApplication app;
    private UserInfo userInfo;// 用户信息
    public static final String TONGBAO_GLOBLE_CONFIG = "TongbaoGlobleConfig";
    private List<ApplicationListBean> application_list;
    private CustomerServiceLineBean phone;
    private List<SmallFreeAmountBean> smallFreeAmountList;
    private H5 h5;
    private SlideShowListBean slideShow001;
    /**
     * Scratch list of carousel URLs, filled and emptied again within each downLoadPrepare call.
     */
    private List<String> pictureUrlList = new ArrayList<String>();
    /**
     * Static, so one Word object is shared by every reader in the process and replaced whole on
     * each getGlobleConfig.
     */
    private static Word word;
    /**
     * Counts finished picture loads for the current preload batch; reset to 0 before each batch is
     * queued.
     */
    private int index;
    private Icon icon;
    private List<PictureListBean> pictureList;
    /**
     * The package the derived fields are built from: set by setGlobleConfigBeanPreferences after a
     * download, or loaded from the cache on first use.
     */
    private GlobleConfigBean newglobleConfig;
    private GlobleConfigBean oldglobleConfig;
    /**
     * Display options used only for carousel preloading; they carry the same memory, disk and EXIF
     * settings as the two static option sets.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();
    private SlideShowListBean slideShow002;
    /**
     * Built in initImageLoader, so it stays null until onCreate has run.
     */
    public static DisplayImageOptions headImageOptions;// 用于设置头像显示参数
    public static DisplayImageOptions commonImageOptions;// 用于设置一般显示图片参数

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance();
        // Must be set before anything uses the static reference, including requestGetGlobleConfig
        // and the image callbacks.
        app = this;
        // Runs early in onCreate, ahead of any code in this class that reads ButtonQuFenClass
        // values.
        ButtonQuFenClass.QuFen(ButtonQuFenClass.GM);

        // 值可以是:UM_NORMAL或者UM_GAME
        MobclickAgent.setScenarioType(this.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_GAME);
        // Turns off automatic per-activity duration tracking in the analytics SDK.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);

        // Must precede any ImageLoader.getInstance().loadImage call, including the carousel
        // preload, because the loader refuses work before init.
        initImageLoader(getApplicationContext());
        // Starts PushService on every process start; startService on a service that is already
        // running only delivers another start command.
        Intent service = new Intent(this, PushService.class);
        startService(service);

    }

    public void initImageLoader(Context context) {

        // Loader threads run at NORM_PRIORITY - 2 (3 on a 1 to 10 scale). Disk cache files get
        // MD5-based names, with a cap of 50 * 1024 * 1024 = 52,428,800 bytes. LIFO means the most
        // recently queued request is served first. Only one decoded size per URL is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024) // 50
                // Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        headImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 创建配置过得DisplayImageOption对象

        commonImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 创建配置过得DisplayImageOption对象
    }

    /**
     * 获取全局配置包
     */
    public static void requestGetGlobleConfig() {
        // The request and the whole rebuild run on this new thread, because Android forbids
        // network I/O on the main thread. So every field set in getGlobleConfig is written off the
        // main thread.
        new Thread() {
            public void run() {
                // The request body starts from the map MethodUtils.getImeiMap builds, and the
                // fixed request fields are added to it.
                Map<String, String> map = MethodUtils.getImeiMap(app);
                // 本地默认的版本号
                map.put("config_latest_version",
                        DataHelper.getInstance(app).getString("config_latest_version", "1.0.00"));
                map.put("login_token", "");
                // req_no is the current time in milliseconds as a decimal string, so it differs
                // between requests made at least a millisecond apart.
                String referenceNumber = System.currentTimeMillis() + "";
                map.put("req_no", referenceNumber);
                map.put("plat_form", "02");
                map.put("app_id", "android");

                map.put("service_code", ButtonQuFenClass.SERVICE_CODE); // 服务代码
                map.put("app_code", ButtonQuFenClass.APP_CODE); // 应用代码
                map.put("app_version", "2.0.0"); // APP版本号

                Gson gson = new Gson();
                // The map is sent as one flat JSON object of string fields, which forms the whole
                // POST body.
                String source = gson.toJson(map);
                MethodUtils.myLog("source =" + source);

                String apiid_signin = "epay_api_common@get_globle_config";

                try {
                    String url_sign = MySignUtil.getRequestUrl(apiid_signin);
                    String ret = HTTPSUtil.do_https_post(url_sign, source);
                    // Backslashes are stripped only from the logged copy; ret itself is parsed
                    // unchanged.
                    MethodUtils.myLog("全局配置包", ret.replace("\\", ""));
                    JSONObject object = new JSONObject(ret);
                    // Only the JSON string "000" counts as success. Any other code, a numeric
                    // value or a missing key takes the else branch.
                    if ("000".equals(object.opt("op_ret_code"))) {// 请求到最新的全局配置包
                        MethodUtils.myLog("Constants.success_000000");
                        String data = object.optString("dataJson");
                        JSONObject dataJson = new JSONObject(data);
                        MethodUtils.myLog("dataJson", dataJson.toString());
                        // Taken from the inner dataJson object, not from the outer reply.
                        String config_latest_version = dataJson.optString("config_latest_version");
                        MethodUtils.myLog("config_latest_version", config_latest_version);
                        DataHelper.getInstance(app).getString("config_latest_version", "0");

                        // 获取全局配置包
                        app.setGlobleConfigBeanPreferences(object.optString("dataJson"));
                        app.getGlobleConfig();
                        DataHelper.getInstance(app).putString("config_latest_version", config_latest_version);
                    } else {
                        MethodUtils.myLog("Constants.success_000700");
                        // 获取全局配置包
                        app.getGlobleConfig();
                    }

                } catch (Exception e) {
                    // Network, JSON and rebuild errors all end here: they are printed and the
                    // thread exits. Fields already assigned before the error keep their new
                    // values.
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        // Callers never get null: before setUserInfo runs, they get an empty UserInfo whose login
        // token is "".
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setLogin_token("");
        }
        return userInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 当前用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // 保存到本地
        Gson gson = new Gson();
        // Persists the user as JSON under Constants.preferences_key_userinfo, so the in-memory
        // copy and the stored copy match after each call.
        String userInfoJson = gson.toJson(userInfo);
        DataHelper.getInstance(getBaseContext()).putString(Constants.preferences_key_userinfo, userInfoJson);
    }

    /**
     * 封装全局配置包
     */
    public void getGlobleConfig() {
        // newglobleConfig is null only until a package has been parsed in this process. This path
        // needs a package cached by an earlier setGlobleConfigBeanPreferences, because with the
        // empty default Gson yields no bean.
        if (newglobleConfig == null) {// 第一次
            SharedPreferences spf = MainApplication.this.getSharedPreferences(MainApplication.TONGBAO_GLOBLE_CONFIG, Context.MODE_PRIVATE);

            String oldret = spf.getString(Constants.preferences_key_globleconfig, "");
            // 旧的GlobleConfig
            oldglobleConfig = getGson().fromJson(oldret, GlobleConfigBean.class);
            // Both fields now refer to the same object.
            newglobleConfig = oldglobleConfig;
            MethodUtils.myLog("new2", newglobleConfig.toString() + "*******");
        }

        phone = newglobleConfig.getCustomer_service_line();// 电话号
        smallFreeAmountList = newglobleConfig.getSmall_free_amount();// 快捷支付免密支付的最大值
        // 获取文件界面所有提示文字
        List<WordBean> wordBeanList = newglobleConfig.getWord();
        Map<String, String> wordmap = new HashMap<String, String>();
        for (int i = 0; i < wordBeanList.size(); i++) {
            wordmap.put(wordBeanList.get(i).getCode(), wordBeanList.get(i).getValue());
        }
        String Strword = MethodUtils.map2json(wordmap);
        word = new Word();
        if (word == null) {
            word = new Word();
        }
        // Fills in the built-in texts before the server's are applied.
        setGlobleConfigWord(word);
        final Word localWord = word;
        // The InstanceCreator hands Gson the prefilled object, so Gson writes the server's values
        // onto it. Keys the package supplies overwrite the defaults, and every other field keeps
        // its local text. newBuilder keeps the date format from getGson.
        word = getGson().newBuilder().registerTypeAdapter(Word.class, new InstanceCreator<Word>() {
            @Override
            public Word createInstance(Type type) {
                return localWord;
            }
        }).create().fromJson(Strword, Word.class);
        MethodUtils.myLog("Strword", word.toString());

        // 应用列表
        application_list = newglobleConfig.getApplication_list();
        MethodUtils.myLog("application_list", application_list.toString());


        // Icon
        List<IconBean> iconBeanList = newglobleConfig.getIcon();
        Map<String, String> iconmap = new HashMap<String, String>();
        for (int i = 0; i < iconBeanList.size(); i++) {
            iconmap.put(iconBeanList.get(i).getCode(), iconBeanList.get(i).getValue());
        }
        String Stricon = MethodUtils.map2json(iconmap);
        icon = getGson().fromJson(Stricon, Icon.class);
        MethodUtils.myLog("icon", icon.toString());

        // H5的网址链接
        List<H5Bean> h5BeanList = newglobleConfig.getH5();
        MethodUtils.myLog("h5BeanList", h5BeanList.toString());
        Map<String, String> h5map = new HashMap<String, String>();

        for (int i = 0; i < h5BeanList.size(); i++) {
            h5map.put(h5BeanList.get(i).getCode(), h5BeanList.get(i).getValue());

        }

        String h5_str = MethodUtils.map2json(h5map);

        h5 = getGson().fromJson(h5_str, H5.class);


        // 轮播图1(一些主要精要信息,用于展示)
        List<SlideShowListBean> slideShowListBeanList = newglobleConfig.getSlide_show_list();
        for (int i = 0; i < slideShowListBeanList.size(); i++) {
            if ("slide_show_001".equals(slideShowListBeanList.get(i).getType())) {
                slideShow001 = slideShowListBeanList.get(i);
            }
            if ("slide_show_002".equals(slideShowListBeanList.get(i).getType())) {
                slideShow002 = slideShowListBeanList.get(i);
                MethodUtils.myLog("slideshow0000002", slideShow002.toString());

            }
        }

        // 判断是否下载过轮播图
        if (slideShow001 != null && slideShow001.getPicture_list() != null && slideShow001.getPicture_list().size() > 0) {
            String slide = getGson().toJson(slideShow001);
            // 判断是否需要更新轮播图
            if (!slide.equals(DataHelper.getInstance(app).getString("list_picture", ""))) {

                MethodUtils.myLog("slideShow001", slideShow001.toString());

                downLoadPrepare(slideShow001);
            }
        } else {
            // With no pictures, the saved marker is cleared and times_picture is reset, so any
            // later non-empty carousel will differ and be downloaded.
            DataHelper.getInstance(app).putString("list_picture", "");
            DataHelper.getInstance(this).putInt("times_picture", 0);
        }

    }



    /*
    * 预下载轮播图
    * */
    private void downLoadPrepare(final SlideShowListBean slideShow) {
        // Each picture's URL comes from getVale.
        pictureList = slideShow.getPicture_list();
        MethodUtils.myLog("pictureList", pictureList.toString());
        for (int i = 0; i < pictureList.size(); i++) {
            pictureUrlList.add(pictureList.get(i).getVale());
        }
        MethodUtils.myLog("pictureUrlList", pictureUrlList.toString());
        // Images are requested at the full display size, so the cached copies are decoded for the
        // whole screen.
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ImageSize imageSize = new ImageSize(width, height);
        // Restarts the completion count for this batch; the listeners increment it later.
        index = 0;
        for (int i = 0; i < pictureUrlList.size(); i++) {
            // loadImage is asynchronous; it only queues the request, and the callbacks run later
            // on the loader's schedule.
            ImageLoader.getInstance().loadImage(pictureUrlList.get(i), imageSize, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                    MethodUtils.myLog("onLoadingStarted", s + "**");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    MethodUtils.myLog("onLoadingFailed", s + "**");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The marker is saved only after as many completions as there are pictures.
                    // With 3 pictures, the third completion makes index 3 >= 3 and saves it. If
                    // one load fails or is cancelled, index stops short, and the next
                    // getGlobleConfig sees a mismatch and downloads again.
                    index++;
                    if (index >= slideShow.getPicture_list().size()) {
                        DataHelper.getInstance(app).putString("list_picture", getGson().toJson(slideShow));
                        DataHelper.getInstance(MainApplication.this).putInt("times_picture", 0);
                    }
                    MethodUtils.myLog("onLoadingComplete", s + "**");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    MethodUtils.myLog("onLoadingCancelled", s + "**");
                }
            });
        }
        // Each URL string has already been passed to loadImage, so clearing only empties the list
        // for the next call; without it, URLs from earlier batches would be queued again.
        pictureUrlList.clear();
    }

    /**
     * 获取所需要的Icon
     */
    public Icon getGlobleConfigBeanIcon() {
        // This getter and the ones below return what the last getGlobleConfig derived; each value
        // is null until that has run.
        return icon;
    }

    /**
     * 获取所属需要的提示文字
     */
    public Word getGlobleConfigBeanWord() {
        return word;
    }

    /**
     * 获取应用列表
     */
    public List<ApplicationListBean> getApplicationListBean() {
        return application_list;
    }

    /**
     * 获取所有H5的链接
     */
    public H5 getGlobleConfigBeanH5() {
        return h5;
    }

    /**
     * 获取轮播图中的slideShow002
     */
    public SlideShowListBean getSlideShow002() {
        return slideShow002;
    }


    public List<SmallFreeAmountBean> getSmallFreeAmountList() {
        return smallFreeAmountList;
    }


    /**
     * 将全局配置报存入sharedPreferences
     */
    public void setGlobleConfigBeanPreferences(String GlobleConfig) {
        // The raw server text is stored as is rather than re-serialized, and commit writes it
        // synchronously, which is acceptable on the request thread.
        newglobleConfig = getGson().fromJson(GlobleConfig, GlobleConfigBean.class);
        SharedPreferences spf = MainApplication.this.getSharedPreferences(MainApplication.TONGBAO_GLOBLE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(Constants.preferences_key_globleconfig, GlobleConfig);
        editor.commit();
    }

    public static Gson getGson() {
        // A fresh Gson on each call, with the date pattern shown; getGlobleConfig copies this
        // configuration through newBuilder.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson;
    }

    public CustomerServiceLineBean getPhone() {
        return phone;
    }

    /**
     * 设置一些参数
     */
    // 本地设置一些参数
    public void setGlobleConfigWord(Word word) {
        // The two branches set the same seven keys with different brand text; everything after the
        // branch is shared. All of these are defaults that matching server word entries overwrite.
        if (ButtonQuFenClass.isEBC()) {
            word.setMainTitleEBC("EBC安全支付");
            word.setMain_EBCPay("EBC支付");
            word.setMainTitle("EBC安全支付");
            word.setMain_Pay("EBC支付");
            word.setAddFriend_myCodeText("用EBC扫描二维码，加我为好友");
            word.setPrepaidCard_prompt("请绑定EBC标识的预付卡");
            word.setAddFriend_searchTitle("EBC账号/手机号/邮箱");
        } else {
            word.setMainTitleEBC("国美安全支付");
            word.setMain_EBCPay("国美支付");
            word.setMainTitle("国美安全支付");
            word.setMain_Pay("国美支付");
            word.setAddFriend_myCodeText("用国美支付扫描二维码，加我为好友");
            word.setPrepaidCard_prompt("本功能暂未开通");
            word.setAddFriend_searchTitle("国美账号/手机号/邮箱");
        }
        // The leading space in the back-button text is part of the value.
        word.setMain_fanhui(" 返回");
        word.setMain_quxiao("取消");
        word.setMain_delete("删除");
        word.setMain_fasong("发送");
        word.setMain_NextButton("下一步");
        word.setMain_GetTestCode("获取验证码");
        word.setMain_GetTestCodePlaceholder("请填写验证码");
        word.setMain_baocun("保存");
        word.setMain_Password("密码");
        word.setMain_PasswordPlaceholder("请输入密码");
        word.setMain_moneyAlert("请输入有效金额!");
        word.setMain_queding("确定");
        // 登录
        word.setLogin_logOut("退出登录");
        word.setLogin_getCode("获取验证码");
        word.setLogin_NameAndEmail("用户名/邮箱地址");
        word.setLogin_QQ("QQ登录");
        word.setLogin_accountTitle("使用账号/密码登录");
        word.setLogin_PhoneTitle("使用手机号登录");
        word.setLogin_phone("+86");
        word.setLogin_phonePlaceholder("填写手机号");
        word.setLogin_account("账号");
        word.setLogin_accountPlaceholder("请填写用户名/邮箱地址");
        word.setLogin_alertButtonTitleOne("切换账号...");
        // 注册
        word.setRegister_Register("注册");
        word.setRegister_title("请输入你的手机号");
        // 主页
        word.setHome_title("EBC钱包");
        word.setHome_Success("付款");
        word.setHome_MyCollections("收钱");
        word.setHome_setNum("设置金额");
        word.setHome_PaymentReceived("收付款");
        /**
         * 钱包
         */
        word.setWallets_title("钱包");
        word.setWallets_Balance("余额");
        word.setWallets_chongzhis("充值");
        word.setWallets_tixians("提现");
        word.setWallets_zhanzhang("转账");
        word.setWallets_dianzizhanghu("电子账户");
        word.setWallets_dianzizhifu("电子支付");
        word.setWallets_cardAndTicket("卡/券");
        word.setWallets_Order("账单");
        word.setWallets_OrderDetails("账单详情");
        word.setWallets_PrepaidCardOrder("交易记录");
        word.setWallets_payOrderDetails("交易详情");
        // 充值--提现
        word.setRecharges_pay("支付");
        word.setRecharges_payContent("支付成功");
        word.setRecharges_cWithdraw("提现账户");
        word.setWallets_WithdrawNum("提现金额");
        word.setWallets_WithdrawPromptContent("提现申请已提交");
        word.setRecharges_Recharges("充值账户");
        word.setRecharges_PromptContent("充值成功");
        word.setRecharges_RechargesNum("充值金额");
        // 银行卡
        word.setWallets_bankCard("银行卡");
        word.setWallets_BankCardDetails("银行卡详情");
        word.setWallets_guanli("管理");
        // 添加银行卡
        word.setAddBandCard_Main("添加银行卡");
        word.setAddBandCard_prompt("请绑定持卡人本人的银行卡");
        word.setAddBandCard_userName("持卡人");
        word.setAddBandCard_CardholdersThat("持卡人说明");
        word.setAddBandCard_CardholdersThatText("为了你的账号资金安全，只能绑定持卡人本人的银行卡。\n获取更多帮助请联系客服\n");
        word.setAddBandCard_CardNum("卡号");
        word.setAddBandCard_promptTwo("请选择银行卡类型");
        word.setAddBandCard_cardType("卡类型");
        word.setAddBandCard_phoneNum("手机号");
        word.setAddBandCard_phoneNumCheck("验证手机号");
        word.setAddBandCard_phoneNumPlaceholder("输入银行预留手机号");
        word.setAddBandCard_phoneNumPrompt("绑定银行卡需要短信验证验证码以发送手机：");
        word.setAddBankCard_CodePrompt("收不到验证码？");
        // 预付卡
        word.setPrepaidCard_title("预付卡");
        word.setPrepaidCard_addPrepaidCard("添加卡");
        word.setAddBandCard_AddPrepaidCard("填写卡信息");
        word.setPrepaidCard_activateCode("激活码");
        word.setPrepaidCard_activateCodePlaceholder("请输入激活码");

        word.setPrepaidCard_protocols("同意《用户协议》");
        word.setPrepaidCard_Dianzishangwu("钱包服务协议");
        word.setPrepaidCard_zhifuyonghu("快捷支付服务协议");
        word.setPrepaidCard_Details_shiYong("使用记录");
        word.setPrepaidCard_Details_huiyuan("会员卡说明");
        word.setPrepaidCard_Details_shiyong("适用门店电话和地址");
        // 添加联系人 --添加朋友
        word.setAddressBook_title("联系人");
        word.setAddFriend_title("添加朋友");
        word.setAddFriend_newFriend("新的朋友");
        word.setAddFriend_myCode("我的二维码");
        word.setAddFriend_myCodePrompt("扫一扫加我为好友");
        word.setAddFriend_saoyisao("扫一扫");
        word.setAddFriend_saoyisaoPrompt("扫描二维码添加朋友");
        word.setAddFriend_userTitle("详细资料");
        word.setAddFriend_prompt("你需要发验证申请，等待对方通过");
        word.setAddFriend_jieshou("接受");
        word.setAddFriend_tianjia("添加");
        // 我的
        word.setMys_my("我");
        word.setMys_titles("我的信息");
        word.setMys_paySet("支付设置");
        word.setMys_SetPassword("密码设置");
        word.setMys_shiming("实名认证");
        word.setMys_About("关于");
        word.setMys_xinxi("个人信息");
        word.setMys_sex("性别");
        word.setMys_setupPhoneNumberTitle("更换绑定手机");
        word.setMys_setupPhoneNumberPrompt("请输入您新绑定的手机号");
        word.setMys_RegionTitle("国家和地区");
        word.setMys_RegionSelect("中国大陆+86");
        word.setMys_NewPhoneNumberTitle("新手机号");
        word.setMys_NewPhoneNumberPlaceholder("请输入手机号");
        word.setMys_setupPayPassword("重置支付密码");
        word.setMys_setupPassword("重置登录密码");
        word.setMys_setupPayPasswordPrompt("输入支付密码，完成身份验证");
        word.setMys_setupPayPasswordNewPrompt("设置6位数字支付密码");
        word.setMys_setupPayPasswordNew2Prompt("请再次输入以确认");
        word.setMys_SetPayTitle("支付设置");
        word.setMys_checkBankCard("校验银行卡");
        word.setMys_CheckIDCard("身份证验证");

        // Logs the defaults before the server's values are applied on top of them.
        MethodUtils.myLog("setGlobleConfigWord", word.toString());

    }

}
