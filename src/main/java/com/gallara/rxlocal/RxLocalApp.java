/*
 * Builds the app-wide Dagger object graph when the process starts and hands out shared helpers
 * that are created on first use. onCreate must build the AppConfig before the graph, because
 * getModuleList passes appConfig to ModuleRegistry.getModules and would otherwise pass null. Other
 * components reach this instance through from(context) and call inject to have their fields filled
 * from the graph.
 */
package com.gallara.rxlocal;

import android.app.Application;
import android.content.Context;

import com.gallara.rxlocal.module.ModuleRegistry;
import com.gallara.rxlocal.reminder.ReminderManager;
import com.gallara.util.ImageLoader;
import com.gallara.util.Lazy;

import dagger.ObjectGraph;

import java.util.List;

public class RxLocalApp extends Application
{
	ObjectGraph objectGraph;
	ReminderManager reminderManager;
	ImageLoader imageLoader;
	AppConfig appConfig;

	@Override
	public void onCreate()
	{
		super.onCreate();		
		appConfig = getNewAppConfig();
		reloadObjectGraph();
		Lazy.trustAllCertsIfNecessary();
	}

	/**
	 * Delegates to whichever graph reloadObjectGraph built last.
	 */
	public <T> T inject(T object) { return objectGraph.inject(object); }
	public static RxLocalApp from(Context context) { return (RxLocalApp) context.getApplicationContext(); }
	protected List<Object> getModuleList() { return ModuleRegistry.getModules(this, appConfig); }
	protected AppConfig getNewAppConfig() { return new AppConfig(this); }

	/**
	 * Replaces the whole graph; objects injected earlier keep the instances they already received
	 * from the old graph.
	 */
	public void reloadObjectGraph()
	{
		List<Object> modules = getModuleList();
		//Dependency Injection Object Graph
		objectGraph = ObjectGraph.create(modules.toArray());
		//Do strict dependency validation, may throw exception
		objectGraph.validate();
	}

	public ReminderManager getReminderManager()
	{
		// Created on the first call and then cached for the life of the process.
		if(reminderManager == null)
			reminderManager = ReminderManager.getInstance(getApplicationContext());
		return reminderManager;
	}

	public ImageLoader getImageLoader()
	{
		if(imageLoader == null)
		{
			imageLoader = new ImageLoader(this.getApplicationContext());
			// Set once at creation, so every caller shares the same corner radius.
			imageLoader.setBorderRadius(12);
		}
		return imageLoader;
	}

	public AppConfig getAppConfig() { return appConfig; }
}
