/*
 * Holds one comic's configuration and builds entry paths in the expansion zip from a folder, the
 * base name and the page number. Images use comics/ or comics_low/, while sounds always use the
 * comics/ tree. The positions list gives each overlay stage's time in the narration, and its size
 * is the stage count.
 */
package org.dordaren.duchu.junior.sw.comics;

import java.util.List;

public class PageSettings {
	private String comicBaseName;
	private List<Integer> positions;
	private boolean isBackgroundMusic;
	private int pagesCount;
	private int thumbnailId;
	
	private String path = "comics/";
	private String path_low = "comics_low/";	
	
	public void setSoundPositions(List<Integer> _positions){
		positions = _positions;
	}
	
	public void setComicBaseName(String _base){
		comicBaseName = _base;
	}
	
	public void setPagesCount(int count){
		pagesCount = count;
	}
	
	public int getPagesCount(){
		return pagesCount;
	}
	
	public String getComicName(){
		return comicBaseName;
	}
	
	public int getThumbnailId(){
		return thumbnailId;
	}
	
	public void setThumbnailId(int s){
		thumbnailId = s;
	}
	
	public void setIsBackgroundMusic(boolean b){
		isBackgroundMusic = b;
	}
	
	public boolean getIsBackgroundMusic(){
		return isBackgroundMusic;
	}
	
	public long getSoundPositionByID(int pos){
		return positions.get(pos);
	}
	
	/**
	 * Appends to the current prefixes, so a second call nests another folder.
	 */
	public void setPath(String p){
		path = path + p + "/";
		path_low = path_low + p + "/";
	}
	
	public int getCurrentStagesCount(){
		return positions.size();
	}
	
	/**
	 * With folder x, base name b, page 2 and stage 1, the full-resolution name is
	 * comics/x/b2_d_1-ipad.png.
	 */
	public String getCurrentPageName(int page, int number,boolean low){
		return (low)?(path_low + comicBaseName + String.valueOf(page) + "_d_"+String.valueOf(number) +"-ipad.png"):(path + comicBaseName + String.valueOf(page) + "_d_"+String.valueOf(number) +"-ipad.png");
	}
	
	/**
	 * Yields an empty path when the page has no background music.
	 */
	public String getBackgroundMusic(int page){
		return (isBackgroundMusic)?(path + "sounds/" +comicBaseName + String.valueOf(page) +"_loop.mp3"):"";
	}
	
	public String getNarrationMusic(int page){
		return path + "sounds/" + comicBaseName + String.valueOf(page) +"_narration.mp3";
	}
	
	public String getBaseBackground(int page,boolean low){
		return (low)?(path_low + comicBaseName + String.valueOf(page) +"-ipad.png"):(path + comicBaseName + String.valueOf(page) +"-ipad.png");
	}
}
