/*
 * Builds the thumbnails offered as next content: getComicList, getGamesList, getCharactersList and
 * getVideosList turn the BOUNDLE_* flags in the junior.preferences file into ContentThumb arrays
 * with resource ids looked up by name. The get*Item methods pick one entry at random, and
 * getContent or the left, middle and right helpers combine picks into slots. Every list call
 * rereads the preferences and rebuilds its array, so a flag change shows up on the next pick.
 * getContent swaps in another kind of content when the wanted kind's flags are false. A new Random
 * is made per call.
 */
package org.dordaren.duchu.junior.sw;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomizeContent {
	
	/**
	 * Loop bounds: 17 comics are entry 0 plus four blocks of four, 11 videos are entry 0 plus two
	 * blocks of five, 5 games are entry 0 plus one block of four, and the character array always
	 * holds 8.
	 */
	static int comic_count = 17;
	static int games_count = 5;
	static int character_count = 8;
	static int videos_count = 11;
	
	/**
	 * Returns left, middle and right thumbs for one row; contentId 1 and 2 pass currId to the left
	 * comic or middle game pick so that list position is avoided, and 3 passes it to the video
	 * pick, which does not use it.
	 */
	public static ContentThumb[] getContent(int contentId, int currId, Context context) {
		
		Random r = new Random();

		ContentThumb[] content = new ContentThumb[3];
		ContentThumb lewy, srodkowy, prawy;
		
		SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("junior.preferences", 0);
		
		boolean boundle_comics_1 = sharedPrefs.getBoolean("BOUNDLE_COMICS_1", false);
		boolean boundle_comics_2 = sharedPrefs.getBoolean("BOUNDLE_COMICS_2", false);
		boolean boundle_comics_3 = sharedPrefs.getBoolean("BOUNDLE_COMICS_3", false);
		boolean boundle_comics_4 = sharedPrefs.getBoolean("BOUNDLE_COMICS_4", false);
		boolean boundle_games_1 = sharedPrefs.getBoolean("BOUNDLE_GAMES_1", false);
		boolean boundle_videos_1 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_1", false);
		boolean boundle_videos_2 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_2", false);
		
		// Set when a video took the left or middle slot; it forces a character on the right, so in
		// every branch a row holds at most one video.
		boolean mutex = false;
		
			if (contentId == 1) {
				
				if(boundle_comics_1 || boundle_comics_2 || boundle_comics_3 || boundle_comics_4) {
					lewy = getComicItem(currId, context);
				}
				else {
					mutex = true;
					lewy = getVideoItem(-1, context);
				}

				srodkowy = getGamesItem(-1, context);
				
				if(mutex) {
					prawy = getCharacterItem(-1, context);
				}
				else {
					// nextInt(2) yields 0 or 1, so character and video are equally likely.
					int tmp = r.nextInt(2);
					if(tmp == 0) {
						prawy = getCharacterItem(-1, context);
					}
					else {
						prawy = getVideoItem(-1, context);
					}
				}
			}
			else if(contentId == 2) {
				
				lewy = getComicItem(-1, context);

				if(boundle_games_1) {
					srodkowy = getGamesItem(currId, context);
				}
				else {
					srodkowy = getVideoItem(-1, context);
					mutex = true;
				}
				
				if(mutex) {
					prawy = getCharacterItem(-1, context);
				}
				else {
					int tmp = r.nextInt(2);
					if(tmp == 0) {
						prawy = getCharacterItem(-1, context);
					}
					else {
						prawy = getVideoItem(-1, context);
					}
				}
			}
			else if (contentId == 3) {
				lewy = getComicItem(-1, context);
				
				srodkowy = getGamesItem(-1, context);
				
				if(boundle_videos_1 || boundle_videos_2) {
					prawy = getVideoItem(currId, context);
				}
				else {
					prawy = getCharacterItem(-1, context);
				}
			}
			else {
				
				// Any other contentId, including 0 or negatives, gets one comic, game and video
				// with nothing excluded.
				lewy = getComicItem(-1, context);
				srodkowy = getGamesItem(-1, context);
				prawy = getVideoItem(-1, context);
			}
		
			content[0] = lewy;
			content[1] = srodkowy;
			content[2] = prawy;

		return content;
	}
	
	/**
	 * A random comic with nothing excluded.
	 */
	static ContentThumb getLeftContent(Context context) {
		
		return getComicItem(-1, context);
	}
	
	/**
	 * number is a games list position to avoid; with BOUNDLE_GAMES_1 false a random video comes
	 * back instead.
	 */
	static ContentThumb getMiddleContent(int number, Context context) {
		
		ContentThumb content;
		
		SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("junior.preferences", 0);
		
		boolean boundle_games_1 = sharedPrefs.getBoolean("BOUNDLE_GAMES_1", false);
		
			if(boundle_games_1) {
				content = getGamesItem(number, context);
			}
			else {
				content = getVideoItem(-1, context);
			}
			
		return content;
	}
	
	static ContentThumb getRightContent(Context context) {
		
		return getCharacterItem(-1, context);
	}
	
	/**
	 * Draws until the position differs from currId, which is compared with the list position, not
	 * with getNum: with only comic flags 1 and 3 true the list has 9 entries and position 5 holds
	 * num 9. Entry 0 is always present, so the list is never empty.
	 */
	static ContentThumb getComicItem(int currId, Context context)
	{
		Random r = new Random();
		ContentThumb[] list = getComicList(context);
		
		int size = list.length;
		int num;
		ContentThumb thumb;
		
		// A single entry is returned directly; the loop would never end there if currId were 0.
		if(size == 1) {
			thumb = list[0];
		}
		else {
			do {
				num = r.nextInt(size);
			}while (num == currId);
			thumb = list[num];
		}
		return thumb;
	}
	
	/**
	 * Same draw as getComicItem over 1 or 5 games; getNum is position plus one, so currId 2
	 * excludes the game with num 3.
	 */
	static ContentThumb getGamesItem(int currId, Context context)
	{
		Random r = new Random();
		ContentThumb[] list = getGamesList(context);
		
		int size = list.length;
		int num;
		ContentThumb thumb;
		
		if(size == 1) {
			thumb = list[0];
		}
		else {
			do {
			num = r.nextInt(size);
			}while (num == currId);
			thumb = list[num];
		
		}
		return thumb;
	}
	
	/**
	 * Same draw over the fixed 8 characters, where position and getNum match.
	 */
	static ContentThumb getCharacterItem(int currId, Context context) {
		Random r = new Random();
		ContentThumb[] list = getCharactersList(context);
		
		int size = list.length;
		int num;
		ContentThumb thumb;
		
		if(size == 1) {
			thumb = list[0];
		}
		else {
			do {
			num = r.nextInt(size);
			}while (num == currId);
			thumb = list[num];
		
		}
		return thumb;
	}
		
	/**
	 * currId is not used; each video is equally likely, including the current one.
	 */
	static ContentThumb getVideoItem(int currId, Context context)
	{
		Random r = new Random();
		ContentThumb[] list = getVideosList(context);
		
		int size = list.length;
		
		if(size == 1) {
			return list[0];
		}
		else {
			return list[r.nextInt(size)];
		}
	}

	/**
	 * Builds comic thumbs that open ComicActivity, with num as the loop index, bundleId as the
	 * bundle number 0 to 4 and itemId as the position within that bundle. A false flag moves i to
	 * the block's last index so i++ lands on the next block's first; the last block breaks
	 * instead. With only BOUNDLE_COMICS_2 true the nums are 0, 5, 6, 7 and 8.
	 */
	static ContentThumb[] getComicList(Context context)
	{
		String drawableName;
		int boundle = 0;
		int resourceId;
		int comicNum = 0;
		
		ContentThumb tmp;
		List<ContentThumb> temp = new ArrayList<ContentThumb>();
		SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("junior.preferences", 0);
		
		boolean boundle_comics_1 = sharedPrefs.getBoolean("BOUNDLE_COMICS_1", false);
		boolean boundle_comics_2 = sharedPrefs.getBoolean("BOUNDLE_COMICS_2", false);
		boolean boundle_comics_3 = sharedPrefs.getBoolean("BOUNDLE_COMICS_3", false);
		boolean boundle_comics_4 = sharedPrefs.getBoolean("BOUNDLE_COMICS_4", false);
		
		// Items 1-4, 5-8, 9-12 and 13+ belong to comic bundles 1-4; locked bundles are skipped
		for(int i=0; i< comic_count; i++)
		{
			if (i == 1) {
				if(boundle_comics_1)
				{
					boundle = 1;
					comicNum = 0;
				}
				else {
					i=4;
					continue;
				}
			}
			else if (i == 5) {
				if(boundle_comics_2)
				{	
					boundle = 2;
					comicNum = 0;
				}
				else {
					i=8;
					continue;
				}
			}
			else if (i == 9) {
				if(boundle_comics_3)
				{	
					boundle = 3;
					comicNum = 0;
				}
				else {
					i=12;
					continue;
				}
			}
			else if (i == 13) {
				if(boundle_comics_4)
				{	
					boundle = 4;
					comicNum = 0;
				}
				else {
					break;
				}
			}
			
			tmp = new ContentThumb();
			tmp.setNum(i);
			tmp.setBundleId(boundle);
			tmp.setItemId(comicNum);
			tmp.setClassName("org.dordaren.duchu.junior.sw.comics.ComicActivity");
			
			drawableName = "small_thumbnail_boundle" + String.valueOf(boundle) + "_comic" + String.valueOf(comicNum) + "_normal";
			// getIdentifier returns 0 when no drawable has this name, and that 0 is stored as is.
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setResId(resourceId);
			tmp.setThumbnailName(drawableName + ".png");
			tmp.setGame(false);
			
			temp.add(tmp);
			comicNum++;
		}

		ContentThumb[] newArray = new ContentThumb[temp.size()];
		temp.toArray(newArray);
		
		return newArray;
	}
	
	/**
	 * Entry 0 is always bundle 0 game 0 with num 1; with BOUNDLE_GAMES_1 false the loop stops
	 * there, otherwise boundle++ makes the next four use bundle 1 names game0 to game3 with nums 2
	 * to 5. Bundle and item ids are not set for games.
	 */
	static ContentThumb[] getGamesList(Context context)
	{
		String drawableName;
		int boundle = 0;
		int comicNum = 0;
		int resourceId;
		ContentThumb tmp;
		
		List<ContentThumb> temp = new ArrayList<ContentThumb>();

		SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("junior.preferences", 0);
		
		boolean boundle_games_1 = sharedPrefs.getBoolean("BOUNDLE_GAMES_1", false);
		
		for(int i=0; i< games_count; i++)
		{
			if (i == 1) {
				if(boundle_games_1) {
					boundle++;
					comicNum = 0;
				}
				else {
					break;
				}
			}
			
			tmp = new ContentThumb();
			tmp.setNum(i+1);
			tmp.setClassName("org.dordaren.duchu.junior.sw.GamesActivity");
			
			drawableName = "small_thumbnail_boundle" + String.valueOf(boundle) + "_game" + String.valueOf(comicNum) + "_normal";
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setResId(resourceId);
			tmp.setThumbnailName(drawableName + ".png");
			tmp.setGame(true);
			
			temp.add(tmp);
			comicNum++;
		}
		
		ContentThumb[] newArray = new ContentThumb[temp.size()];
		temp.toArray(newArray);

		return newArray;
	}
	
	/**
	 * Reads no preferences and always yields 8 entries, all with bundle 0 names. Unlike comics,
	 * itemId holds the drawable id of the large thumbnail and bundleId the id of a raw resource.
	 */
	static ContentThumb[] getCharactersList(Context context)
	{
		String drawableName;
		int boundle = 0;
		int comicNum = 0;
		int resourceId;
		ContentThumb tmp;
		ContentThumb[] temp = new ContentThumb[character_count];

		for(int i=0; i< character_count; i++)
		{			
			tmp = new ContentThumb();
			tmp.setNum(i);
			tmp.setClassName("org.dordaren.duchu.junior.sw.movies.CharacterActivity");
			
			drawableName = "small_thumbnail_boundle" + String.valueOf(boundle) + "_characters" + String.valueOf(comicNum) + "_normal";
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setResId(resourceId);
			tmp.setThumbnailName(drawableName + ".png");
			
			drawableName = "thumbnail_boundle" + String.valueOf(boundle) + "_characters" + String.valueOf(comicNum) + "_normal";
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setItemId(resourceId);
			
			drawableName = "boundle" + String.valueOf(boundle) + "_characters" + String.valueOf(comicNum);
			resourceId = context.getResources().getIdentifier(drawableName, "raw", context.getPackageName());
			tmp.setBundleId(resourceId);
			tmp.setGame(false);
			
			temp[i] = tmp;
			comicNum++;
		}
		
		return temp;
	}
	
	/**
	 * Entry 0 is always present; videos 1 to 5 need BOUNDLE_VIDEOS_1 and 6 to 10 need
	 * BOUNDLE_VIDEOS_2. comicNum equals i throughout, so with only the second flag true the nums
	 * are 0 and 6 to 10. itemId and bundleId hold resource ids, as for characters.
	 */
	static ContentThumb[] getVideosList(Context context)
	{
		String drawableName;
		int resourceId;
		ContentThumb tmp;
		int boundle = 0;
		int comicNum = 0;
		List<ContentThumb> temp = new ArrayList<ContentThumb>();
		SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("junior.preferences", 0);
		
		boolean boundle_videos_1 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_1", false);
		boolean boundle_videos_2 = sharedPrefs.getBoolean("BOUNDLE_VIDEOS_2", false);
		
		for(int i=0; i< videos_count; i++)
		{
			if (i == 1) {
				if(!boundle_videos_1) {
					// With the loop's i++, this resumes at 6, where the second bundle is checked; its
					// first video is boundle0_videos6.
					i=5;
					comicNum = 6;
					continue;
				}
			}
			else if (i == 6) {
				if(!boundle_videos_2) {
					break;
				}
			}
			tmp = new ContentThumb();
			tmp.setNum(i);
			tmp.setClassName("org.dordaren.duchu.junior.sw.movies.VideoActivity");
			
			drawableName = "small_thumbnail_boundle" + String.valueOf(boundle) + "_videos" + String.valueOf(comicNum) + "_normal";
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setResId(resourceId);
			tmp.setThumbnailName(drawableName + ".png");
			
			drawableName = "thumbnail_boundle" + String.valueOf(boundle) + "_videos" + String.valueOf(comicNum) + "_normal";
			resourceId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
			tmp.setItemId(resourceId);
			
			drawableName = "boundle" + String.valueOf(boundle) + "_videos" + String.valueOf(comicNum);
			resourceId = context.getResources().getIdentifier(drawableName, "raw", context.getPackageName());
			tmp.setBundleId(resourceId);
			tmp.setGame(false);
			temp.add(tmp);
			
			comicNum++;
		}
		
		ContentThumb[] newArray = new ContentThumb[temp.size()];
		temp.toArray(newArray);
		
		return newArray;
	}
}
