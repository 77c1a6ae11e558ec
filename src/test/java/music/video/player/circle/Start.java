package music.video.player.circle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.Arrays;

import mediastore.Videos;
import music.video.player.circle.player.AMobile_MainActivity;
import music.video.player.circle.player.Pages;

/**
 * The start, under Robolectric as the app's host: `mvn test -Dtest=Start -Dvideos=FOLDER` puts
 * one media store row per video file of FOLDER into the stand-in, launches AMobile_MainActivity
 * as the launcher would, prints the rows that its page shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("videos");
        if (folder == null) {
            throw new IllegalArgumentException("Name a folder of videos with -Dvideos=FOLDER");
        }
        Videos.register();
        File[] files = new File(folder).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && type != null && type.startsWith("video/")) {
                Videos.add(file, 0, file.lastModified() / 1000);
            }
        }

        AMobile_MainActivity activity = Pages.start();
        for (String title : Pages.titles(activity)) {
            System.out.println(title);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
