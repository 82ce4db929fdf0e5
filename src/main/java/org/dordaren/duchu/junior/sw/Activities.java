/*
 * Constants used as the type of a CarouselFeed; no fields or methods.
 */
package org.dordaren.duchu.junior.sw;

public enum Activities {
	Comics,
	Games,
	Characters,
	Videos,
	Comic,
	Game,
	Character,
	Video,
	Boundle_games,
	Boundle_comics,
	Boundle_videos
}
