/*
 * Stores two integer flags, each in its own private shared-preferences file under the key "value",
 * with a setter and a getter for each flag.
 */
package music.video.player.circle.Circle_Ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {

    private  static final String PRIVACYPOLOCY = "setapi_key";
    private  static final String NATIVE = "permission_key";

    public static void setprivacypolocy(Context context, int value) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(PRIVACYPOLOCY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("value", value);
        // apply writes asynchronously, so the value is visible in memory at once but may not be on
        // disk yet.
        editor.apply();
    }

    public static int getprivacypolocy(Context context) {
        int i = 0;
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(PRIVACYPOLOCY, Context.MODE_PRIVATE);
            i = sharedpreferences.getInt("value", 0);
        } catch (Exception ignored) {

        }
        // Returns 0 when nothing was saved or when reading threw, because the exception is
        // swallowed; a fresh install reads 0.
        return i;
    }


    public static void setPermission(Context context, int Native) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(NATIVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("value", Native);
        editor.apply();
    }

    public static int getPermission(Context context) {
        int i = 0;
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences(NATIVE, Context.MODE_PRIVATE);
            i = sharedpreferences.getInt("value", 0);
        } catch (Exception ignored) {

        }
        // Falls back to 0 in the same way as the other getter.
        return i;
    }
}
