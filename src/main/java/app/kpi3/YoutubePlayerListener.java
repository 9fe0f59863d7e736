package app.kpi3;

import youtube.PlayerState;
import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;

/**
 * Every callback is an empty no-op, so subclasses override only the events they need.
 */
public class YoutubePlayerListener
{
    public void onProgress(YoutubePlayerView youTubePlayerView, float progress) {}

    public void onDuration(YoutubePlayerView youTubePlayerView, double duration) {}

    public void onPlayerStateChange(YoutubePlayerView youTubePlayerView, PlayerState state) {}

    public void onPlaybackQualityChange(YoutubePlayerView youTubePlayerView, YoutubeEvents.PlaybackQuality state) {}
    
    public void onPlayerError(YoutubePlayerView youTubePlayerView, YoutubeEvents.PlayerError state) {}
}
