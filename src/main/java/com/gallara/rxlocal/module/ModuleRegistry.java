/*
 * Returns a new list on each call, so every rebuild of the graph gets a new ServiceModule that
 * reads the current configuration.
 */
package com.gallara.rxlocal.module;

import com.gallara.rxlocal.AppConfig;
import com.gallara.rxlocal.RxLocalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The Dagger modules the app's object graph is built from.
 */
public class ModuleRegistry {
    public static List<Object> getModules(RxLocalApp app, AppConfig appConfig) {
        List<Object> modules = new ArrayList<Object>();
        modules.add(new ServiceModule(appConfig));
        return modules;
    }
}
