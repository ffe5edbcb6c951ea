/*
 * Robolectric tests that start the app's activity and check what the Titanium runtime was given:
 * the application singleton, the production app info, three external modules in a fixed order, the
 * declared permissions and the bundled assets. Assets are read through KrollAssetHelper, which
 * hands each path to the AssetCrypt the app installed. The last test makes the debugger look
 * attached and checks that reading an asset ends the process. The two helpers at the end scan
 * Robolectric's captured log and the module registry filled during startup.
 */
package es.syrotro.fi216;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Debug;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Fi22016ApplicationTest
{
	@Test
	public void start() {
		// setupActivity runs the activity through its lifecycle, so TiRootActivity.onCreate has
		// already read app.js before the asserts below.
		Fi22016Activity activity = Robolectric.setupActivity(Fi22016Activity.class);

		assertSame(activity.getApplication(), TiApplication.getInstance());
		assertTrue(activity.getApplication() instanceof Fi22016Application);
		assertTrue(TiApplication.getInstance().getAppInfo() instanceof Fi22016AppInfo);
		assertEquals("production", TiApplication.getInstance().getAppInfo().getDeployType());
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		// The runtime keeps modules in a LinkedHashMap, so comparing against a list also checks
		// their registration order.
		assertEquals(Arrays.asList("ti.map", "ti.cloudpush", "com.acktie.mobile.android.qr"),
			new ArrayList<String>(runtime.getExternalModules().keySet()));
		assertModule("ti.map", "2.3.10");
		assertModule("ti.cloudpush", "3.4.1");
		assertModule("com.acktie.mobile.android.qr", "2.1");
		assertLogged("TiRootActivity", "Read app.js: 4384 chars");
	}

	@Test
	public void holdsBothPermissions() throws Exception {
		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
			.getPackageInfo("es.syrotro.fi216", PackageManager.GET_PERMISSIONS);
		String[] expected = { Manifest.permission.C2D_MESSAGE, Manifest.permission.MAPS_RECEIVE };
		// The app's Manifest and the ui package's Manifest must name the same two permissions, in
		// the same order.
		assertArrayEquals(expected, new String[] {
			ti.modules.titanium.ui.Manifest.permission.C2D_MESSAGE,
			ti.modules.titanium.ui.Manifest.permission.MAPS_RECEIVE });
		List<String> declared = new ArrayList<String>();
		for (PermissionInfo permission : info.permissions) {
			declared.add(permission.name);
		}
		assertEquals(Arrays.asList(expected), declared);
		assertEquals(Arrays.asList(expected), Arrays.asList(info.requestedPermissions));
	}

	@Test
	public void readsAssetsByExactPath() {
		assertEquals(4384, KrollAssetHelper.readAsset("app.js").length());
		assertEquals(1040, KrollAssetHelper.readAsset("_app_props_.json").length());
		assertNull(KrollAssetHelper.readAsset("missing.js"));
		// Lookup is by exact path: a leading slash or a case change yields null, just like a
		// missing file.
		assertNull(KrollAssetHelper.readAsset("/app.js"));
		assertNull(KrollAssetHelper.readAsset("APP.JS"));
	}

	@Implements(Debug.class)
	public static class ShadowDebuggerAttached
	{
		@Implementation
		protected static boolean isDebuggerConnected() {
			return true;
		}
	}

	/**
	 * A SecurityException, so checkExit can throw it without a throws clause; it carries the exit
	 * status to the catch.
	 */
	private static class ExitCalled extends SecurityException
	{
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Test
	@Config(shadows = ShadowDebuggerAttached.class)
	public void exitsWhenDebuggerAttachedToProductionBuild() {
		// checkPermission is a no-op so nothing else is blocked, including putting the manager
		// back to null in the finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here stops System.exit from ending the test JVM.
				throw new ExitCalled(status);
			}
		});
		try {
			KrollAssetHelper.readAsset("app.js");
			throw new AssertionError("the process was not ended");
		} catch (ExitCalled e) {
			assertEquals(1, e.status);
		} finally {
			// Restored even on failure, so later tests run without this manager.
			System.setSecurityManager(null);
		}
		assertLogged("AssetCryptImpl", "Illegal State. Exit.");
	}

	private static void assertModule(String id, String version) {
		// An id that was never registered gives null, and the test then errors on info.id instead
		// of failing an assertion.
		KrollModuleInfo info = KrollModule.getCustomModuleInfo(id);
		assertEquals(id, info.id);
		assertEquals(version, info.version);
	}

	private static void assertLogged(String tag, String message) {
		// Any single entry under the tag with exactly this message is enough; other entries are
		// ignored.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return;
			}
		}
		throw new AssertionError("not logged: " + tag + ": " + message);
	}
}
