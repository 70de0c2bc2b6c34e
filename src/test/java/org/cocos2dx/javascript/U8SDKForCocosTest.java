/*
 * Checks, under Robolectric, what the JS bridge sends back to JS for each call the game can make.
 * It reads the scripts logged under the Cocos2dxJS tag and the SDK classes' own logs under their
 * tags. Every test clears three singletons and relaunches the activity first, so accounts,
 * upgrades and listeners from an earlier test cannot leak in. SDK events that JS cannot cause are
 * fired by reading the listener the bridge registered out of a private field and calling it
 * directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.u8.sdk.ad.IRewardedAdListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8Visitor;
import com.u8.sdk.verify.UToken;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Calls the bridge as the game's JS does; SDK events that JS cannot cause go through the listeners the bridge registered. */
@RunWith(RobolectricTestRunner.class)
public class U8SDKForCocosTest {

    /**
     * Activity from the latest launch; the exit test checks that it was not finished.
     */
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Each of these keeps a lazily built singleton in a static field named instance. Nulling
        // it makes the next getInstance build a fresh one, which drops the sign-in, the visitor
        // upgrade and the real-name flag. U8Action and U8Ad keep final instances that hold no
        // state, so they need no reset.
        for (Class<?> type : new Class<?>[] {U8SDKForCocos.class, U8Platform.class, U8Visitor.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The launch runs the launcher activity's onCreate, which re-registers the bridge's
        // listeners on the fresh singletons.
        activity = GameScript.start();
    }

    @After
    public void clearChannel() {
        // u8.channel is a JVM-wide system property, and U8SDK reads an unset one as channel 0.
        // Clearing it keeps one test's channel out of the next test.
        System.clearProperty("u8.channel");
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses, so an inherited
     * field gives NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static U8InitListener sdk() throws Exception {
        // The listener the bridge passed to U8Platform.init. Calling it stands in for the platform
        // raising an event.
        return (U8InitListener) field(U8Platform.getInstance(), "listener");
    }

    private static IRewardedAdListener adListener() throws Exception {
        // Two levels deep: the object in the bridge's ad field, then the listener that object
        // holds.
        return (IRewardedAdListener) field(field(U8SDKForCocos.getInstance(), "ad"), "listener");
    }

    /** What the tag has logged, once posted callbacks have run. */
    private static String log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each message is followed by a newline, so an empty log is "" and whole transcripts
        // compare exactly.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    private static String js() {
        // Turns window.sdkApi.onLogout() into onLogout(), so expected transcripts list bare calls.
        return log("Cocos2dxJS").replace("window.sdkApi.", "");
    }

    @Test
    public void startInitsSdkAndRegistersVisitorListener() throws Exception {
        // Code 1 is what U8Platform.init passes to onInitResult.
        assertTrue(log("U8SDK").contains("init result.code:1;"));
        assertTrue(field(U8Visitor.getInstance(), "listener") instanceof U8Visitor.IVisitorListener);
    }

    @Test
    public void login() throws Exception {
        U8SDKForCocos.login();
        // U8Platform.login already reported success with code 4. Firing code 5 with a null token
        // afterwards must yield onLoginFailed.
        sdk().onLoginResult(5, null);
        // Still holds the code-4 token, because onLoginResult does not clear the account.
        UToken token = U8Platform.getInstance().getAccount();
        assertEquals("onSDKLoginSuccess()\nonLoginSuccess('{\"userID\":" + token.getUserID() + ",\"sdkUserID\":\"" + token.getSdkUserID()
                + "\",\"username\":\"" + token.getUsername() + "\",\"sdkUsername\":\"" + token.getSdkUsername()
                + "\",\"token\":\"" + token.getToken() + "\"}')\nonLoginFailed()\n", js());
    }

    @Test
    public void logout() {
        U8SDKForCocos.login();
        // Only the tail is checked, because login first emits its own success calls.
        U8SDKForCocos.logout();
        assertTrue(js().endsWith("onLogout()\n"));
    }

    @Test
    public void switchAccountSendsTokenEscaped() throws Exception {
        // The apostrophe must reach JS as \' because the JSON goes inside a single-quoted JS
        // string.
        sdk().onSwitchAccount(new UToken(7, "s7", "O'Neil", "sdk7", "t7"));
        assertEquals("onSwitchAccountSuccess('{\"userID\":7,\"sdkUserID\":\"s7\",\"username\":\"O\\'Neil\","
                + "\"sdkUsername\":\"sdk7\",\"token\":\"t7\"}')\n", js());
    }

    @Test
    public void payForwardsEveryCodeAndLogsAPurchaseOnce() throws Exception {
        // U8Platform.pay answers every order with code 11, unpaid, and both orders are forwarded
        // as such.
        U8SDKForCocos.pay("{productId:'p1',productName:'Gems',productDesc:'60 gems',price:600,buyNum:2,coinNum:60,serverId:'1',"
                + "serverName:'S1',roleId:'r1',roleName:'Ann',roleLevel:12,payNotifyUrl:'http://localhost/n',vip:'2',extension:'x'}");
        U8SDKForCocos.pay("{productId:'p2'}");
        assertEquals("onPayResult('11')\nonPayResult('11')\n", js());
        assertEquals(1, ShadowLog.getLogsForTag("U8SDK").stream().filter(item -> item.msg.startsWith("pay result")).count());
        // Code 11 must log no purchase event.
        assertEquals("", log("U8Action"));
        // Each code-10 result is forwarded to JS, but only one purchase event may be logged. The
        // unknown code 99 still reaches JS.
        sdk().onPayResult(10, "paid");
        sdk().onPayResult(10, "paid");
        sdk().onPayResult(99, "unknown");
        assertEquals("onPayResult('11')\nonPayResult('11')\nonPayResult('10')\nonPayResult('10')\nonPayResult('99')\n", js());
        // The purchase carries p1's values, not those of the later p2 order. productType holds
        // productDesc, currency is CNY, and orderID is null because PayParams never sets it.
        assertEquals("purchase {isSuccess=true, roleID=r1, roleLevel=12, productID=p1, productName=Gems, productType=60 gems, "
                + "productCount=2, price=600, orderID=null, currency=CNY}\n", log("U8Action"));
    }

    @Test
    public void getChannelIdReadsTheSetting() {
        System.setProperty("u8.channel", "7");
        // The channel must be both returned and sent to JS as a string.
        assertEquals(7, U8SDKForCocos.getChannelID());
        assertEquals("onGetChannel('7')\n", js());
    }

    @Test
    public void submitGameDataSkipsBlankTimesTrimsOthersAndDefaultsVip() {
        // The padded create time must arrive trimmed as 1700000000. The empty level-up time must
        // arrive as 0, and vip, absent from the JSON, as 0.
        U8SDKForCocos.submitGameData("{dataType:3,roleID:'r1',roleName:'Ann',roleLevel:'12',serverID:1,serverName:'S1',moneyNum:500,"
                + "roleCreateTime:' 1700000000 ',roleLevelUpTime:''}");
        assertEquals("submitExtraData dataType=3, roleID=r1, roleName=Ann, roleLevel=12, serverID=1, serverName=S1, moneyNum=500, "
                + "roleCreateTime=1700000000, roleLevelUpTime=0, vip=0\n", log("U8Platform"));
    }

    @Test
    public void exitAsksAndStaysOnOkay() {
        U8SDKForCocos.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("现在还早，要不要再玩一会？", shadowOf(dialog).getMessage().toString());
        assertEquals("一会再玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("好吧", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing the positive button must close the dialog and leave the activity running. The
        // idle lets any posted work run before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
    }

    @Test
    public void analyticsEventsCarryTheirParams() {
        U8SDKForCocos.logRegister("u1", "phone");
        U8SDKForCocos.logLogin("phone");
        U8SDKForCocos.logCreateRole("r1");
        U8SDKForCocos.logEnterGame("r1");
        U8SDKForCocos.logLevelUp("r1", "12");
        U8SDKForCocos.logCustomEvent("open_shop");
        // Each named event gets isSuccess=true first, then its params in insertion order.
        // logLevelUp's String "12" shows as roleLevel=12. A custom event logs its name with empty
        // params.
        assertEquals("register {isSuccess=true, method=phone, userID=u1}\nlogin {isSuccess=true, method=phone}\n"
                + "createRole {isSuccess=true, roleID=r1}\nenterGame {isSuccess=true, roleID=r1}\n"
                + "levelUp {isSuccess=true, roleID=r1, roleLevel=12}\nopen_shop {}\n", log("U8Action"));
    }

    @Test
    public void visitorUpgrades() throws Exception {
        // No one is signed in yet, so U8Visitor reports failure through the listener. Firing
        // onUpgradeFailed(null) directly then checks that a null message reaches JS as the text
        // 'null'.
        U8SDKForCocos.showUpgrade();
        ((U8Visitor.IVisitorListener) field(U8Visitor.getInstance(), "listener")).onUpgradeFailed(null);
        U8SDKForCocos.login();
        assertTrue(U8SDKForCocos.isVisitor());
        // A signed-in account counts as a visitor until this upgrade marks it upgraded.
        U8SDKForCocos.showUpgrade();
        assertFalse(U8SDKForCocos.isVisitor());
        String js = js();
        assertTrue(js.startsWith("onUpgradeFailed('no visitor account signed in')\nonUpgradeFailed('null')\n"));
        // Only the two ends are matched, because login's calls, which carry a random user id, sit
        // between them.
        assertTrue(js.endsWith("')\nonUpgradeSuccess()\n"));
    }

    @Test
    public void realNameRegisterVerifiesOnce() {
        U8SDKForCocos.login();
        // Signed in but not verified, so the query reports false. The register callback, with
        // typeQuery false, must give onQueryAntiAddiction('true') and then onVerifySuccess().
        // Later queries report true.
        U8SDKForCocos.queryAntiAddiction();
        assertTrue(U8SDKForCocos.realNameRegister());
        U8SDKForCocos.queryAntiAddiction();
        assertTrue(js().endsWith("')\nonQueryAntiAddiction('false')\nonQueryAntiAddiction('true')\nonVerifySuccess()\n"
                + "onQueryAntiAddiction('true')\n"));
    }

    @Test
    public void rewardedAdLoadsShowsAndFails() throws Exception {
        U8SDKForCocos.loadRewardVideoAd();
        // U8Ad loads at once, so an ad is ready with no callback from the test.
        assertTrue(U8SDKForCocos.isHaveRewardVideoAd());
        // The shown ad fires show, reward and close in turn, after which no ad is held.
        U8SDKForCocos.showRewardVideoAd();
        assertFalse(U8SDKForCocos.isHaveRewardVideoAd());
        // Showing with nothing loaded sends nothing to JS.
        U8SDKForCocos.showRewardVideoAd();
        U8SDKForCocos.loadRewardVideoAd();
        adListener().onClicked();
        // A failure after a load drops the loaded ad, so the next show again sends nothing.
        adListener().onFailed(3, "no fill");
        assertFalse(U8SDKForCocos.isHaveRewardVideoAd());
        U8SDKForCocos.showRewardVideoAd();
        assertEquals("onLoadedAd()\nonShowAd()\nonRewardAd()\nonCloseAd()\nonLoadedAd()\nonClickAd()\nonLoadAdFailed()\n", js());
    }

    @Test
    public void rewardClearsTheAdBeforeCloseOnChannels12To14Only() throws Exception {
        // 13 lies in the 12-to-14 range and 5 does not. Each pass relaunches, so AppActivity picks
        // up the new channel.
        for (String channel : new String[] {"13", "5"}) {
            System.setProperty("u8.channel", channel);
            GameScript.start();
            U8SDKForCocos.loadRewardVideoAd();
            // A reward that comes before any show must drop the loaded ad on channel 13 but keep
            // it on channel 5.
            adListener().onReward("钻石", 200);
            boolean kept = !channel.equals("13");
            assertEquals(kept, U8SDKForCocos.isHaveRewardVideoAd());
            U8SDKForCocos.showRewardVideoAd(); // a kept ad shows, then closes
            assertEquals(kept, js().contains("onShowAd()"));
            // On channel 5 the show closes the kept ad; on 13 it was already gone.
            assertFalse(U8SDKForCocos.isHaveRewardVideoAd());
        }
    }
}
