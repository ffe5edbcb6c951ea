// Stand-in for the Titanium SDK's module metadata: it takes the eight strings the app passes and
// keeps the id and version, the two that are read.
package org.appcelerator.kroll;

public class KrollModuleInfo
{
	public final String id, version;

	public KrollModuleInfo(String name, String id, String guid, String version,
		String description, String author, String license, String copyright)
	{
		this.id = id;
		this.version = version;
	}
}
