/*
 * Shows one page of a comic. onCreateView reads the page's settings and loads its background and
 * every overlay image from the expansion zip. startAnimating then plays the page's narration, and
 * background music if the page has it. It reveals the overlays one at a time on a Timer, using the
 * sound positions from the settings. The timer threads post Runnables to a main-thread Handler,
 * and those Runnables touch the views. Playback starts through setUserVisibleHint or onResume. At
 * the end it either shows a hand swipe hint or, on the last page, an end-screen dialog.
 */
package org.dordaren.duchu.junior.sw.comics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.quadazo.junior.se.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.dordaren.duchu.junior.sw.ContentThumb;
import org.dordaren.duchu.junior.sw.Proxy;
import org.dordaren.duchu.junior.sw.RandomizeContent;

public class ComicFragment extends Fragment implements Animation.AnimationListener {

	/**
	 * Argument keys: newInstance writes them and onCreateView reads them back.
	 */
	public static final String BUNDLE = "BUNDLE";
	public static final String COMIC_NUM = "COMIC_NUM";
	
	public static final String PAGE_NUM = "PAGE_NUM";
	public static final String LOW_RES = "LOW_RES";
	
	/**
	 * Opened in onCreateView; every image and sound path built by settings is looked up inside it.
	 */
	ZipResourceFile expansionFile;
	
	/**
	 * Holds at most one pending stage reveal or swipe-hint task; startTimerJob and stopTimer
	 * cancel the previous one before replacing it.
	 */
	private Timer timer;
	
	MediaPlayer mBackgroundPlayer;
	MediaPlayer mNarrationPlayer;	
	ImageView imageViewBg;
	ImageView imageViewFg;
	ImageView handImageView;
	
	int pageNumber;
	int comicNum;
	
	PageSettings settings;
	/**
	 * Selects the comics_low/ image paths; sound paths do not depend on it.
	 */
	boolean low;
	/**
	 * Last known visibility, read by onResume to decide whether to restart playback.
	 */
	boolean visible;
	/**
	 * Together with stopped, makes stopAudioPlaying act only once, and only after startAnimating
	 * has run.
	 */
	boolean played;
	boolean stopped;
	/**
	 * Set once all stages are shown or the end dialog appears; it blocks the restart in onResume
	 * until the restart button clears it.
	 */
	boolean ended;
	/**
	 * Number of overlays revealed so far; it also indexes the sound positions in startTimerJob.
	 */
	int counter;
	
	/**
	 * Overlay images in stage order: temp[i] holds stage i+1.
	 */
	Drawable[] temp;
	
	boolean fase;
	
	/**
	 * Fragments are recreated through this public no-argument constructor, so per-page values come
	 * through newInstance's arguments, not constructor parameters.
	 */
	public ComicFragment(){
		visible=false;
		played = false;
		stopped = false;
		ended = false;
		fase = false;
	}
	
