// Stand-in for the Titanium SDK's root activity. It starts the app as the runtime does, reading
// app.js through KrollAssetHelper; no JavaScript runs, since the engine is not rebuilt.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class TiRootActivity extends Activity
{
	private static final String TAG = "TiRootActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.getInstance().verifyCustomModules(this);
		String appJs = KrollAssetHelper.readAsset("app.js");
		Log.i(TAG, "Read app.js: " + (appJs == null ? "missing" : appJs.length() + " chars"));
	}
}
