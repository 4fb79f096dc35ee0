/*
 * Holds the name of the app's custom push-message permission as a constant string.
 */
package threeG.hotspot.xlogic;

public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive push
         */
        public static final String C2D_MESSAGE = "threeG.hotspot.xlogic.permission.C2D_MESSAGE";
    }
}
