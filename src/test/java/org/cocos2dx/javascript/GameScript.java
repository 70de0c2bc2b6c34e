/*
 * Drives the app on Robolectric with no device. start() launches whichever activity the package's
 * launcher intent names. run() then replays scripted bridge calls, printing each call with its
 * return value. After every call it drains the main looper, so the JS scripts that call caused are
 * logged before the next line runs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's JS: starts the app from its launcher intent, then calls the bridge's static
 * methods as the file named by -Dcalls lists them, one a line: the method name, then its
 * arguments split on spaces, the last one taking the rest of the line.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScript {

    static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A package with no launcher activity gives a null intent and a NullPointerException.
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create and resume, so onCreate has initialised the
        // SDK before the first scripted call.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Sends Log output, including the scripts bound for JS, to standard out beside the printed
        // calls.
        ShadowLog.stream = System.out;
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            for (Method method : U8SDKForCocos.class.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(line.split(" ")[0])) {
                    // The split limit keeps the last argument whole: for one parameter, "pay {a:1,
                    // b:2}" gives "pay" and "{a:1, b:2}". Arguments are passed as Strings, so
                    // every parameter must be a String. A blank line matches no name and is
                    // skipped.
                    String[] words = line.split(" ", method.getParameterCount() + 1);
                    System.out.println("> " + line + " -> " + method.invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length)));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }
}
