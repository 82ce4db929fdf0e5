/*
 * Plays one bundled video chosen by the launching intent's extras, then shows an end-screen dialog
 * when playback completes. onCreate reads NUM, the video resource id through getVideoId, and
 * ITEM_ID, then starts the VideoView with a media controller. The completion listener calls
 * showDialog, whose buttons either go back, replay the same video, or open one of three
 * ContentThumb suggestions. A suggestion opens with the same three extras that onCreate reads. The
 * three protected hooks let subclasses swap the video extra, the suggestion kind and the Back
 * target, while Back always plays a sound and opens the carousel with VALUE set to num.
 */
package org.dordaren.duchu.junior.sw.movies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quadazo.junior.se.R;

import org.dordaren.duchu.junior.sw.ContentThumb;
import org.dordaren.duchu.junior.sw.RandomizeContent;

public class CharacterActivity extends Activity{
	
	private VideoView videoView;
	/**
	 * Read from NUM; it is passed to RandomizeContent.getContent and sent back to the carousel as
	 * VALUE.
	 */
	private int num;
	private int videoId;
	private int thumbnailId;
	MediaPlayer mp;
	Dialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Without extras no layout is set and nothing plays, and num stays 0, so Back then asks
		// the carousel to focus entry 0.
		if (extras != null) {
			num = extras.getInt("NUM");
			videoId = getVideoId(extras);
			thumbnailId = extras.getInt("ITEM_ID");
			
			setContentView(R.layout.video_activity);
			videoView = (VideoView)findViewById(R.id.videoView);
			videoView.setVisibility(View.VISIBLE);
		
			// The URI joins the package name and the numeric raw resource id, which is how the
			// VideoView finds the bundled file.
			Uri pathToVideo = Uri.parse("android.resource://" + getPackageName() + "/" + videoId);
		
			videoView.setVideoURI(pathToVideo);
		
			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			
			// Each time the video finishes, including after a replay, showDialog runs again.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					showDialog();
				}
			});
			
			videoView.requestFocus();
			videoView.start();
		}
		
		
	}
	
	/**
	 * BUNDLE_ID is the raw resource id of the video.
	 */
	protected int getVideoId(Bundle extras) {
		return extras.getInt("BUNDLE_ID");
	}

	/**
	 * The content kind, as RandomizeContent.getContent takes it, of the end dialog's suggestions.
	 */
	protected int getContentId() {
		return 4;
	}

	/**
	 * The carousel that Back returns to.
	 */
	protected Class<?> getCarouselClass() {
		return CharacterCarouselActivity.class;
	}

	@SuppressLint("NewApi") private void showDialog(){
		// A new dialog is built when none exists yet or the last one is no longer showing; while
		// one is showing, the call does nothing, so completions never stack dialogs.
		if(dialog == null || dialog.isShowing()==false){
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    		dialog.setContentView(R.layout.endscreen_popup);
    		ImageView iv = (ImageView)dialog.findViewById(R.id.popupImage);
    		iv.setImageResource(thumbnailId);
    		// setRotation only exists from API 11, so on older devices the thumbnail stays
    		// upright.
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    			iv.setRotation(20);
    		ImageButton backButton = (ImageButton)dialog.findViewById(R.id.dialogBackButton);
    		backButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();
    				onBackPressed();
    			}
    		});
    		ImageButton restartButton = (ImageButton)dialog.findViewById(R.id.dialogRestartButton);
    		restartButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Replay stays in this activity on the same URI; the next completion builds a
    				// fresh dialog because this one is dismissed.
    				dialog.dismiss();
    					videoView.requestFocus();
    					videoView.start();
    				
    			}
    		});
    		// Only temp[0] to temp[2] are read below, so the result must hold at least three entries.
    		final ContentThumb[] temp = RandomizeContent.getContent(getContentId(), num, this.getApplicationContext());
    		ImageButton content1 = (ImageButton)dialog.findViewById(R.id.content1Button);
    		content1.setBackgroundResource(temp[0].getResId());
    		content1.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();
    				Intent intent = new Intent();
    				try {
    					// If the class name does not resolve, the stack trace is printed and this
    					// activity stays open with the dialog already closed.
    					intent.setClass(CharacterActivity.this, Class.forName(temp[0].getClassName()));
	    				// These extras match what onCreate reads, so the suggestion can itself be
	    				// another video screen that reads NUM, BUNDLE_ID and ITEM_ID.
	    				intent.putExtra("NUM", temp[0].getNum());
	    				intent.putExtra("BUNDLE_ID", temp[0].getBundleId());
	    				intent.putExtra("ITEM_ID", temp[0].getItemId());
	    				// finish only marks this activity to close, so startActivity on the next
	    				// line still runs and launches the suggestion.
	    				finish();
    					startActivity(intent);
	    			} catch (ClassNotFoundException e) {
	    				e.printStackTrace();
    				}
    			}
    		});
    		ImageButton content2 = (ImageButton)dialog.findViewById(R.id.content2Button);
    		content2.setBackgroundResource(temp[1].getResId());
    		content2.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();
    				Intent intent = new Intent();
    				try {
    					intent.setClass(CharacterActivity.this, Class.forName(temp[1].getClassName()));
	    				intent.putExtra("NUM", temp[1].getNum());
	    				intent.putExtra("BUNDLE_ID", temp[1].getBundleId());
	    				intent.putExtra("ITEM_ID", temp[1].getItemId());
	    				finish();
    					startActivity(intent);
	    			} catch (ClassNotFoundException e) {
	    				e.printStackTrace();
    				}
    			}
    		});
    		ImageButton content3 = (ImageButton)dialog.findViewById(R.id.content3Button);
    		content3.setBackgroundResource(temp[2].getResId());
    		content3.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();
    				Intent intent = new Intent();
    				try {
    					intent.setClass(CharacterActivity.this, Class.forName(temp[2].getClassName()));
	    				intent.putExtra("NUM", temp[2].getNum());
	    				intent.putExtra("BUNDLE_ID", temp[2].getBundleId());
	    				intent.putExtra("ITEM_ID", temp[2].getItemId());
	    				finish();
    					startActivity(intent);
	    			} catch (ClassNotFoundException e) {
	    				e.printStackTrace();
    				}
    			}
    		});
    		// Returning true consumes every key while the dialog shows, and Back goes straight to
    		// the carousel instead of only closing the dialog.
    		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						CharacterActivity.this.dialog.dismiss();
						onBackPressed();
					}
					return true;
				}
			});
    		dialog.show();
		}
	}
	
	/**
	 * Back always returns to the carousel, passing num as VALUE so the carousel can
	 * refocus the entry this screen was opened with.
	 */
	@Override
	public void onBackPressed() {

		// Each press makes a new player that releases itself on completion, so the mp field only
		// holds the latest one.
		mp = MediaPlayer.create(CharacterActivity.this, R.raw.go_back_button);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
		System.gc();
		Intent intent = new Intent();
		// getCarouselClass picks the target, so subclasses can return to a different carousel.
		intent.setClass(CharacterActivity.this, getCarouselClass());
		intent.putExtra("VALUE", num);
		CharacterActivity.this.finish();
		startActivity(intent);
	}
}
