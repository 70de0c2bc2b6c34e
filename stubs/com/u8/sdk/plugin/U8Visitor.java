// Stand-in for the channel SDK's visitor accounts: upgrading keeps the visitor's ids.
package com.u8.sdk.plugin;

import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.verify.UVisitorUpgradeResult;

public class U8Visitor {

    public interface IVisitorListener {
        void onUpgradeSuccess(UVisitorUpgradeResult result);
        void onUpgradeFailed(String msg);
    }

    private static U8Visitor instance;
    private IVisitorListener listener;
    private boolean upgraded;

    public static U8Visitor getInstance() {
        if (instance == null) {
            instance = new U8Visitor();
        }
        return instance;
    }

    public void setListener(IVisitorListener listener) {
        this.listener = listener;
    }

    public boolean isVisitor() {
        return U8Platform.getInstance().getAccount() != null && !upgraded;
    }

    public void showUpgrade() {
        if (!isVisitor()) {
            listener.onUpgradeFailed("no visitor account signed in");
            return;
        }
        upgraded = true;
        UToken account = U8Platform.getInstance().getAccount();
        listener.onUpgradeSuccess(new UVisitorUpgradeResult(account.getSdkUserID(), account.getSdkUsername()));
    }
}
