// Stand-in for the Titanium SDK's V8 runtime: it keeps the external modules it is given; the
// JavaScript engine is not rebuilt.
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;
import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime
{
	private final Map<String, Class<?>> externalModules = new LinkedHashMap<String, Class<?>>();

	public void addExternalModule(String libName, Class<?> moduleClass)
	{
		externalModules.put(libName, moduleClass);
	}

	public Map<String, Class<?>> getExternalModules()
	{
		return externalModules;
	}
}
