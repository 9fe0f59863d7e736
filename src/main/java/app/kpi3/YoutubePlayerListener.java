/*
 * Adapter base with empty handlers for player progress, duration, state, quality and error events,
 * so subclasses override only the events they need; each handler also receives the player view.
 */
package app.kpi3;

import youtube.PlayerError;
import youtube.PlayerState;
import youtube.YoutubeQuality;
import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;

public class YoutubePlayerListener
{
    public void onProgress(YoutubePlayerView youTubePlayerView, float progress) {}

    public void onDuration(YoutubePlayerView youTubePlayerView, double duration) {}

    public void onStateChanged(YoutubePlayerView youTubePlayerView, PlayerState state) {}

    public void onQualityChanged(YoutubePlayerView youTubePlayerView, YoutubeQuality state) {}
    
    public void onError(YoutubePlayerView youTubePlayerView, PlayerError state) {}
}
