// Stand-in for the AppLog SDK (outside code that no registry here serves): the picker of the init
// config, which has no use here.
package com.bytedance.applog.picker;

import android.app.Application;

public class a_2 {
    public a_2(Application application, com.bytedance.applog.k config) {
    }
}
