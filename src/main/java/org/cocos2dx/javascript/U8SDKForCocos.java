/*
 * Connects a Cocos JavaScript game to the U8 SDK on Android. JS calls the static methods here,
 * which parse JSON arguments and pass them to U8Platform, U8Visitor, U8Action or U8Ad, mostly on
 * the UI thread. SDK callbacks travel back through callbackToJs, which evaluates a call on
 * window.sdkApi on the GL thread. One lazily created instance holds the activity, the pending
 * PayParams and the loaded rewarded ad, so initSDK must run before any other entry point. A
 * successful pay callback uses the stored PayParams to log the purchase, and the ad listener keeps
 * isHaveAd and ad in step with each other.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.IRewardedAdListener;
import com.u8.sdk.ad.RewardedVideoAd;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8Ad;
import com.u8.sdk.plugin.U8Visitor;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.verify.UVisitorUpgradeResult;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class U8SDKForCocos {

    /**
     * Set by initSDK. Every entry point posts work to this activity's UI or GL thread, so any call
     * made before initSDK fails on a null context.
     */
    private Cocos2dxActivity context;
    private  static  final String TAG = "U8SDKForCocos";
    /**
     * Created on the first getInstance call; static methods and listener callbacks reach the
     * shared state through it.
     */
    private static U8SDKForCocos instance;
    /**
     * Params of the last pay request that parsed. The pay-success callback reads them to log the
     * purchase, and logPurchase then clears them.
     */
    private PayParams curPayParams = null;
    /**
     * True from onLoaded until a failing or closing callback, or a reward on some channels; always
     * set together with ad.
     */
    private boolean isHaveAd = false;
    private RewardedVideoAd ad;

    /**
     * Lazy creation with no locking, so the first call should come from a single thread; every
     * later call returns the same object.
     */
    public static U8SDKForCocos getInstance(){
        if(instance == null){
            instance = new U8SDKForCocos();
        }

        return instance;
    }


    /**
     * Stores the activity and registers one listener for the SDK's lifecycle, login, pay and
     * real-name results; each handler only logs or forwards the result to JS.
     */
    public void initSDK(Cocos2dxActivity context){
        this.context = context;

        U8Platform.getInstance().init(context, new U8InitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("U8SDK", "init result.code:" + code + ";msg:" + msg);

                // Only codes 1 and 2 get a labelled log line; any other code gets only the general
                // line above.
                switch (code){
                    case 1:
                        Log.d(TAG,"初始化成功");
                        break;
                    case 2:
                        Log.d(TAG,"初始化失败");
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                // Code 4 forwards the token as escaped JSON so that quotes in its fields cannot
                // end the JS string literal. Code 5 sends no data, and any other code is ignored.
                switch (code){
                    case 4:
                        callbackToJs("onLoginSuccess('"+escapeJs(loginResult2Json(token))+"')");
                        break;
                    case 5:
                        callbackToJs("onLoginFailed()");
                        Log.d("U8SDK","login failed from sdk.");
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("U8SDK", "pay result. code:"+code+";msg:"+msg);
                switch (code){
                    case 10:
                        // Uses the params stored by pay. If there are none, because pay was not
                        // called or they were already consumed, logPurchase only writes a log
                        // line.
                        logPurchase(instance.curPayParams);
                        Log.d(TAG,"U8Code.CODE_PAY_SUCCESS 支付成功");
                        break;
                    case 11:
                        Log.d(TAG,"U8Code.CODE_PAY_FAIL 支付失败");
                        break;
                    case 33:
                        Log.d(TAG,"U8Code.CODE_PAY_CANCEL 支付取消");
                        break;
                    case 34:
                        Log.d(TAG,"U8Code.CODE_PAY_UNKNOWN 未知错误");
                        break;
                }
                // Every code, including unlisted ones, reaches JS as a quoted string, for example
                // onPayResult('10') after a success.
                callbackToJs("onPayResult('"+code+"')");
            }

            @Override
            public void onLogout() {
                callbackToJs("onLogout()");
            }

            @Override
            public void onDestroy() {
                Log.d("U8SDK","game onDestroy callback called.");
            }

            @Override
            public void onSDKLoginSuccess() {
                Log.d("U8SDK","onSDKLoginSuccess u8sdkForCocos");
                callbackToJs("onSDKLoginSuccess()");
            }

            @Override
            public void onSwitchAccount(UToken token) {
                Log.d(TAG,"onSwitchAccount 切换账号并登陆成功");
                // A switched account sends the same JSON fields as a normal login, but through a
                // separate JS handler.
                callbackToJs("onSwitchAccountSuccess('"+escapeJs(loginResult2Json(token))+"')");
            }

            @Override
            public void onResult(int code, String msg) {

            }

            @Override
            public void onSinglePayResult(int code, U8Order order) {
                Log.d("U8SDK", "single pay callback. code:"+code);
            }

            @Override
            public void onRealnameResult(URealNameInfo data) {

                // The boolean is concatenated into quotes, so JS receives the text 'true' or
                // 'false', not a boolean.
                callbackToJs("onQueryAntiAddiction('"+data.isRealname()+"')");
                if( data.isRealname()){
                    // onVerifySuccess is sent only when the result does not come from a query.
                    if(!data.isTypeQuery())     callbackToJs("onVerifySuccess()");
                    Log.d(TAG, "玩家已完成实名认证");

                }else{
                    Log.d(TAG, "玩家未完成实名认证");
                    if(!data.isTypeQuery()){
                    }

                }
            }
            @Override
            public void onProductQueryResult(List<ProductQueryResult> data) {

            }
        });

    }

    /**
     * Called separately from initSDK; until it runs, visitor upgrade results do not reach JS.
     */
    public void setListener() {
        U8Visitor.getInstance().setListener(new U8Visitor.IVisitorListener() {
            @Override
            public void onUpgradeSuccess(UVisitorUpgradeResult result) {
                callbackToJs("onUpgradeSuccess()");
                Log.d("js", "onUpgradeSuccess"+result.getChannelUserID()+" name: "+result.getChannelUserName());
            }

            @Override
            public void onUpgradeFailed(String msg) {
                // The SDK message is escaped because it lands inside a single-quoted JS string.
                callbackToJs("onUpgradeFailed('"+escapeJs(msg)+"')");
                Log.d("js", "onUpgradeFailed: "+msg);
            }
        });
    }

    /**
     * Posts the script to the GL thread, where the JS engine runs. The script is appended to
     * window.sdkApi., so callers pass a call such as onLogout(), and any arguments must already be
     * escaped.
     */
    private static void callbackToJs(final String script){
        getInstance().context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkApi." + script);
            }
        });
    }

    // 转义后可安全放入JS单引号字符串
    private static String escapeJs(String value){
        // A null value stays null; string concatenation in the caller then writes it as the text
        // null.
        if(value == null){
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 根据获取到的token 构造 json 字段回调给游戏
     * @param token
     * @return
     */
    private static String loginResult2Json(UToken token){
        // If a getter or put throws, the remaining fields are skipped and the partial object is
        // still returned; a null token fails at the first getter and yields {}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userID", token.getUserID());
            obj.put("sdkUserID", token.getSdkUserID());
            obj.put("username", token.getUsername());
            obj.put("sdkUsername", token.getSdkUsername());
            obj.put("token", token.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }


    /**
     * 解析支付参数并调用SDK支付
     * @param payJson
     */
    public static void pay(final String payJson){
        Log.d(TAG,"pay called.");

        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any missing or mistyped field makes parsing return null. That case is reported
                // to JS as code 11 without calling the SDK.
                PayParams params = parsePayParams(payJson);
                if(params == null){
                    callbackToJs("onPayResult('11')");
                    return;
                }
                // Stored before paying so the success callback can log this purchase. A second pay
                // before that callback replaces it.
                instance.curPayParams = params;
                U8Platform.getInstance().pay(getInstance().context, params);
            }
        });
    }

    /**
     * Returns the channel to the Java caller and also sends it to JS as a quoted string.
     */
    public static int getChannelID(){
        int channelValue = U8SDK.getInstance().getCurrChannel();
        Log.d(TAG,"getChannelID called."+channelValue);
        callbackToJs("onGetChannel('"+channelValue+"')");
        return channelValue;
    }



    public static void submitGameData(final String gameDataJson){
        Log.d(TAG,"submitGameData called. data:" + gameDataJson);
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserExtraData gameData = parseGameData(gameDataJson);
                // Null means a required field was missing or malformed. Nothing is submitted and
                // JS is not told.
                if(gameData != null)    U8Platform.getInstance().submitExtraData(gameData);
            }
        });
    }

    /**
     * 解析游戏数据json为UserExtraData
     * @param gameDataJson
     * @return
     */
    private static UserExtraData parseGameData(String gameDataJson){
        // Every field except vip is required, and any failure drops the whole record. getInt also
        // accepts numeric strings, so "3" is read as 3.
        UserExtraData gameData = new UserExtraData();
        try {
            JSONObject obj = new JSONObject(gameDataJson);
            gameData.setDataType(obj.getInt("dataType"));
            gameData.setRoleID(obj.getString("roleID"));
            gameData.setRoleName(obj.getString("roleName"));
            gameData.setRoleLevel(obj.getString("roleLevel"));
            gameData.setServerID(obj.getInt("serverID"));
            gameData.setServerName(obj.getString("serverName"));
            gameData.setMoneyNum(obj.getInt("moneyNum"));
            String createTime = obj.getString("roleCreateTime");
            String levelUpTime = obj.getString("roleLevelUpTime");
            // Blank times are skipped. Surrounding spaces are trimmed, so " 1700000000 " becomes
            // 1700000000L. Non-numeric text throws, so nothing is submitted.
            if(!TextUtils.isEmpty(createTime.trim())){
                gameData.setRoleCreateTime(Long.valueOf(createTime.trim()));
            }
            if(!TextUtils.isEmpty(levelUpTime.trim())){
                gameData.setRoleLevelUpTime(Long.valueOf(levelUpTime.trim()));
            }

            // vip is optional and defaults to "0".
            gameData.setVip(obj.optString("vip", "0"));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return gameData;
    }


    /**
     * 解析支付参数json为PayParams
     * @param payJson
     * @return
     */
    private static PayParams parsePayParams(String payJson){
        // Every listed field is required, and any failure returns null. roleLevel is read as an
        // int here, while parseGameData reads it as a string.
        PayParams params = new PayParams();
        try {
            JSONObject obj = new JSONObject(payJson);
            params.setProductId(obj.getString("productId"));
            params.setProductName(obj.getString("productName"));
            params.setProductDesc(obj.getString("productDesc"));
            params.setPrice(obj.getInt("price"));
            // Ratio is always 0 and is not read from the JSON.
            params.setRatio(0);
            params.setBuyNum(obj.getInt("buyNum"));
            params.setCoinNum(obj.getInt("coinNum"));
            params.setServerId(obj.getString("serverId"));
            params.setServerName(obj.getString("serverName"));
            params.setRoleId(obj.getString("roleId"));
            params.setRoleName(obj.getString("roleName"));
            params.setRoleLevel(obj.getInt("roleLevel"));
            params.setPayNotifyUrl(obj.getString("payNotifyUrl"));
            params.setVip(obj.getString("vip"));
            params.setExtension(obj.getString("extension"));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return params;
    }


    /**
     * The outcome arrives later through onLoginResult in the initSDK listener.
     */
    public static void login(){
        Log.d(TAG,"login called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8Platform.getInstance().login(getInstance().context);
            }
        });
    }

    public static void logout(){
        Log.d(TAG,"logout called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                U8Platform.getInstance().logout();
            }
        });
    }

    public static void exit(){
        Log.d(TAG,"exit called.");
        // Runs on the UI thread because exitSDK may build and show a dialog.
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               exitSDK();
            }
        });
    }

    private static void exitSDK() {
        // onGameExit hands exit back to the game, which asks the player to confirm in a cancelable
        // dialog.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {

                AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().context);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The positive button only closes the dialog, so the game keeps running.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Finishes the activity, then ends the process with status 0.
                        getInstance().context.finish();
                        System.exit(0);
                    }
                });
                builder.show();

            }
        });
    }


    /**
     * The event is logged only when payParams is non-null. Currency is fixed to CNY, and
     * productType carries the product description.
     */
    public static void logPurchase(PayParams payParams){
        String logMsg ="";
        if(payParams == null){
            logMsg = "logPurchase payParams支付数据为null 打点失败";
        }else{
            // isSuccess is always true, because this is reached only from the pay-success code.
            SDKParams params = new SDKParams();
            params.put("isSuccess", true);
            params.put("roleID", payParams.getRoleId());
            params.put("roleLevel", payParams.getRoleLevel());
            params.put("productID", payParams.getProductId());
            params.put("productName", payParams.getProductName());
            params.put("productType", payParams.getProductDesc());
            params.put("productCount", payParams.getBuyNum());
            params.put("price", payParams.getPrice());
            params.put("orderID", payParams.getOrderID());
            params.put("currency", "CNY");
            U8Action.getInstance().purchase(params);
            // Clearing the params ensures each stored pay request logs at most one purchase event.
            instance.curPayParams = null;
            logMsg = "logPurchase";
        }
        Log.d(TAG,logMsg);
    }

    /**
     * Like the other log methods, this reports isSuccess true whatever the caller knows.
     */
    public static void logRegister(String userID,String method){
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("method", method);
        params.put("userID", userID);
        U8Action.getInstance().register(params);
        Log.d(TAG,"logRegister userID: "+userID + "channelName: "+method);
    }

    public static void logEnterGame(String userID){
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        // The userID argument is sent under the key roleID; logLevelUp and logCreateRole do the
        // same.
        params.put("roleID", userID);

        U8Action.getInstance().enterGame(params);
        Log.d(TAG,"logEnterGame userID: "+userID);
    }

    public static void logLevelUp(String userID,String lv){
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", userID);
        // The level is passed on as the string given by the caller.
        params.put("roleLevel", lv);

        U8Action.getInstance().levelUp(params);
        Log.d(TAG,"logLevelUp userID: "+userID);
    }

    public static void logCreateRole(String userID){
        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("roleID", userID);

        U8Action.getInstance().createRole(params);
        Log.d(TAG,"logCreateRole userID: "+userID);
    }

    public static void logLogin(String method){

        SDKParams params = new SDKParams();
        params.put("isSuccess", true);
        params.put("method",method);

        U8Action.getInstance().login(params);
        Log.d(TAG,"logLogin channelName: "+method);
    }

    public static void logCustomEvent(String eventName) {
        SDKParams params = new SDKParams();
        // An empty parameter set is sent, so only the event name carries data.
        U8Action.getInstance().customEvent(eventName, params);
        Log.d(TAG,"logCustomEvent eventName: "+eventName);
    }


    /**
     * Answers synchronously to the caller, unlike results that come back through JS callbacks.
     */
    public static boolean isVisitor(){
        return U8Visitor.getInstance().isVisitor();
    }
    public static void showUpgrade(){
        U8Visitor.getInstance().showUpgrade();
    }

    // 防沉迷查询
    public static void queryAntiAddiction(){
        U8Platform.getInstance().queryAntiAddiction();
    }

    // 实名认证注册
    public static boolean realNameRegister(){
        return U8Platform.getInstance().realNameRegister();
    }

    static public void loadRewardVideoAd(){
        // Requests an ad with the reward name and amount fixed here. Outcomes come through the
        // listener, which sets or clears isHaveAd and ad together.
        U8Ad.getInstance().loadRewardVideoAd("钻石", 200, new IRewardedAdListener() {
            @Override
            public void onFailed(int errorNo, String errorMsg) {
                Log.d("U8SDK", "reward video onFailed:"+errorNo + "errorMsg"+ errorMsg);
                // A failed load clears any earlier ad, so isHaveRewardVideoAd reports false until
                // the next onLoaded.
                getInstance().isHaveAd = false;
                getInstance().ad =null;
                callbackToJs("onLoadAdFailed()");
            }

            @Override
            public void onClosed() {
                Log.d("U8SDK", "reward video onClosed");
                getInstance().isHaveAd = false;
                getInstance().ad =null;
                callbackToJs("onCloseAd()");

            }

            @Override
            public void onLoaded(RewardedVideoAd rewardedVideoAd) {
                Log.d("U8SDK", "reward video custom show");
                // The ad is kept for showRewardVideoAd rather than being shown here.
                getInstance().ad =rewardedVideoAd;
                getInstance().isHaveAd = true;
                callbackToJs("onLoadedAd()");

            }

            @Override
            public void onShow() {
                Log.d("U8SDK", "reward video onShow");
                callbackToJs("onShowAd()");

            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {
                Log.d("U8SDK", "reward video onReward");
                callbackToJs("onRewardAd()");
                // On channels 12, 13 and 14, the ad is treated as used once the reward is granted.
                // On other channels the state is cleared by onClosed or onFailed.
                switch (AppActivity.channelID) {
                    case 12:
                    case 13:
                    case 14:
                        getInstance().isHaveAd = false;
                        getInstance().ad =null;
                        break;
                }
            }

            @Override
            public void onClicked() {
                Log.d("U8SDK", "reward video onClicked");
                callbackToJs("onClickAd()");

            }

            @Override
            public void onSkip() {
                // A skip is only logged; it changes no state and sends nothing to JS.
                Log.d("U8SDK", "reward video onSkip");
            }
        });

    }

    /**
     * Reflects the last listener callback, not a live check with the SDK.
     */
    static public boolean isHaveRewardVideoAd(){
        // 是否有加载到广告
        return getInstance().isHaveAd;
    }
    static public void showRewardVideoAd(){
        // Without a loaded ad the call does nothing and JS is not told. When the ad exists, it is
        // read again on the UI thread when the task runs.
        if(getInstance().ad != null)
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().ad.show(getInstance().context);
            }
        });
    }


}
