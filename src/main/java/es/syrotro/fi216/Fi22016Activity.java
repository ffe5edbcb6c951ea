/*
 * Launch activity; every behaviour is inherited unchanged from the Titanium root activity.
 */
package es.syrotro.fi216;

import org.appcelerator.titanium.TiRootActivity;

public final class Fi22016Activity 
	extends TiRootActivity 
{
}
