/*
 * Starts the Titanium runtime for the app once the base application has been created. It installs
 * the metadata object, sets the asset decryptor, creates a V8 runtime with three native modules
 * bound to their bootstrap classes, and then starts it. Afterwards it registers descriptive info
 * for the same three modules, running the QR module's own app-creation hook before adding that
 * module's info.
 */
package es.syrotro.fi216;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class Fi22016Application 
	extends TiApplication 
{
	private static final String TAG = "Fi22016Application";

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned before postAppInfo and runtime startup, so both run after the metadata object
		// exists.
		appInfo = new Fi22016AppInfo(this);

		postAppInfo();
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime v8Runtime = new V8Runtime();
		
		// Each module id is tied to its bootstrap class on this runtime before the runtime is
		// handed to KrollRuntime.init.
		v8Runtime.addExternalModule("ti.map", ti.map.MapBootstrap.class);
		v8Runtime.addExternalModule("ti.cloudpush", ti.cloudpush.CloudpushBootstrap.class);
		v8Runtime.addExternalModule("com.acktie.mobile.android.qr", com.acktie.mobile.android.qr.AcktiemobileandroidqrBootstrap.class);
		KrollRuntime.init(this, v8Runtime);
		postOnCreate();
		
		// custom module registration
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
			"map",
			"ti.map",
			"f0d8fd44-86d2-4730-b67d-bd454577aeee",
			"2.3.10",
			"External version of Map module to support new Google Map v2 sdk",
			"Map Module Author",
			"Apache Public License v2",
			"Copyright (c) 2013-2016 by Appcelerator, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
			"cloudpush",
			"ti.cloudpush",
			"2d542783-c83c-4597-bd61-1073aa16ece2",
			"3.4.1",
			"ACS Push notifications for Android",
			"Push Module Authors",
			"Appcelerator Commercial License",
			"Copyright (c) 2012-2014 by Appcelerator, Inc."));
			 
		com.acktie.mobile.android.qr.AcktiemobileandroidqrModule.onAppCreate(this);
		
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
			"acktiemobileandroidqr",
			"com.acktie.mobile.android.qr",
			"cd56affd-21e4-425e-9c8a-34e6ddeb4541",
			"2.1",
			"Simple Drop in and Use QR code reader for Android",
			"QR Module Author",
			"See LICENSE file",
			"Copyright 2012-2013 Acktie, LLC, All Rights Reserved"));
	}
	
	/**
	 * The empty body means the base class's custom-module check is never run for this app.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
