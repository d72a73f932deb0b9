/*
 * Robolectric tests of the city chooser. Each opening builds a fresh chooser and settles it, and a
 * pick is checked through the shared AppGlobals.city value and through the chooser finishing. The
 * list's header rows hold grids of recent and hot cities, reached by building those rows through
 * the list adapter. Picks made in one chooser are expected to appear as recent in the next, so the
 * order of the openings in the first test matters.
 */
package com.pelveren.fresh.ui.index.ui.choosecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.IndexTestBase;
import com.pelveren.fresh.ui.index.ui.choosecity.db.City;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChooseCityActivityTest extends IndexTestBase {

    private static ChooseCityActivity open() {
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        settle();
        return chooser;
    }

    /** The grid inside header row `row` (1 recent cities, 2 hot cities) of the chooser's list. */
    private static GridView headerGrid(ChooseCityActivity chooser, int row) {
        // Builds the header row fresh through the adapter and takes its grid, so the grid reflects
        // the chooser's data at the moment of the call.
        ListView list = chooser.findViewById(R.id.list_view);
        return list.getAdapter().getView(row, null, list).findViewById(R.id.recent_city);
    }

    private static void tap(AdapterView<?> view, int position) {
        // Passes the built row as the clicked view, with the position also used as the id, so an
        // item listener gets a value whether it reads the view, the position or the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    // Letter index, search, and the picks (searched, recent, hot) set the current city
    @Test
    public void pickingACitySetsTheCurrentCity() {
        ChooseCityActivity chooser = open();
        ListView list = chooser.findViewById(R.id.list_view);
        View letters = chooser.findViewById(R.id.MyLetterListView01);
        long t = SystemClock.uptimeMillis();
        // A touch at 7.5/27 of the letter bar's height lands in the middle of slot index 7 of 27
        // equal slots. The test expects that slot to be H, both in the toast and in the pinyin of
        // the first visible city.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 7.5f / 27, 0));
        settle();
        assertEquals("H", toastText());
        assertTrue(((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getPinyin().startsWith("h"));

        // The pinyin fragment is expected to put the city checked next first in the search results
        // list.
        type(chooser, R.id.et_search_city, "haik");
        ListView found = chooser.findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("海口市", ((City) found.getAdapter().getItem(0)).getName());
        tap(found, 0);
        assertEquals("海口市", AppGlobals.city);
        assertTrue(chooser.isFinishing());

        // The current city is changed first, so the recent-city pick below passes only if it sets
        // the city back to the one picked earlier.
        AppGlobals.city = "三亚市";
        chooser = open();
        tap(headerGrid(chooser, 1), 0);
        assertEquals("海口市", AppGlobals.city);

        chooser = open();
        // Index 2 of the hot grid is expected to be the city checked next. A chooser opened
        // afterwards then lists it first among recent cities, shown without its last character.
        tap(headerGrid(chooser, 2), 2);
        assertEquals("广州市", AppGlobals.city);
        assertEquals("广州", headerGrid(open(), 1).getAdapter().getItem(0));
    }

    // The located city shows in the first row and is taken as the current city
    @Test
    public void locatedCityIsOffered() {
        // The permissions are granted and the city property is set before the chooser is built, so
        // both are in place when it starts. The first list row then shows that city without its
        // last character, and a tap on it sets the full name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        System.setProperty("baidu.location.city", "海口市");
        ChooseCityActivity chooser = open();
        ListView list = chooser.findViewById(R.id.list_view);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("海口", text(first, R.id.lng_city));
        first.findViewById(R.id.lng_city).performClick();
        assertEquals("海口市", AppGlobals.city);
        assertTrue(chooser.isFinishing());
    }
}
