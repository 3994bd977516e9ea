/*
 * Plays an intro video as a splash screen and closes itself with a fade transition. onCreate picks
 * the clip by screen orientation and starts it. Once the player is prepared, a timer finishes the
 * activity shortly before the clip ends. If playback fails, onError swaps the video for a
 * background and an image with a grow animation, and onAnimationEnd then finishes the activity.
 */
package gr.zallelix.thevoice;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class VideoSplash extends Activity implements MediaPlayer.OnErrorListener, Animation.AnimationListener {

 /**
  * Set in onCreate and used again by onError to hide the video.
  */
 private VideoView videoView;

 
 @Override
 protected void onCreate(Bundle savedInstanceState) {

 
 setContentView(R.layout.videosplash);
 
 videoView = findViewById(R.id.video);
 
 
 getWindow().setFormat(PixelFormat.TRANSLUCENT);
 
 if (   getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )

 {
     // Portrait and landscape each get their own bundled clip, addressed by raw resource id.
     videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
 }
 
 if (   getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )

 {
     videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_tab));
 }
 
 videoView.setOnCompletionListener(

         new MediaPlayer.OnCompletionListener() {
             @Override
             public void onCompletion(MediaPlayer mp) {       
                 // The activity is closed by the timer set up in onPrepared.
             }

         });
 
 videoView.setOnPreparedListener(
		 
		    new MediaPlayer.OnPreparedListener() {

		        @Override
		        public void onPrepared(MediaPlayer mp) {
		            // Ends half a second early so the fade overlaps the last frames; for example,
		            // a 4000 ms clip finishes the activity at 3500 ms.
		            int delay = mp.getDuration() - 500;
		            new Handler().postDelayed(new Runnable(){  

		        		 @Override
		        		 public void run() {
		        			   finish();
		        			   
		        			   overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		        		 }

		        	 },delay);

		        	
		        }

		    });
 
 videoView.setOnErrorListener(this);
 
 videoView.requestFocus();
 videoView.start();

 
 
 super.onCreate(savedInstanceState);
 }

 @Override
 public boolean onError(MediaPlayer mp, int what, int extra) {
 videoView.setVisibility(View.GONE);
 
 FrameLayout fLayout = findViewById(R.id.fLayout);
 
 fLayout.setBackgroundResource(R.drawable.tvbgsplash);
 
 ImageView image = findViewById(R.id.image);
 image.setVisibility(View.VISIBLE);
 
 Animation anim =  AnimationUtils.loadAnimation(this, R.anim.grow);
 
 anim.setAnimationListener(this);
 image.startAnimation(anim);
 
 // Returning true marks the error as handled, so MediaPlayer does not also call the completion
 // listener.
 return true;
 }

@Override
public void onAnimationEnd(Animation animation) {

	
	  // Defers finish to a later message on the main thread instead of running it inside the
	  // animation callback.
	  new Handler().post(new Runnable() {
	    @Override
	    public void run() {
	    	finish();
	    	  
	    	overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    }
	});
}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
}
	
}
