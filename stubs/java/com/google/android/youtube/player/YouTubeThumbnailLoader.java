// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (the app only holds one).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
}
