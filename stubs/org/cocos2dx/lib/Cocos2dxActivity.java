// Stand-in for the Cocos2d-x engine's activity: no engine and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    // Posted to the main looper, so it runs after the caller returns, as on the GL thread.
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
