/*
 * Builds per-page playback settings for a fixed catalogue of seventeen comics grouped into five
 * bundles. getFeed takes a bundle index, a comic index and a 1-based page number and hands the
 * page to one of seventeen private builders. It returns what that builder made, or null when the
 * pair of indices matches no builder. Each builder makes a new PageSettings and a new position
 * list on every call. It fills in the comic-wide fields, then switches on the page to add that
 * page's sound positions and, on some pages, turn the background-music flag on. Nothing is cached
 * or kept between calls, so the class holds no state and calls may come in any order.
 */
package org.dordaren.duchu.junior.sw.comics;

import com.quadazo.junior.se.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and no field exists, so callers go through the class name. Across every
 * builder the positions are multiples of 100 between 100 and 11800, and they rise strictly within
 * each page. The last page of every comic keeps background music off.
 */
public class ComicFeed {

    /**
     * Bundle 0 has a single route and ignores the comic argument. Bundles 1 to 4 each accept comic
     * 0 to 3. The page is passed through unchecked, so any page range check happens in the
     * builder. A builder given an unknown page still returns settings, but with an empty position
     * list and the flag false. Example: getFeed(2, 1, 3) reaches getComic8Settings(3), which gives
     * page count 3, base name bundle2_comic_1_page_, and five positions from 400 to 8500.
     */
    public static PageSettings getFeed(int boundle, int comic, int page) {
        // Stays null when no branch or case matches, for example boundle 5, boundle -1, or boundle
        // 3 with comic 4. Callers must check for null before reading the result.
        PageSettings settings = null;
        // Any comic value is accepted on this branch: getFeed(0, 7, 1) still returns comic_1 page
        // 1 with four positions and music on.
        if (boundle == 0) {
            settings = getComic1Settings(page);
        } else if (boundle == 1) {
            // The builder numbers do not follow the comic index: comic 0 goes to builder 5 and
            // comic 1 to builder 4. The base name and thumbnail set by each builder carry this
            // same bundle and comic pair, for example bundle1_comic_0_page_ from builder 5, while
            // its path uses the builder number, comic_5. Keep both in step when moving a case.
            switch (comic) {
                case 0:
                    settings = getComic5Settings(page);
                    break;
                case 1:
                    settings = getComic4Settings(page);
                    break;
                case 2:
                    settings = getComic2Settings(page);
                    break;
                case 3:
                    settings = getComic3Settings(page);
                    break;
            }
        } else if (boundle == 2) {
            // Bundle 2 sends comic 0 to 3 to builders 9, 8, 6 and 7, whose base names read
            // bundle2_comic_0 through bundle2_comic_3 in that order.
            switch (comic) {
                case 0:
                    settings = getComic9Settings(page);
                    break;
                case 1:
                    settings = getComic8Settings(page);
                    break;
                case 2:
                    settings = getComic6Settings(page);
                    break;
                case 3:
                    settings = getComic7Settings(page);
                    break;
            }
        } else if (boundle == 3) {
            // Bundle 3 sends comic 3 to builder 17, even though builders 13 to 16 belong to bundle
            // 4. Builder 17's base name is bundle3_comic_3_page_, which matches this route.
            switch (comic) {
                case 0:
                    settings = getComic12Settings(page);
                    break;
                case 1:
                    settings = getComic10Settings(page);
                    break;
                case 2:
                    settings = getComic11Settings(page);
                    break;
                case 3:
                    settings = getComic17Settings(page);
                    break;
            }
        } else if (boundle == 4) {
            // Bundle 4 sends comic 0 to 3 to builders 13, 15, 14 and 16. A comic outside 0 to 3
            // matches no case and leaves settings null.
            switch (comic) {
                case 0:
                    settings = getComic13Settings(page);
                    break;
                case 1:
                    settings = getComic15Settings(page);
                    break;
                case 2:
                    settings = getComic14Settings(page);
                    break;
                case 3:
                    settings = getComic16Settings(page);
                    break;
            }
        }
        // The builder's result is returned as it is; no default object stands in for a missed
        // match.
        return settings;
    }

