/*
 * Marks tracks 3 and 7 as favourites, opens list_fav and checks the rows and their alternating
 * backgrounds. It also checks that the keep-screen-on flag follows a false rushan? setting, that a
 * banner lands in the ad container, and that a tap passes the row's id.
 */
package hava.aliye.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.tapsell.sdk.bannerads.TapsellBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class list_favTest {

	@Test
	public void listsFavouritesOnAlternatingRowsAndOpensTheTappedOne() {
		Application app = RuntimeEnvironment.getApplication();
		// rushan? is false, so the flag check below expects zero.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("rushan?", false).commit();
		database db = new database(app);
		db.open();
		db.setBookFavoriteState(3, 1);
		db.setBookFavoriteState(7, 1);
		db.close();

		list_fav screen = Robolectric.buildActivity(list_fav.class).setup().visible().get();
		ListView list = screen.findViewById(R.id.tblOfFavoriteBookListView);
		assertEquals(2, list.getAdapter().getCount());
		// getChildAt returns rows only because visible() laid the list out.
		TextView first = (TextView) list.getChildAt(0);
		TextView second = (TextView) list.getChildAt(1);
		assertEquals("آهنگ 3", first.getText().toString());
		assertEquals("آهنگ 7", second.getText().toString());
		// Row 0 gets lst1 and row 1 gets lst2, alternating by position.
		assertEquals(R.drawable.lst1, shadowOf(first.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.lst2, shadowOf(second.getBackground()).getCreatedFromResId());
		assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// TapsellBannerView here is the stub class, which measures to zero size.
		assertTrue(((RelativeLayout) screen.findViewById(R.id.adContainer)).getChildAt(0) instanceof TapsellBannerView);

		// Position 1 is the second favourite, track 7.
		shadowOf(list).performItemClick(1);
		assertEquals("7", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
	}
}
