package com.seldevex.xmfk;

import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.stream.Collectors;

public final class Helpers {
    private Helpers() {
    }

    /** What this test logged under the tag, a line each. */
    public static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /** Call arguments as Flutter's codec delivers a map: keys and values in turn. */
    public static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