    /**
     * Builds the only comic of bundle 0: six pages under path comic_1, with background music on
     * for pages 1 and 4 only.
     */
    private static PageSettings getComic1Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        // The page count is the same for every page argument. The switch below has exactly the
        // cases 1 to 6 to match it.
        settings.setPagesCount(6);
        // The prefix stops at a trailing underscore and holds no page number of its own. Its
        // bundle and comic digits match the getFeed route, bundle 0 comic 0.
        settings.setComicBaseName("bundle0_comic_0_page_");
        settings.setPath("comic_1");
        settings.setThumbnailId(R.drawable.thumbnail_boundle0_comic0_normal);
        // Default for every page. Only a case that calls setIsBackgroundMusic(true) overrides it,
        // so page 0, page 7 or a negative page keeps false.
        settings.setIsBackgroundMusic(false);

        // Each case appends its positions in rising order. Page 2 gets the most, five, running
        // 100, 1300, 2800, 3800, 5600.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(100);
                positions.add(2200);
                positions.add(3900);
                positions.add(5400);
                break;
            case 2:
                positions.add(100);
                positions.add(1300);
                positions.add(2800);
                positions.add(3800);
                positions.add(5600);
                break;
            case 3:
                positions.add(100);
                positions.add(2100);
                positions.add(3800);
                break;
            case 4:
                settings.setIsBackgroundMusic(true);
                positions.add(500);
                positions.add(4200);
                break;
            case 5:
                positions.add(600);
                positions.add(3000);
                positions.add(4000);
                positions.add(6200);
                break;
            case 6:
                positions.add(200);
                positions.add(2200);
                positions.add(4200);
                positions.add(6200);
                break;
        }


        // The list is stored even when no case added anything, so an out-of-range page yields
        // settings with zero positions rather than null.
        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 1 comic 2: three pages under comic_2. Only page 1 turns background music on.
     */
    private static PageSettings getComic2Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        // Three matches the three cases below. A page of 4 falls outside the switch and gets an
        // empty list.
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle1_comic_2_page_");
        settings.setPath("comic_2");
        settings.setThumbnailId(R.drawable.thumbnail_boundle1_comic2_normal);
        settings.setIsBackgroundMusic(false);

        // Page 1 is the only page here with a first position at 1000. Pages 2 and 3 start at 400
        // and 700.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(1000);
                positions.add(3200);
                positions.add(4500);
                positions.add(7300);
                break;
            case 2:
                positions.add(400);
                positions.add(2900);
                positions.add(4000);
                positions.add(6500);
                break;
            case 3:
                positions.add(700);
                positions.add(3100);
                break;
        }


        // Every path through the switch reaches this line, so the list is always set, even when
        // empty.
        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 1 comic 3: three pages under comic_3. Pages 1 and 2 set background music, and
     * page 3 keeps the false default.
     */
    private static PageSettings getComic3Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle1_comic_3_page_");
        settings.setPath("comic_3");
        settings.setThumbnailId(R.drawable.thumbnail_boundle1_comic3_normal);
        // Reset to false before the switch so that page 3 and unknown pages report no music.
        settings.setIsBackgroundMusic(false);

        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(300);
                positions.add(2100);
                break;
            case 2:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(2200);
                positions.add(4000);
                break;
            // Page 3's 2100 and 2500 are only 400 apart, the closest pair in this comic.
            case 3:
                positions.add(200);
                positions.add(2100);
                positions.add(2500);
                positions.add(5200);
                break;
        }


        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 1 comic 1: six pages under comic_4. Pages 1 to 5 turn music on, and page 6 has
     * a single position, 200.
     */
    private static PageSettings getComic4Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(6);
        // The base name carries comic_1, matching getFeed's case 1 in bundle 1, while the path
        // uses the builder number 4.
        settings.setComicBaseName("bundle1_comic_1_page_");
        settings.setPath("comic_4");
        settings.setThumbnailId(R.drawable.thumbnail_boundle1_comic1_normal);
        settings.setIsBackgroundMusic(false);

        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(1400);
                positions.add(4700);
                break;
            case 2:
                settings.setIsBackgroundMusic(true);
                positions.add(400);
                positions.add(2200);
                positions.add(4500);
                positions.add(6300);
                break;
            // Page 3's last step jumps from 3400 to 8300, a gap of 4900, the widest in this comic.
            case 3:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(1500);
                positions.add(3400);
                positions.add(8300);
                break;
            // Here the flag is set after the positions rather than before. Nothing reads the
            // settings until the method returns, so the order inside a case does not change the
            // result.
            case 4:
                positions.add(200);
                positions.add(2100);
                positions.add(5400);
                settings.setIsBackgroundMusic(true);
                break;
            case 5:
                positions.add(200);
                positions.add(3200);
                positions.add(4200);
                positions.add(5100);
                settings.setIsBackgroundMusic(true);
                break;
            // The final page has one position and no music call, so its flag stays false.
            case 6:
                positions.add(200);
                break;

        }


        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 1 comic 0: fifteen pages under comic_5. It is the first comic reached in
     * bundle 1.
     */
    private static PageSettings getComic5Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        // Fifteen matches cases 1 to 15. A page of 16 returns settings with this count but no
        // positions.
        settings.setPagesCount(15);
        settings.setComicBaseName("bundle1_comic_0_page_");
        settings.setPath("comic_5");
        settings.setThumbnailId(R.drawable.thumbnail_boundle1_comic0_normal);
        settings.setIsBackgroundMusic(false);

        // Every page from 1 to 14 turns background music on. Page 15 is the only one left at the
        // false default.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(500);
                positions.add(3000);
                break;
            case 2:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(3000);
                positions.add(4600);
                positions.add(6200);
                positions.add(7200);
                break;
            case 3:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(3200);
                positions.add(4500);
                break;
            case 4:
                settings.setIsBackgroundMusic(true);
                positions.add(100);
                positions.add(1500);
                positions.add(3000);
                positions.add(4300);
                break;
            case 5:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(1000);
                positions.add(2000);
                positions.add(3300);
                positions.add(4500);
                break;
            case 6:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(2200);
                break;
            case 7:
                settings.setIsBackgroundMusic(true);
                positions.add(500);
                positions.add(2400);
                positions.add(3700);
                positions.add(5300);
                positions.add(6500);
                break;
            case 8:
                settings.setIsBackgroundMusic(true);
                positions.add(400);
                positions.add(1000);
                positions.add(5000);
                break;
            case 9:
                settings.setIsBackgroundMusic(true);
                positions.add(400);
                positions.add(1500);
                positions.add(2500);
                positions.add(3500);
                break;
            case 10:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(1300);
                positions.add(3000);
                positions.add(4500);
                break;
            // Page 11 starts at 2000, later than any other first position in this comic.
            case 11:
                settings.setIsBackgroundMusic(true);
                positions.add(2000);
                positions.add(4500);
                positions.add(6200);
                positions.add(7200);
                break;
            case 12:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(1200);
                positions.add(3200);
                positions.add(4700);
                break;
            case 13:
                settings.setIsBackgroundMusic(true);
                positions.add(100);
                positions.add(1500);
                positions.add(4200);
                positions.add(5200);
                positions.add(6000);
                break;
            case 14:
                settings.setIsBackgroundMusic(true);
                positions.add(100);
                positions.add(3000);
                positions.add(5400);
                positions.add(6500);
                positions.add(8500);
                break;
            // The last page sets no music but still gets five positions, from 200 to 5200.
            case 15:
                positions.add(200);
                positions.add(1500);
                positions.add(2200);
                positions.add(2900);
                positions.add(5200);
                break;

        }


        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 2 comic 2: twelve pages under comic_6. No other builder has this page count.
     */
    private static PageSettings getComic6Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(12);
        settings.setComicBaseName("bundle2_comic_2_page_");
        settings.setPath("comic_6");
        settings.setThumbnailId(R.drawable.thumbnail_boundle2_comic2_normal);
        settings.setIsBackgroundMusic(false);

        // Pages 1 to 11 set background music. Page 12 is the only page without it.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(1800);
                positions.add(4000);
                break;
            case 2:
                settings.setIsBackgroundMusic(true);
                positions.add(300);
                positions.add(2500);
                positions.add(4000);
                positions.add(4700);
                break;
            case 3:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(1800);
                positions.add(4100);
                positions.add(6700);
                positions.add(8600);
                break;
            case 4:
                settings.setIsBackgroundMusic(true);
                positions.add(400);
                positions.add(3100);
                positions.add(3900);
                positions.add(5200);
                break;
            // Pages 5 and 7 carry one position each, 700 and 800.
            case 5:
                settings.setIsBackgroundMusic(true);
                positions.add(700);
                break;
            case 6:
                settings.setIsBackgroundMusic(true);
                positions.add(100);
                positions.add(2200);
                positions.add(5200);
                break;
            case 7:
                settings.setIsBackgroundMusic(true);
                positions.add(800);
                break;
            // Page 8 begins at 2400, so nothing is placed in the first part of the page's range.
            case 8:
                settings.setIsBackgroundMusic(true);
                positions.add(2400);
                positions.add(3400);
                positions.add(5900);
                break;
            case 9:
                settings.setIsBackgroundMusic(true);
                positions.add(400);
                positions.add(1700);
                positions.add(2800);
                break;
            case 10:
                settings.setIsBackgroundMusic(true);
                positions.add(600);
                positions.add(3000);
                positions.add(4500);
                positions.add(5400);
                break;
            case 11:
                settings.setIsBackgroundMusic(true);
                positions.add(500);
                positions.add(3200);
                positions.add(5500);
                break;
            case 12:
                positions.add(500);
                positions.add(4500);
                positions.add(7900);
                break;

        }


        // A page outside 1 to 12 reaches here with an empty list and the flag false.
        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 2 comic 3: six pages under comic_7. Pages 2 and 6 leave the flag false, and
     * the other four set it.
     */
    private static PageSettings getComic7Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(6);
        settings.setComicBaseName("bundle2_comic_3_page_");
        settings.setPath("comic_7");
        settings.setThumbnailId(R.drawable.thumbnail_boundle2_comic3_normal);
        settings.setIsBackgroundMusic(false);

        // Pages 4 and 5 set the flag after adding positions. The result is the same as setting it
        // first.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(700);
                positions.add(2800);
                positions.add(3500);
                positions.add(4300);
                break;
            case 2:
                positions.add(300);
                positions.add(2400);
                positions.add(3600);
                positions.add(4800);
                break;
            case 3:
                settings.setIsBackgroundMusic(true);
                positions.add(500);
                positions.add(3000);
                positions.add(4800);
                break;
            case 4:
                positions.add(300);
                positions.add(1900);
                positions.add(2700);
                settings.setIsBackgroundMusic(true);
                break;
            case 5:
                positions.add(200);
                positions.add(2400);
                positions.add(4200);
                positions.add(6400);
                settings.setIsBackgroundMusic(true);
                break;
            // Page 6 has a single position, 600, and no music.
            case 6:
                positions.add(600);
                break;

        }


        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 2 comic 1: three pages under comic_8. Every page gets five positions.
     */
    private static PageSettings getComic8Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle2_comic_1_page_");
        settings.setPath("comic_8");
        settings.setThumbnailId(R.drawable.thumbnail_boundle2_comic1_normal);
        settings.setIsBackgroundMusic(false);
        // Pages 1 and 2 set background music. Page 3 keeps false.
        switch (page) {
            case 1:
                settings.setIsBackgroundMusic(true);
                positions.add(2000);
                positions.add(4200);
                positions.add(6800);
                positions.add(8600);
                // 11300 is the largest position in the file apart from 11800 in builder 14.
                positions.add(11300);
                break;
            case 2:
                settings.setIsBackgroundMusic(true);
                positions.add(200);
                positions.add(3300);
                positions.add(6300);
                positions.add(7500);
                positions.add(8500);
                break;
            case 3:
                positions.add(400);
                positions.add(2500);
                positions.add(4600);
                positions.add(5500);
                positions.add(8500);
                break;

        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 2 comic 0: three pages under comic_9. No case sets the flag, so background
     * music stays false on every page.
     */
    private static PageSettings getComic9Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle2_comic_0_page_");
        settings.setPath("comic_9");
        settings.setThumbnailId(R.drawable.thumbnail_boundle2_comic0_normal);
        settings.setIsBackgroundMusic(false);
        switch (page) {
            case 1:
                // Page 1 has a single position at 3000, while pages 2 and 3 both start at 200.
                positions.add(3000);
                break;
            case 2:
                positions.add(200);
                positions.add(2400);
                positions.add(3400);
                break;
            case 3:
                positions.add(200);
                positions.add(2100);
                break;
        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 3 comic 1: six pages under comic_10. Pages 1 to 5 turn music on.
     */
    private static PageSettings getComic10Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(6);
        settings.setComicBaseName("bundle3_comic_1_page_");
        settings.setPath("comic_10");
        settings.setThumbnailId(R.drawable.thumbnail_boundle3_comic1_normal);
        settings.setIsBackgroundMusic(false);

        // Each of pages 1 to 5 adds its positions first and sets the flag last.
        switch (page) {
            case 1:
                positions.add(400);
                positions.add(3400);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(700);
                positions.add(2700);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(100);
                positions.add(2300);
                settings.setIsBackgroundMusic(true);
                break;
            case 4:
                positions.add(100);
                positions.add(2500);
                positions.add(4800);
                settings.setIsBackgroundMusic(true);
                break;
            case 5:
                positions.add(600);
                positions.add(2200);
                positions.add(4500);
                settings.setIsBackgroundMusic(true);
                break;
            // Page 6 adds three positions, 100, 1700 and 5100, and leaves the flag false.
            case 6:
                positions.add(100);
                positions.add(1700);
                positions.add(5100);
                break;

        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 3 comic 2: fifteen pages under comic_11. Unlike the other fifteen-page
     * builders, most pages keep music off; only pages 2, 3, 12 and 14 set it.
     */
    private static PageSettings getComic11Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(15);
        settings.setComicBaseName("bundle3_comic_2_page_");
        settings.setPath("comic_11");
        settings.setThumbnailId(R.drawable.thumbnail_boundle3_comic2_normal);
        settings.setIsBackgroundMusic(false);

        switch (page) {
            // Page 1 keeps the false default. Fifteen of the seventeen builders set music on page
            // 1; this one and builder 9 do not.
            case 1:
                positions.add(400);
                positions.add(5600);
                break;
            case 2:
                positions.add(300);
                positions.add(3800);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(700);
                positions.add(5700);
                settings.setIsBackgroundMusic(true);
                break;
            case 4:
                positions.add(200);
                positions.add(2400);
                positions.add(5100);
                positions.add(6200);
                break;
            case 5:
                positions.add(600);
                positions.add(2000);
                positions.add(5700);
                break;
            case 6:
                positions.add(200);
                positions.add(2200);
                positions.add(4300);
                positions.add(5300);
                break;
            case 7:
                positions.add(500);
                positions.add(2200);
                positions.add(3200);
                positions.add(4800);
                break;
            case 8:
                positions.add(400);
                positions.add(4300);
                break;
            case 9:
                positions.add(500);
                positions.add(6000);
                break;
            case 10:
                positions.add(400);
                positions.add(2200);
                positions.add(4800);
                break;
            // Page 11 has five positions, the most in this comic, with 3500 and 4000 only 500
            // apart.
            case 11:
                positions.add(200);
                positions.add(3500);
                positions.add(4000);
                positions.add(5400);
                positions.add(7300);
                break;
            case 12:
                positions.add(300);
                positions.add(2900);
                positions.add(5700);
                positions.add(8400);
                settings.setIsBackgroundMusic(true);
                break;
            case 13:
                positions.add(300);
                positions.add(3200);
                positions.add(4600);
                positions.add(6400);
                break;
            case 14:
                positions.add(600);
                positions.add(2300);
                positions.add(3200);
                positions.add(4300);
                settings.setIsBackgroundMusic(true);
                break;
            case 15:
                positions.add(200);
                positions.add(4900);
                break;

        }

        // The list is never null here, since it is created before the switch.
        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 3 comic 0: three pages under comic_12. Pages 1 and 2 set music, and page 3 has
     * five positions ending at 7400.
     */
    private static PageSettings getComic12Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle3_comic_0_page_");
        settings.setPath("comic_12");
        settings.setThumbnailId(R.drawable.thumbnail_boundle3_comic0_normal);
        settings.setIsBackgroundMusic(false);

        // Pages 1 and 2 both start at 100 and hold four positions each.
        switch (page) {
            case 1:
                positions.add(100);
                positions.add(1300);
                positions.add(2600);
                positions.add(4100);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(100);
                positions.add(1700);
                positions.add(3100);
                positions.add(4900);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(200);
                positions.add(2300);
                positions.add(3400);
                positions.add(5100);
                positions.add(7400);
                break;

        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 4 comic 0: three pages under comic_13, with the same flag layout as builder
     * 12: pages 1 and 2 on, page 3 off.
     */
    private static PageSettings getComic13Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle4_comic_0_page_");
        settings.setPath("comic_13");
        settings.setThumbnailId(R.drawable.thumbnail_boundle4_comic0_normal);
        settings.setIsBackgroundMusic(false);
        // Page 3 has the most positions here, five, reaching 8400.
        switch (page) {
            case 1:
                positions.add(1300);
                positions.add(2600);
                positions.add(4700);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(100);
                positions.add(2400);
                positions.add(4700);
                positions.add(5400);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(400);
                positions.add(1500);
                positions.add(3500);
                positions.add(5200);
                positions.add(8400);
                break;
        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 4 comic 2: six pages under comic_14. Pages 1 to 5 set music.
     */
    private static PageSettings getComic14Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(6);
        settings.setComicBaseName("bundle4_comic_2_page_");
        settings.setPath("comic_14");
        settings.setThumbnailId(R.drawable.thumbnail_boundle4_comic2_normal);
        settings.setIsBackgroundMusic(false);

        switch (page) {
            case 1:
                positions.add(300);
                positions.add(2800);
                positions.add(4100);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(600);
                positions.add(2200);
                positions.add(3600);
                positions.add(4800);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(300);
                positions.add(4100);
                positions.add(5500);
                positions.add(6700);
                positions.add(8100);
                settings.setIsBackgroundMusic(true);
                break;
            case 4:
                positions.add(900);
                positions.add(4400);
                positions.add(5900);
                positions.add(7100);
                settings.setIsBackgroundMusic(true);
                break;
            // Page 5 has six positions, more than any other page in the file, running from 500 up
            // to 11800, the file's largest value.
            case 5:
                positions.add(500);
                positions.add(1300);
                positions.add(3300);
                positions.add(8200);
                positions.add(9300);
                positions.add(11800);
                settings.setIsBackgroundMusic(true);
                break;
            // The last page sets no music and has three positions.
            case 6:
                positions.add(300);
                positions.add(2900);
                positions.add(4800);
                break;
        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 4 comic 1: fifteen pages under comic_15. Pages 1 to 14 set music.
     */
    private static PageSettings getComic15Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(15);
        settings.setComicBaseName("bundle4_comic_1_page_");
        settings.setPath("comic_15");
        settings.setThumbnailId(R.drawable.thumbnail_boundle4_comic1_normal);
        settings.setIsBackgroundMusic(false);
        // Each case from 1 to 14 adds two to four positions and then sets the flag.
        switch (page) {
            case 1:
                positions.add(1500);
                positions.add(2800);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(100);
                positions.add(1600);
                positions.add(2600);
                positions.add(5400);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(700);
                positions.add(1800);
                positions.add(2800);
                positions.add(4900);
                settings.setIsBackgroundMusic(true);
                break;
            case 4:
                positions.add(100);
                positions.add(4000);
                positions.add(5300);
                positions.add(7100);
                settings.setIsBackgroundMusic(true);
                break;
            case 5:
                positions.add(500);
                positions.add(3800);
                positions.add(5300);
                settings.setIsBackgroundMusic(true);
                break;
            case 6:
                positions.add(500);
                positions.add(1400);
                positions.add(5100);
                positions.add(5800);
                settings.setIsBackgroundMusic(true);
                break;
            case 7:
                positions.add(600);
                positions.add(2500);
                positions.add(5700);
                settings.setIsBackgroundMusic(true);
                break;
            case 8:
                positions.add(600);
                positions.add(4200);
                positions.add(6300);
                positions.add(8900);
                settings.setIsBackgroundMusic(true);
                break;
            case 9:
                positions.add(900);
                positions.add(4900);
                settings.setIsBackgroundMusic(true);
                break;
            case 10:
                positions.add(600);
                positions.add(1700);
                positions.add(3200);
                settings.setIsBackgroundMusic(true);
                break;
            case 11:
                positions.add(700);
                positions.add(3100);
                positions.add(5200);
                positions.add(7600);
                settings.setIsBackgroundMusic(true);
                break;
            case 12:
                positions.add(500);
                positions.add(3000);
                settings.setIsBackgroundMusic(true);
                break;
            case 13:
                positions.add(200);
                positions.add(2300);
                positions.add(4100);
                settings.setIsBackgroundMusic(true);
                break;
            case 14:
                positions.add(500);
                positions.add(3600);
                positions.add(4900);
                positions.add(8200);
                settings.setIsBackgroundMusic(true);
                break;
            // Page 15 has one position, 600, and keeps the flag false.
            case 15:
                positions.add(600);
                break;

        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 4 comic 3: three pages under comic_16. Pages 1 and 2 set music.
     */
    private static PageSettings getComic16Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(3);
        settings.setComicBaseName("bundle4_comic_3_page_");
        settings.setPath("comic_16");
        settings.setThumbnailId(R.drawable.thumbnail_boundle4_comic3_normal);
        settings.setIsBackgroundMusic(false);
        // Page 2 has five positions, evenly spread between 400 and 8100.
        switch (page) {
            case 1:
                positions.add(400);
                positions.add(3400);
                positions.add(5500);
                positions.add(7200);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(400);
                positions.add(2200);
                positions.add(4400);
                positions.add(6200);
                positions.add(8100);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(200);
                positions.add(2200);
                positions.add(5200);
                break;
        }

        settings.setSoundPositions(positions);
        return settings;
    }

    /**
     * Builds bundle 3 comic 3: six pages under comic_17. It is reached from the bundle 3 branch of
     * getFeed despite its number, and pages 1 to 5 set music.
     */
    private static PageSettings getComic17Settings(int page) {
        PageSettings settings = new PageSettings();
        List<Integer> positions = new ArrayList<>();
        settings.setPagesCount(6);
        settings.setComicBaseName("bundle3_comic_3_page_");
        settings.setPath("comic_17");
        settings.setThumbnailId(R.drawable.thumbnail_boundle3_comic3_normal);
        settings.setIsBackgroundMusic(false);
        // Pages 1, 2, 4 and 6 hold one position each. Page 3 holds two and page 5 holds three.
        switch (page) {
            case 1:
                positions.add(400);
                settings.setIsBackgroundMusic(true);
                break;
            case 2:
                positions.add(600);
                settings.setIsBackgroundMusic(true);
                break;
            case 3:
                positions.add(1500);
                positions.add(4400);
                settings.setIsBackgroundMusic(true);
                break;
            case 4:
                positions.add(1500);
                settings.setIsBackgroundMusic(true);
                break;
            case 5:
                positions.add(700);
                positions.add(5200);
                positions.add(6700);
                settings.setIsBackgroundMusic(true);
                break;
            case 6:
                positions.add(900);
                break;
        }

        // As in every builder, an unknown page reaches here with no positions added and the flag
        // still false.
        settings.setSoundPositions(positions);
        return settings;
    }


}
