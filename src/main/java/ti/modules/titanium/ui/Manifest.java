package ti.modules.titanium.ui;

public final class Manifest {
	/**
	 * Same values as es.syrotro.fi216.Manifest; keep the two in step.
	 */
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE="es.syrotro.fi216.permission.C2D_MESSAGE";
		public static final java.lang.String MAPS_RECEIVE="es.syrotro.fi216.permission.MAPS_RECEIVE";
	}
}
