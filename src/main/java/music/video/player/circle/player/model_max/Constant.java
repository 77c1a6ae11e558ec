package music.video.player.circle.player.model_max;

/**
 * Preference keys shared across the app.
 */
public class Constant {

    /**
     * Global preference holding the chosen sort order; App copies it into
     * AMobile_ActivityBase.sSortOrder.
     */
    public static final String PREF_SEARCH_ORDERS = "PREF_SEARCH_ORDERS";
}
