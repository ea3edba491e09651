/*
 * Checks that the first open copies the bundled database to files/muzikal and that the queries
 * read its 18 tracks and one track's fields. It then writes a favourite and reopens to read it
 * back from the copy.
 */
package hava.aliye.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the database behind every screen. */
@RunWith(RobolectricTestRunner.class)
public class databaseTest {

	@Test
	public void firstOpenCopiesTheAssetAndTheQueriesReadAndWriteIt() {
		Application app = RuntimeEnvironment.getApplication();
		File copy = new File(app.getFilesDir(), "muzikal");
		assertFalse(copy.exists());
		database db = new database(app);
		db.open();
		assertTrue(copy.exists());
		assertEquals(18, db.getBooksCount());

		List<HashMap<String, Object>> tracks = db.getTableOfjoz();
		assertEquals(18, tracks.size());
		assertEquals("1", tracks.get(0).get("id"));
		assertEquals("آهنگ 18", tracks.get(17).get("name"));

		HashMap<String, Object> track = db.getBookContent("9");
		assertEquals("9", track.get("id"));
		assertEquals("آهنگ 9", track.get("name"));
		assertTrue(track.get("matn").toString().startsWith("متن آهنگ 9"));
		assertEquals("z9", track.get("save"));
		// fav holds a drawable id: star for a track that is not a favourite, favon once it is.
		assertEquals(R.drawable.star, track.get("fav"));

		assertTrue(db.setBookFavoriteState(9, 1));
		// Id 99 has no row, so the update changes nothing and gives false.
		assertFalse(db.setBookFavoriteState(99, 1));
		db.close();

		db.open();
		assertEquals(1, db.getBookFavoriteState(9));
		assertEquals(R.drawable.favon, db.getBookContent("9").get("fav"));
		List<HashMap<String, Object>> favourites = db.getTableOfFavoriteContent();
		assertEquals(1, favourites.size());
		assertEquals("9", favourites.get(0).get("id"));
		db.close();
	}
}
