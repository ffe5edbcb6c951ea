/*
 * Supplies fixed app metadata to the Titanium runtime through ITiAppInfo: each getter returns a
 * constant, so changing identity, version or display settings means editing these literals. The
 * constructor takes the application object but does not store it, and the class holds no state.
 */
package es.syrotro.fi216;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class Fi22016AppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	
	public Fi22016AppInfo(TiApplication app) { }

	@Override
	public String getDeployType() {
		return "production";
	}
	
	@Override
	public String getId() {
		// Matches the package name and the prefix of the permission names declared in Manifest.
		return "es.syrotro.fi216";
	}
	
	@Override
	public String getName() {
		return "FI2 2016";
	}
	
	@Override
	public String getVersion() {
		return "1.4";
	}
	
	@Override
	public String getPublisher() {
		return "appmaker";
	}
	
	@Override
	public String getUrl() {
		return "http://www.company.example";
	}
	
	@Override
	public String getCopyright() {
		return "2016 by appmaker";
	}
	
	@Override
	public String getDescription() {
		return "undefined";
	}
	
	@Override
	public String getIcon() {
		return "appicon.png";
	}

	@Override
	public boolean isAnalyticsEnabled() {
		return true;
	}
	
	@Override
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}
	
	@Override
	public boolean isFullscreen() {
		return false;
	}
	
	@Override
	public String getBuildType() {
		return "";
	}
}
