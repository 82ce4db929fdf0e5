/* Stand-in for the native game library "game" (cocos2d-x), which GamesActivity loads with
 * System.loadLibrary. The game itself is not rebuilt: this empty library only lets it load. */
