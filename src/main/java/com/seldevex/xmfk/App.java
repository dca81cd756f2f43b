package com.seldevex.xmfk;

import android.app.Application;
import android.content.Context;

import app.component.core.ComponentManager;

import com.volcengine.onekit.component.a_2;

import java.util.ArrayList;

/**
 * Creates the app's one ComponentManager, with the app's Context as its explicit component.
 */
public class App extends Application {
    public ComponentManager components;

    @Override
    public void onCreate() {
        super.onCreate();
        components = new ComponentManager(new ArrayList<>(), a_2.f(this, Context.class));
        components.initAll();
    }
}
