/*
 * Mutable holder for one carousel entry: each setter only stores its argument and each getter
 * returns it, with no checks or derived values. Fields never set keep Java defaults, so an int
 * reads 0, videoId, className and type read null, and isBoundle reads false. Carousable.getFeed
 * hands these out by position.
 */
package org.dordaren.duchu.junior.sw;

public class CarouselFeed {

	private int imageResourceId;
	private int thumbnailId;
	private int bundleImage;
	private int bundleImage2;
	private boolean isBoundle;
	private int gameId;
	private String className;
	private int bundleId;
	private int itemId;
	private String videoId;
	private int characterId;
	/**
	 * Package-private, so classes in this package can read or write it directly as well as through
	 * setType and getType.
	 */
	Activities type;


	
	public int getBundleImage() {
		return bundleImage;
	}
	public void setBundleImage(int bundleImage) {
		this.bundleImage = bundleImage;
	}
	public int getBundleImage2() {
		return bundleImage2;
	}
	public void setBundleImage2(int bundleImage2) {
		this.bundleImage2 = bundleImage2;
	}
	public boolean getIsBoundle() {
		return this.isBoundle;
	}
	public void setIsBoundle(boolean b) {
		this.isBoundle = b;
	}
	public void setType(Activities t) {
		this.type = t;
	}
	public Activities getType() {
		return type;
	}
	public void setImageResourceId(int id) {
		this.imageResourceId = id;
	}
	public int getImageResourceId() {
		return imageResourceId;
	}
	public void setThumbnailId(int s) {
		this.thumbnailId = s;
	}
	public int getThumbnailId() {
		return thumbnailId;
	}
	public void setClassName(String name) {
		this.className = name;
	}
	public String getClassName() {
		return className;
	}
	public int getBundleId() {
		return bundleId;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int id) {
		this.itemId = id;
	}
	public void setBundleId(int id) {
		this.bundleId = id;
	}
	public void setGameId(int id) {
		 this.gameId = id;
	}
	public int getGameId() {
		return this.gameId;
	}
	/**
	 * The only id kept as a String; the other ids are ints.
	 */
	public void setVideoId(String id) {
		this.videoId = id;
	}
	public String getVideoId() {
		return this.videoId;
	}
	public int getCharacterId() {
		return characterId;
	}
	public void setCharacterId(int characterId) {
		this.characterId = characterId;
	}
}
