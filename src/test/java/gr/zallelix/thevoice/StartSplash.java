package gr.zallelix.thevoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does, and prints what the splash plays. Run it with
 * {@code mvn -q test -Dtest=StartSplash}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSplash {

    /** Starts the package's MAIN/LAUNCHER activity. */
    static VideoSplash launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher activity is not VideoSplash, so every test that starts
        // through launch() also checks the manifest entry.
        assertEquals(VideoSplash.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch from the launcher would.
        return Robolectric.buildActivity(VideoSplash.class, intent).setup().get();
    }

    @Test
    public void start() {
        VideoSplash splash = launch();
        String uri = shadowOf((VideoView) splash.findViewById(R.id.video)).getVideoURIString();
        // The video URI ends in the raw resource id, which is parsed back to its resource name.
        int raw = Integer.parseInt(Uri.parse(uri).getLastPathSegment());
        System.out.println("Started " + splash.getComponentName().flattenToShortString()
                + " (launcher activity), playing " + uri + " = "
                + splash.getResources().getResourceName(raw));
    }
}
