// Stand-in for the crash reporter (outside code that no registry here serves): it writes each
// report to the log instead of a server.
package d.d.a.e;

import android.util.Log;

import java.util.Map;

public class a_2 {
    public static void b(int category, String name, String reason, String stack, Map<String, String> extra) {
        Log.e("CrashReport", "report " + category + " " + name + ": " + reason + "\n" + stack);
    }
}