	/**
	 * Keeping the values in the arguments Bundle lets them survive when the system recreates the
	 * fragment.
	 */
	public static final ComicFragment newInstance(int bundle, int comic_num,int pageNum,boolean low){
		ComicFragment f = new ComicFragment();
		Bundle bdl = new Bundle(3);
		bdl.putInt(BUNDLE, bundle);
		bdl.putInt(COMIC_NUM, comic_num);
		bdl.putInt(PAGE_NUM, pageNum);
		bdl.putBoolean(LOW_RES, low);
		f.setArguments(bdl);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int bundle = getArguments().getInt(BUNDLE);
		comicNum = getArguments().getInt(COMIC_NUM);
		pageNumber = getArguments().getInt(PAGE_NUM);
		low = getArguments().getBoolean(LOW_RES);
		
		View v = inflater.inflate(R.layout.comic_fragment_layout, container, false);
		imageViewBg = (ImageView) v.findViewById(R.id.imageView);
		imageViewFg = (ImageView) v.findViewById(R.id.imageView2);
		handImageView = (ImageView) v.findViewById(R.id.imageViewHand);
		
		settings = ComicFeed.getFeed(bundle, comicNum, pageNumber);
		
		played = false;
		stopped = false;
		
		try {		
			int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
			// Opens the expansion zip with main and patch version 2.
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(getActivity(), 2, 2);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		try (InputStream in = expansionFile.getInputStream(settings.getBaseBackground(pageNumber, low))) {
			Drawable background = Drawable.createFromStream(in, null);
			imageViewBg.setImageDrawable(background);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Stage count equals the number of sound positions, and stage files are numbered from 1.
		// With three positions, temp[0..2] come from the _d_1, _d_2 and _d_3 images. Decoding
		// everything up front means each timed reveal only swaps a drawable. A failed read leaves
		// its slot null.
		temp = new Drawable[settings.getCurrentStagesCount()];
		for(int i=0;i<settings.getCurrentStagesCount();i++){
			try (InputStream in = expansionFile.getInputStream(settings.getCurrentPageName(pageNumber, i+1, low))) {
				temp[i] = Drawable.createFromStream(in, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return v;
	}
	
	/**
	 * Points the player at the zip entry through the archive's file descriptor, its offset and its
	 * length. The descriptor can be closed right after setDataSource returns. Does nothing if no
	 * player exists yet.
	 */
	private void loadBackgroundMusic(){
		if(mBackgroundPlayer != null){	
			try {
			    AssetFileDescriptor afd = expansionFile.getAssetFileDescriptor(settings.getBackgroundMusic(pageNumber));
			    mBackgroundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			    afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadNarrationsMusic(){
		if(mNarrationPlayer != null){
			try {
			    AssetFileDescriptor afd = expansionFile.getAssetFileDescriptor(settings.getNarrationMusic(pageNumber));
			    mNarrationPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			    afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Releases any earlier players and builds fresh ones, because a stopped MediaPlayer cannot
	 * simply be started again. It then plays the audio from the beginning, resets counter and
	 * begins the stage chain.
	 */
	public void startAnimating(){
		if(mBackgroundPlayer != null)
			mBackgroundPlayer.release();
		if(mNarrationPlayer != null)
			mNarrationPlayer.release();
		if(settings.getIsBackgroundMusic()){
			mBackgroundPlayer = new MediaPlayer();
			loadBackgroundMusic();
			try {
				mBackgroundPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mBackgroundPlayer.setLooping(true);
			mBackgroundPlayer.start();
		}		
		mNarrationPlayer = new MediaPlayer();
		loadNarrationsMusic();
		mNarrationPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// pageNumber equal to getPagesCount() marks the last page. On other pages the
				// overlay is cleared when narration finishes. On the last page the end dialog is
				// posted 400 ms later.
				if(settings.getPagesCount()!= pageNumber){
					if(imageViewFg.getDrawable()!=null){
						disposeDrawableFromImageView(imageViewFg);
					}
				}
				if(pageNumber==settings.getPagesCount()){
					timerHandler.postDelayed(dialogRunnable, 400);
				}
			}
		});
		try {
			mNarrationPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mNarrationPlayer.start();
		
		played = true;
		counter = 0;
		
		startTimerJob();
	}
	
	/**
	 * Sound positions are cumulative offsets, so each delay is the gap since the previous stage.
	 * With positions 1200, 3000 and 5500, the reveals are scheduled 1200, 1800 and 2500 ms apart.
	 * Each delay counts from when the previous task fired. When counter reaches the stage count,
	 * the else branch runs instead.
	 */
	private void startTimerJob(){
		if (timer!=null){
			timer.cancel();
			timer.purge();
		}
		if(counter < settings.getCurrentStagesCount()){
			
			long diff;
			if(counter > 0){
				diff = (settings.getSoundPositionByID(counter) - settings.getSoundPositionByID(counter - 1));
			}else{
				diff = settings.getSoundPositionByID(counter);
			}

			
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					updateImage();
				}
			}, diff);
		}else{
			ended = true;
			// After the last stage of a page that is not the last one, the hand hint is scheduled
			// 7 s later. This happens only while the application-wide swipe flag is still unset.
			if(pageNumber!=settings.getPagesCount()){
				Proxy state = (Proxy) getActivity().getApplicationContext();
				if(!state.getComicUserSwipe()){
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							startSwipeInstruction();
						}
					}, 7000);
				}
			}
		}
	}
	
	/**
	 * Runs on the Timer thread, which must not touch views, so the work is handed to the Handler.
	 */
	private void updateImage(){
		timerHandler.post(showNextCloud);		
	}
	
	private void startSwipeInstruction(){
		timerHandler.post(swipeRunnable);		
	}
	
	/**
	 * Created with the fragment, so it posts to the looper of the thread that builds the fragment.
	 */
	private final Handler timerHandler = new Handler();
	
	/**
	 * The fragment is the animation listener so that onAnimationStart can record that the hint was
	 * shown.
	 */
	final Runnable swipeRunnable = new Runnable() {
	    public void run() {
	    	Animation dragAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.hand_move);
	    	handImageView.setVisibility(View.VISIBLE);
	    	dragAnimation.setAnimationListener(ComicFragment.this);
	    	handImageView.startAnimation(dragAnimation);
	    }
	}; 
	
	/**
	 * counter is incremented before the next stage is scheduled, so startTimerJob sees the stage
	 * just revealed. With three overlays, the third run makes counter 3. That takes the ended
	 * branch and still shows temp[2].
	 */
	final Runnable showNextCloud = new Runnable() {
	    public void run() {
	    	counter++;
	    	startTimerJob();
	    	if(counter <= temp.length)
	    		imageViewFg.setImageDrawable(temp[counter - 1]);
	    }
	}; 
	
	/**
	 * Kept as a field so that setUserVisibleHint and stopTimer can cancel a pending start.
	 */
	final Runnable startAnimate = new Runnable() {
	    public void run() {
	    	startAnimating();
	    }
	}; 
	
	/**
	 * Detaches the drawable so the view no longer holds it.
	 */
	private void disposeDrawableFromImageView(ImageView view){
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable != null && drawable instanceof BitmapDrawable){
	        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
	        bitmapDrawable.getBitmap();
	    }
		
	}
		
	/**
	 * Drops the overlay array and asks for a garbage collection. showNextCloud reads temp, so
	 * stopTimer must run first.
	 */
	private void disposeImages(){
		temp = null;
		System.gc();
	}
	
	/**
	 * Cancels every Runnable this class queues and the Timer task. The players are not touched.
	 */
	private void stopTimer(){
		timerHandler.removeMessages(0);
		timerHandler.removeCallbacks(showNextCloud);
		timerHandler.removeCallbacks(startAnimate);
		timerHandler.removeCallbacks(swipeRunnable);
		timerHandler.removeCallbacks(dialogRunnable);

		if (timer!=null){
			timer.cancel();
			timer.purge();
		}
	}	
	
	/**
	 * May run before onCreateView. While settings is null, only the visible flag is recorded. Once
	 * settings exist, playback starts 500 ms after the page becomes visible with the screen on.
	 * Any earlier pending start is dropped, so only one is queued. Leaving the page stops,
	 * releases and drops both players and resets the stage counter.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			visible=true;
		}else{
			visible=false;
		}
		
		if(settings!=null){
			visible = false;
			// A screen that is off is handled like leaving the page.
			if(isVisibleToUser && checkScreen()){
				timerHandler.removeCallbacks(startAnimate);
				timerHandler.postDelayed(startAnimate, 500);
				visible = true;
			}else{
				counter = 0;		
				if(settings.getIsBackgroundMusic()){
					if(mBackgroundPlayer!= null){
						mBackgroundPlayer.stop();
						mBackgroundPlayer.release();
						mBackgroundPlayer = null;
					}
				}
				if(mNarrationPlayer!=null){
					mNarrationPlayer.stop();
					mNarrationPlayer.release();
					mNarrationPlayer = null;
				}
				stopTimer();
			}
		}
	}
	
	/**
	 * stopped is reset only in onCreateView, so later calls do nothing until the view is rebuilt.
	 */
	public void stopAudioPlaying(){	
		if(played && !stopped){
			stopped = true;
			if(settings.getIsBackgroundMusic()){
				if(mBackgroundPlayer!= null)
					mBackgroundPlayer.stop();
			}
			if(mNarrationPlayer!=null){
				mNarrationPlayer.stop();
			}
		}
	}	
	
	/**
	 * Players are only stopped here. startAnimating releases them and builds fresh ones, so they
	 * are never restarted after stop().
	 */
	@Override
	public void onPause() {
		if(settings.getIsBackgroundMusic()){
			if(mBackgroundPlayer!= null)
				mBackgroundPlayer.stop();
		}
		if(mNarrationPlayer!=null){
			mNarrationPlayer.stop();
		}
		// Pending reveals are dropped, and counter restarts from zero when startAnimating next
		// runs.
		stopTimer();
		super.onPause();
	}
	
	private boolean checkScreen() {
		PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);		
		return powerManager.isScreenOn();
	}
	
	/**
	 * Stops narration that is still playing, then schedules a full restart of the page after 1100
	 * ms. This happens only if the page is visible, has not ended and the screen is on.
	 */
	@Override
	public void onResume() {	
		System.gc();
		
		if(mNarrationPlayer!=null)
			if(mNarrationPlayer.isPlaying())
				mNarrationPlayer.stop();
		
		if(!ended && visible && checkScreen()){
			timerHandler.postDelayed(startAnimate, 1100);
		}
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Releases the players, whereas onPause only stops them. They are nulled so that later checks
	 * skip them and startAnimating builds new ones.
	 */
	@Override
	public void onStop() {
		if(mNarrationPlayer!=null){
			mNarrationPlayer.release();
			mNarrationPlayer = null;
		}
		if(mBackgroundPlayer!= null){
			mBackgroundPlayer.release();
			mBackgroundPlayer = null;
		}
		stopTimer();
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		stopTimer();
		disposeDrawableFromImageView(imageViewBg);
		disposeDrawableFromImageView(imageViewFg);
		disposeImages();
		if(mNarrationPlayer!=null){
			mNarrationPlayer = null;
		}
		if(settings.getIsBackgroundMusic()){
			if(mBackgroundPlayer!= null)
				mBackgroundPlayer = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		stopTimer();
		disposeDrawableFromImageView(imageViewBg);
		disposeDrawableFromImageView(imageViewFg);
		disposeImages();
		if(settings.getIsBackgroundMusic()){
			if(mBackgroundPlayer!= null)
				mBackgroundPlayer = null;
		}
		if(mNarrationPlayer!=null){
			mNarrationPlayer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {		
	}

	/**
	 * Sets the application-wide flag, so startTimerJob stops scheduling the hint on later pages.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
		Proxy state = (Proxy) getActivity().getApplicationContext();
		state.setComicUserSwipe(true);
	}
	
	@SuppressLint("NewApi")
	final Runnable dialogRunnable = new Runnable() {
	    @SuppressLint("NewApi")
		public void run() {
	    	
			ended = true;
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.endscreen_popup);
			
			ImageView iv = (ImageView)dialog.findViewById(R.id.popupImage);
			iv.setImageResource(settings.getThumbnailId());
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				iv.setRotation(20f);
			}
			
			ImageButton backButton = (ImageButton) dialog.findViewById(R.id.dialogBackButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					getActivity().onBackPressed();
				}
				
			});
			
			ImageButton restartButton = (ImageButton) dialog.findViewById(R.id.dialogRestartButton);
			restartButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Clearing ended lets onResume start playback again after returning to the
					// first item.
					ended = false;
					((ComicActivity)getActivity()).returnToFirstItem();
				}
			});
			
			int num = ((ComicActivity)getActivity()).getNum();
			
			// Entries 0 to 2 are read below, so the returned array needs at least three items.
			final ContentThumb[] temp = RandomizeContent.getContent(1, num, getActivity());
		
			ImageButton content1 = (ImageButton) dialog.findViewById(R.id.content1Button);
			content1.setBackgroundResource(temp[0].getResId());
			
			content1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
					
					// The target activity class is looked up by name. The current activity is
					// finished and the suggestion's NUM, BUNDLE_ID and ITEM_ID are passed as
					// extras.
					Intent intent = new Intent();
			        
			        try {
						intent.setClass(getActivity(), Class.forName(temp[0].getClassName()));
						intent.putExtra("NUM", temp[0].getNum());
						intent.putExtra("BUNDLE_ID", temp[0].getBundleId());
						intent.putExtra("ITEM_ID", temp[0].getItemId());
						getActivity().finish();
						getActivity().startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				
			});
			
			ImageButton content2 = (ImageButton) dialog.findViewById(R.id.content2Button);
			content2.setBackgroundResource(temp[1].getResId());
			content2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
					
					Intent intent = new Intent();
			        
			        try {
						intent.setClass(getActivity(), Class.forName(temp[1].getClassName()));
						intent.putExtra("NUM", temp[1].getNum());
						intent.putExtra("BUNDLE_ID", temp[1].getBundleId());
						intent.putExtra("ITEM_ID", temp[1].getItemId());
						getActivity().finish();
						getActivity().startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				
			});
			
			ImageButton content3 = (ImageButton) dialog.findViewById(R.id.content3Button);
			content3.setBackgroundResource(temp[2].getResId());
			content3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
					
					Intent intent = new Intent();
			        
			        try {
						intent.setClass(getActivity(), Class.forName(temp[2].getClassName()));
						intent.putExtra("NUM", temp[2].getNum());
						intent.putExtra("BUNDLE_ID", temp[2].getBundleId());
						intent.putExtra("ITEM_ID", temp[2].getItemId());
						getActivity().finish();
						getActivity().startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				
			});
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
	                if (keyCode == KeyEvent.KEYCODE_BACK)
	                {
	                	dialog.dismiss();
	                	((ComicActivity)getActivity()).onBackPressed();
	                }
	                // Returning true consumes every key while the dialog is open; only Back does
	                // anything.
	                return true;
	            }
	        });
			
			dialog.show();
	    }
	}; 
}
