/*
 * Clicks through the old trip planner's route menu, spot pages and trip history, checking which
 * screen each button or row starts and what the opened screens show. Most steps go through click,
 * which returns the intent a button started. Later checks build the next screen from that intent.
 */
package com.lanrivan.travelassisant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

/** The old trip planner: the route menu and what its rows open, the spot pages, the trip history's drawer. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// This is null when the click started nothing, and the getComponent call that follows then
		// fails the test.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theRouteMenuOpensTheDatesAndThePlaces() throws Exception {
		RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
		assertEquals(HotelActivity.class.getName(), click(route, R.id.activity_route_hotel_rel).getComponent().getClassName());
		assertEquals(FoodActivity.class.getName(), click(route, R.id.activity_route_food_rel).getComponent().getClassName());
		Intent shop = click(route, R.id.activity_route_shop_rel);
		assertEquals("购物", Robolectric.buildActivity(ShopActivity.class, shop).setup().get().getTitle());
		DateActivity date = Robolectric.buildActivity(DateActivity.class, click(route, R.id.activity_route_date_rel)).setup().get();
		Intent to = click(date, R.id.activity_date_to_ll);
		// The destination row passes 2 under the 目的地 key, read back here as an int.
		assertEquals(2, to.getIntExtra("目的地", 0));
		SelectDestiActivity desti = Robolectric.buildActivity(SelectDestiActivity.class, to).setup().get();
		assertEquals("目的地", desti.getTitle());
		// The destination screen's list is its first content view and holds two cities; picking
		// one closes the screen.
		ListView cities = (ListView) ((ViewGroup) desti.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, cities.getAdapter().getCount());
		cities.performItemClick(null, 1, 1);
		assertTrue(desti.isFinishing());
	}

	@Test
	public void theSpotPagesOpenTheDetailAndTheTagSearch() throws Exception {
		RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
		TouristTotalActivity total = Robolectric.buildActivity(TouristTotalActivity.class,
				click(route, R.id.activity_route_tourist_rel)).setup().get();
		ViewPager pages = (ViewPager) total.findViewById(R.id.activity_tourist_total_viewpager);
		// The spot pages hold five pages, and the fragment_classify_rel row clicked next is found
		// among their views.
		assertEquals(5, pages.getAdapter().getCount());
		assertEquals(TouristDetailActivity.class.getName(), click(total, R.id.fragment_classify_rel).getComponent().getClassName());
		TouristSearchActivity search = Robolectric.buildActivity(TouristSearchActivity.class,
				click(total, R.id.tourist_search_iv)).setup().get();
		search.findViewById(R.id.activity_tourist_serarch_cancel_tv).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void theTripHistoryShowsItsDaysAndOpensThePictures() throws Exception {
		HistoryScanActivity scan = Robolectric.buildActivity(HistoryScanActivity.class).setup().get();
		// The trip history's drawer must list three entries.
		assertEquals(3, ((ListView) scan.findViewById(R.id.left_drawer)).getAdapter().getCount());
		assertEquals(HistoryImageActivity.class.getName(), click(scan, R.id.history_image_rel).getComponent().getClassName());
		// This screen is built without an intent; the only check is that setup completes.
		Robolectric.buildActivity(HistoryImageActivity.class).setup();
	}
}
