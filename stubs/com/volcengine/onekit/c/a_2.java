// Stand-in for the OneKit API (outside code that no registry here serves): the base of the Context
// component, which holds the app's Context.
package com.volcengine.onekit.c;

import android.content.Context;

public abstract class a_2 implements c_2 {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
