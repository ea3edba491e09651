/*
 * Fills a list with one row per track from the database's getTableOfjoz rows, showing each row's
 * name key in R.id.storyman. Tapping a row starts Ayat with that row's id. The options menu adds
 * two items, and their ids 1 and 2 choose list_fav or setting.
 */
package hava.aliye.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The launcher: lists every track by name, opens the tapped one in Ayat, and opens the favourites
 * and the settings from its options menu.
 */
public class Main extends Activity {

	private ListView storyListView;
	private database db;
	private List<HashMap<String, Object>> story_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		this.storyListView = findViewById(R.id.tblstory);
		// The database is opened only for this read. The rows stay in story_list, which the click
		// listener below indexes by position after the close.
		this.db = new database(getBaseContext());
		this.db.open();
		this.story_list = db.getTableOfjoz();
		String[] from = {"name"};
		int[] to = {R.id.storyman};
		this.storyListView.setAdapter(new SimpleAdapter(getBaseContext(), this.story_list, R.layout.row_ayat, from, to));
		db.close();

		this.storyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A player left in NotificationService's static field makes the tap stop that
				// service before the track screen opens.
				if (NotificationService.player != null) {
					stopService(new Intent(getApplicationContext(), NotificationService.class));
				}
				Intent i = new Intent(getBaseContext(), Ayat.class);
				// The extra is a string, for example "3" for the row at position 2, which is the
				// id Ayat opens.
				i.putExtra("id", story_list.get(position).get("id").toString());
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, "علاقه مندی ها");
		menu.add(Menu.NONE, 2, Menu.NONE, "تنظیمات");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids 1 and 2 match the ones added above, and the method returns true for any item.
		if (item.getItemId() == 1) {
			startActivity(new Intent(this, list_fav.class));
		} else if (item.getItemId() == 2) {
			startActivity(new Intent(this, setting.class));
		}
		return true;
	}
}
