/*
 * Hosts a Cocos2d-x screen backed by the native game library and exposes static helpers that read
 * and write shared preferences, pick three follow-up thumbnails and start the matching activity.
 * onCreate must first run with intent extras, since it fills the static context, preferences,
 * editor and activity references the helpers use. getLeftItem, getMiddleItem and getRightItem
 * store their picks in static fields that isGame, getGameId and goToOtherActivity later read, so
 * each pick must come before its use. All state is static and shared by every instance.
 */
package org.dordaren.duchu.junior.sw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.dordaren.duchu.junior.sw.games.GamesCarouselActivity;

public class GamesActivity extends Cocos2dxActivity {

	/**
	 * Game number from the NUM extra or setGameId; Bundle.getInt yields 0 when NUM is absent.
	 */
	private static int SELECTED_GAME_ID;
	/**
	 * Picks from the latest get*Item calls; reading one before its getter ran throws
	 * NullPointerException.
	 */
	private static ContentThumb left, middle, right;
	public static SharedPreferences sharedPrefs;
	public static SharedPreferences.Editor prefsEditor;
	static Context context;
	private static Object activity;
	static Cocos2dxActivity sCocos2dxActivity;

    static { 
    	// Runs once when the class is initialised, so the native library is loaded before
    	// onCreate.
    	System.loadLibrary("game");
    }
    
    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle extras = getIntent().getExtras();
		
		// Without extras nothing below runs, so the statics keep values from an earlier launch or
		// stay null; getInt then returns its default and setInt does nothing, because the null
		// dereference is caught.
		if(extras !=null) {
			SELECTED_GAME_ID = extras.getInt("NUM");
			context = getApplicationContext();
			// RandomizeContent opens the same preferences file.
			sharedPrefs = getApplicationContext().getSharedPreferences("junior.preferences", MODE_PRIVATE);
			prefsEditor = sharedPrefs.edit();
			activity = GamesActivity.getContext();
			// terminateProcess finishes this activity.
			sCocos2dxActivity = this;
		}
    }
 
    @Override
    protected void onStart()
    {
     super.onStart();
    }
 
    @Override
    protected void onRestart()
    {
     super.onRestart();
    }
 
    @Override
    protected void onResume()
    {
     super.onResume();
    }
 
    @Override
    protected void onPause()
    {
     super.onPause();
    }
 
    @Override
    protected void onStop()
    {
     super.onStop();
    }
 
    @Override
    protected void onDestroy()
    {
     super.onDestroy();
    }
 
    public static int getSelectedGame() {
        return SELECTED_GAME_ID;
    }

    // Returns defValue when the preferences are not available
    public static int getInt(String key, int defValue) {
    	int i = defValue;
    	try {
    		i = sharedPrefs.getInt(key, defValue);
    	} catch (Exception e) {}
    	return i;
    }

    public static String getLeftItem() {
    	// context is set only in onCreate; RandomizeContent needs it to read bundle flags and
    	// resolve resources.
    	left = RandomizeContent.getLeftContent(context);
    	return left.getThumbnailName();
    }

    public static String getMiddleItem(int gameNum) {
    	// gameNum is a games list position the pick avoids; with BOUNDLE_GAMES_1 false the middle
    	// slot is a video instead.
    	middle = RandomizeContent.getMiddleContent(gameNum, context);
    	return middle.getThumbnailName();
    }

    public static String getRightItem() {
    	right = RandomizeContent.getRightContent(context);
    	return right.getThumbnailName();
    }

    public static boolean isGame() {
    	// False when the middle pick fell back to a video.
    	return middle.isGame();
    }

    public static int getGameId() {
    	// For a game this is list position plus one, so position 0 gives 1.
    	return middle.getNum();
    }

    public static void setGameId(int id) {
    	SELECTED_GAME_ID = id;
    }

    public static void setInt(String key, int value) {
    	try {
    		prefsEditor.putInt(key, value);
    		// commit writes synchronously; any failure is dropped silently.
    		prefsEditor.commit();
    	} catch (Exception e) {}
    }

    // Context handed to the native side
    public static Object cppGetContext() {
    	return activity;
    }

    public static void setProxyActivity(String key, int value) {}

    public static void terminateProcess() {
    	// A recorded activity is finished and forgotten; a call with none recorded, such as a
    	// second call, kills the process.
    	if (sCocos2dxActivity != null) {
    		if (!sCocos2dxActivity.isFinishing()) {
    			sCocos2dxActivity.finish();
    		}
    		sCocos2dxActivity = null;
    	} else {
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}
    }

    // 0 opens the left item, 1 the middle one, anything else the right one
    public void goToOtherActivity(int value) {
    	// Game thumbs name GamesActivity, so choosing the middle game starts this class again and
    	// its NUM extra becomes SELECTED_GAME_ID in onCreate.
    	Intent intent = new Intent();
    	if (value == 0) {
    		try {
    			intent.setClass(this, Class.forName(left.getClassName()));
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    		intent.putExtra("NUM", left.getNum());
    		intent.putExtra("BUNDLE_ID", left.getBundleId());
    		intent.putExtra("ITEM_ID", left.getItemId());
    	}
    	else if (value == 1) {
    		try {
    			intent.setClass(this, Class.forName(middle.getClassName()));
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    		intent.putExtra("NUM", middle.getNum());
    		intent.putExtra("BUNDLE_ID", middle.getBundleId());
    		intent.putExtra("ITEM_ID", middle.getItemId());
    	}
    	else {
    		try {
    			intent.setClass(this, Class.forName(right.getClassName()));
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    		intent.putExtra("NUM", right.getNum());
    		intent.putExtra("BUNDLE_ID", right.getBundleId());
    		intent.putExtra("ITEM_ID", right.getItemId());
    	}
    	startActivity(intent);
    }

    public void goBack(int value) {
    	Intent intent = new Intent();
    	// Returns to the games carousel, passing value through the VALUE extra.
    	intent.setClass(this, GamesCarouselActivity.class);
    	intent.putExtra("VALUE", value);
    	startActivity(intent);
    }
}
