// Stand-in for ijkplayer's IjkMediaPlayer (not served; no playback here): only the option
// categories the app passes back to the player manager.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
}
