/*
 * Tests the home screen as reached from the splash. openHome builds ScreenActivity and waits until
 * its category request fills Constraint.categories. It then advances the main looper's clock 3 s
 * so the splash's delayed start of home fires, and launches MainActivity from the Intent the
 * splash started. tabList reaches a tab's list through the pager's FragmentPagerAdapter, and
 * idleUntilRows waits for that list's videos to arrive from ApiServer. The tests check the tabs
 * built from the AOE children, the side menu, tabs rebuilt from the cached CATEGORY preference,
 * and a row tap that opens the video's detail.
 */
package com.elnonix.gametv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.elnonix.gametv.activity.DetailVideoActivity;
import com.elnonix.gametv.activity.MainActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.model.ItemMenu;
import com.elnonix.gametv.util.SettingHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    /** The splash loads the categories and opens home, as at every start. */
    static MainActivity openHome() {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        idleUntil(() -> Constraint.categories != null);
        // Without advancing the clock 3 s the splash has not yet started home, so nextStarted
        // would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return launch(MainActivity.class, nextStarted(splash));
    }

    static ListView tabList(MainActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The casts assume that the fragment's root view is the ListView itself.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter())
                .getItem(position).getView();
    }

    static void idleUntilRows(ListView list) {
        idleUntil(() -> list.getAdapter().getCount() > 0);
    }

    @Test
    public void homeShowsOneTabPerAoeChildWithItsVideosAndTheSideMenu() {
        MainActivity home = openHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Two pages, one per child of the aoe category in the server data, with the titles
        // asserted below.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 vs 1", pager.getAdapter().getPageTitle(0));
        assertEquals("Team games", pager.getAdapter().getPageTitle(1));

        ListView first = tabList(home, 0);
        idleUntilRows(first);
        assertEquals("Final: Hoang vs Minh", first.getAdapter().getItem(0));

        pager.setCurrentItem(1);
        ListView second = tabList(home, 1);
        idleUntilRows(second);
        assertEquals("4 vs 4 showmatch", second.getAdapter().getItem(0));

        ListView menu = (ListView) home.findViewById(R.id.lvw_sliding_menu);
        assertEquals("AOE", ((ItemMenu) menu.getAdapter().getItem(0)).title);
        assertEquals("Live calendar", ((ItemMenu) menu.getAdapter().getItem(1)).title);
    }

    @Test
    public void cachedCategoriesBuildTheTabsWhenNoneAreInMemory() {
        // Constraint.categories is null from the base reset and no splash runs, so MainActivity
        // can only get its tabs from this cached JSON; its single child gives one tab.
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "CATEGORY",
                "{\"error_code\":0,\"message\":\"\",\"result\":[{\"id\":\"aoe\",\"chirld\":[{\"id\":\"aoe_team\",\"title\":\"Team games\"}]}]}");
        MainActivity home = launch(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Team games", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void tappingAVideoOpensItsDetail() {
        MainActivity home = openHome();
        ListView first = tabList(home, 0);
        idleUntilRows(first);
        // Position 1 and id 1 pick the second row, whose video id v102 must reach the detail
        // screen as CMD_CODE.
        first.performItemClick(null, 1, 1);
        Intent detail = nextStarted(home);
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v102", detail.getStringExtra("CMD_CODE"));
    }
}
