// Stand-in for mediaplaylib (not served here): MediaPlayer events plus the playing position each second.
package com.minlukj.mediaplaylib;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {
    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mediaPlayer);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

    void onSeekComplete(MediaPlayer mediaPlayer);

    /** The playing position in milliseconds, the unit of getDuration(). */
    void onSeekBarProgress(int progress);
}
