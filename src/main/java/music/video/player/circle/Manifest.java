/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package music.video.player.circle;

public final class  Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "music.video.player.circle.permission.C2D_MESSAGE";
    }
}
