/*
 * Plays a list of tracks in one VideoView, one path at a time, starting at the requested index.
 * The static flags from AMobile_ActivityBase decide the orientation, whether the screen stays on
 * and whether playback moves on to the next video. mPosition is the one index that play and the
 * completion listener share.
 */
package music.video.player.circle.player.player_video_max;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.model_max.Track;

/**
 * Plays the list in EXTRA_VIDEOS from EXTRA_POSITION, moving to the next video on completion
 * while switching is on.
 */
public class VideoPlayerActivity extends AMobile_ActivityBase {

    private VideoView mVideoView;
    private ArrayList<Track> mVideos;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only when the setting is on; otherwise the system's usual orientation
        // rules apply.
        if (isPortraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!isSleepMode) {
            // Unless sleep mode is set, the screen is kept on so the display does not turn off
            // during playback.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_video_player);

        // EXTRA_VIDEOS must hold at least EXTRA_POSITION + 1 tracks, because play reads that index
        // at once.
        mVideos = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
        mPosition = getIntent().getIntExtra("EXTRA_POSITION", 0);

        mVideoView = (VideoView) findViewById(R.id.videoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The saved volume is divided by 100, so 100 gives 1.0 and 50 gives 0.5.
                // onPrepared runs for each new path, so every video gets this volume.
                float volume = App.getInstance().getPlayerVolumVideo() / 100f;
                mp.setVolume(volume, volume);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With three videos, finishing index 1 moves on to 2, and finishing index 2 closes
                // the player.
                if (isSwitchNextVideo && mPosition + 1 < mVideos.size()) {
                    mPosition++;
                    play();
                } else {
                    finish();
                }
            }
        });
        play();
    }

    private void play() {
        // Each call loads the path at the current mPosition, so the completion listener advances
        // the index before calling play.
        mVideoView.setVideoPath(mVideos.get(mPosition).getPath());
        mVideoView.start();
    }
}
