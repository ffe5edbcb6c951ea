// Stand-in for the com.acktie.mobile.android.qr module (camera QR scanner); no camera is here.
package com.acktie.mobile.android.qr;

import org.appcelerator.titanium.TiApplication;

public final class AcktiemobileandroidqrModule
{
	public static void onAppCreate(TiApplication app)
	{
	}
}
