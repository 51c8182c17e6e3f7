// Stand-in for the Unity engine player (com.unity3d.player, game engine): only the static message channel from
// Android to the game. UnitySendMessage logs "UnitySendMessage <obj>.<method>(<arg>)" and appends that line to
// `messages`, so the messages the app sends to the game can be read back.
package com.unity3d.player;

import android.util.Log;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    private static final String TAG = "Unity";

    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    private UnityPlayer() {
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String line = "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")";
        Log.i(TAG, line);
        messages.add(line);
    }
}
