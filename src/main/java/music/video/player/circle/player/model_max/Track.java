/*
 * Holds one video's metadata as string fields plus a video flag, filled through setters and passed
 * between screens as a Parcelable. A parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR uses that constructor to
 * rebuild the track on the receiving side.
 */
package music.video.player.circle.player.model_max;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video, passed to the player and the track menu as a Parcelable.
 */
public class Track implements Parcelable {

    private String mId;
    private String mTitle;
    private String mPath;
    private String mType;
    private String mThumbnailURL;
    private String mDuration;
    private String mPublisgedAt;
    private String mChannelId;
    private String mChannelTitle;
    private String mAlbumId;
    private boolean mVideo;

    public Track() {
    }

    /**
     * Reads the ten strings in writeToParcel's order; a new field has to be added at the same
     * place in both.
     */
    protected Track(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mPath = in.readString();
        mType = in.readString();
        mThumbnailURL = in.readString();
        mDuration = in.readString();
        mPublisgedAt = in.readString();
        mChannelId = in.readString();
        mChannelTitle = in.readString();
        mAlbumId = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        mVideo = in.readByte() != 0;
    }

    /**
     * Android looks up this field when it rebuilds Track extras such as EXTRA_TRACK and
     * EXTRA_VIDEOS.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            // Used for arrays, whose slots start out null.
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mPath);
        dest.writeString(mType);
        dest.writeString(mThumbnailURL);
        dest.writeString(mDuration);
        dest.writeString(mPublisgedAt);
        dest.writeString(mChannelId);
        dest.writeString(mChannelTitle);
        dest.writeString(mAlbumId);
        dest.writeByte((byte) (mVideo ? 1 : 0));
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * The title that setTitle stores.
     */
    public String getName() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getThumbnailURL() {
        return mThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        mThumbnailURL = thumbnailURL;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getPublisgedAt() {
        return mPublisgedAt;
    }

    public void setPublisgedAt(String publisgedAt) {
        mPublisgedAt = publisgedAt;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        mChannelTitle = channelTitle;
    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }
}
