// Stand-in for the Cocos2d-x JS bridge: evaluates nothing, logs the script that JS would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJS", script);
    }
}
