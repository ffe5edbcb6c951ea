package es.syrotro.fi216;

public final class Manifest {
	/**
	 * Permission names use the application id es.syrotro.fi216 as prefix.
	 */
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE="es.syrotro.fi216.permission.C2D_MESSAGE";
		public static final java.lang.String MAPS_RECEIVE="es.syrotro.fi216.permission.MAPS_RECEIVE";
	}
}
