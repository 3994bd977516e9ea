/*
 * Tests the launcher splash in Robolectric, starting it through StartSplash.launch and reading its
 * VideoView through the shadow. It checks which raw video plays in portrait and landscape, that
 * the activity finishes with a fade 500 ms before a 3000 ms video ends, and how it responds to a
 * playback error. On an error the video is hidden, a background and a scaling image appear, and
 * the activity finishes once that animation ends. Each test that expects the splash to close ends
 * in assertClosedWithFade.
 */
package gr.zallelix.thevoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.VideoView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoSplashTest {

    /**
     * The raw resource id is appended to this prefix, so the expected URI for the intro video is
     * RAW followed by R.raw.intro.
     */
    private static final String RAW = "android.resource://gr.zallelix.thevoice/";

    private static ShadowVideoView video(VideoSplash splash) {
        return shadowOf((VideoView) splash.findViewById(R.id.video));
    }

    /**
     * Closing means the activity is finishing and has fadein and fadeout set as its pending
     * transition.
     */
    private static void assertClosedWithFade(VideoSplash splash) {
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.fadein, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fadeout, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void playsIntroInPortrait() {
        ShadowVideoView video = video(StartSplash.launch());
        assertEquals(RAW + R.raw.intro, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    @Config(qualifiers = "land")
    public void playsIntroTabInLandscape() {
        ShadowVideoView video = video(StartSplash.launch());
        assertEquals(RAW + R.raw.intro_tab, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void closesHalfASecondBeforeTheVideoEnds() throws Exception {
        VideoSplash splash = StartSplash.launch();
        Uri uri = Uri.parse(video(splash).getVideoURIString());
        // ShadowMediaPlayer needs media info for a data source before it can be set and prepared,
        // so this gives it a duration of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(splash, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(splash, uri);
        player.prepare();

        // Calls the splash's prepared listener directly with the prepared player, because the
        // shadow VideoView never prepares playback itself.
        video(splash).getOnPreparedListener().onPrepared(player);
        // 3000 ms minus 500 ms gives 2500 ms, so at 2499 ms the splash is still open, and one more
        // millisecond reaches the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertClosedWithFade(splash);
    }

    @Test
    public void showsGrowingLogoOnPlaybackError() {
        VideoSplash splash = StartSplash.launch();
        // The listener returning true means the error counts as handled.
        assertTrue(video(splash).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));

        assertEquals(View.GONE, splash.findViewById(R.id.video).getVisibility());
        assertEquals(R.drawable.tvbgsplash,
                shadowOf(splash.findViewById(R.id.fLayout).getBackground()).getCreatedFromResId());
        View image = splash.findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        Animation grow = image.getAnimation();
        assertTrue(grow instanceof ScaleAnimation);
        assertFalse(splash.isFinishing());

        // Runs the animation to its end, which calls its listener as a drawn frame would.
        grow.getTransformation(0, new Transformation());
        grow.getTransformation(grow.getDuration() + 1, new Transformation());
        // Drains the main looper so any work queued when the animation ended runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertClosedWithFade(splash);
    }
}
