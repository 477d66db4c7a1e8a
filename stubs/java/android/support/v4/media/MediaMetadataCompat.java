// Stand-in for the support library's MediaMetadataCompat: wraps the framework's MediaMetadata.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.MediaMetadata;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = MediaMetadata.METADATA_KEY_TITLE;
    public static final String METADATA_KEY_ARTIST = MediaMetadata.METADATA_KEY_ARTIST;
    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    public static final String METADATA_KEY_MEDIA_ID = MediaMetadata.METADATA_KEY_MEDIA_ID;
    public static final String METADATA_KEY_DISPLAY_ICON = MediaMetadata.METADATA_KEY_DISPLAY_ICON;

    private final MediaMetadata metadata;

    MediaMetadataCompat(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    public long getLong(String key) {
        return metadata.getLong(key);
    }

    public String getString(String key) {
        return metadata.getString(key);
    }


    public CharSequence getText(String key) {
        return metadata.getText(key);
    }

    public Bitmap getBitmap(String key) {
        return metadata.getBitmap(key);
    }

    /**
     * Returns the framework MediaDescription, where the library returns MediaDescriptionCompat.
     */
    public MediaDescription getDescription() {
        return metadata.getDescription();
    }

    public static final class Builder {
        private final MediaMetadata.Builder builder;

        public Builder() {
            builder = new MediaMetadata.Builder();
        }

        public Builder(MediaMetadataCompat source) {
            builder = new MediaMetadata.Builder(source.metadata);
        }

        public Builder putString(String key, String value) {
            builder.putString(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            builder.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            builder.putBitmap(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(builder.build());
        }
    }
}
