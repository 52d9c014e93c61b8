package androidx.media3.exoplayer

import android.net.Uri

/**
 * Stands in for media3's ExoPlayer (a device here: the player stand-in unnamed.ExoPlayerImpl plays
 * nothing). Only the members the viewer calls.
 */
interface ExoPlayer {
    fun setMediaItem(uri: Uri)
    fun prepare()
    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun isPlaying(): Boolean
    fun getCurrentPosition(): Long
}
