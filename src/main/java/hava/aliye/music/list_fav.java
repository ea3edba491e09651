/*
 * Shows the favourite rows from the database in a list and opens the Ayat screen for the tapped
 * one. The rows are read once in onCreate into favorite_list, so the database can be closed right
 * after the adapter is built. The adapter and the click handler then work only from that list,
 * whose positions match the adapter's.
 */
package hava.aliye.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import java.util.HashMap;
import java.util.List;

public class list_fav extends Activity {

	private ListView favoriteListView;
	private database db;
	private List<HashMap<String, Object>> favorite_list;
	private SharedPreferences sp;
	boolean rushan;
	public int space,size;
	@Override
  	protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          
          setContentView(R.layout.list_fav);
          
          
          
          
          this.favoriteListView = findViewById(R.id.tblOfFavoriteBookListView);
			this.db = new database(getBaseContext());
			this.db.open();
			this.favorite_list = db.getTableOfFavoriteContent();
			String[] from = {"name"} ;
			int[] to = {R.id.storyman};
			// Only the name value is bound, into the storyman view of each row_ayat row.
			SimpleAdapter adb = new SimpleAdapter(getBaseContext(), this.favorite_list, R.layout.row_ayat, from, to){
				@Override
			    public View getView (final int position, View convertView, ViewGroup parent){
			        View view = super . getView (position, convertView, parent);
				    		
			        // The keep-screen-on preference saved by the setting screen is reread as each
			        // row is drawn; the default of true keeps the screen on when nothing is
			        // stored.
			        sp = getApplicationContext().getSharedPreferences("setting",Context.MODE_PRIVATE);
			    	rushan=sp.getBoolean("rushan?", true);
			    	if(rushan==true)
			    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    		
			    	// Even positions get lst1 and odd ones get lst2, so rows 0, 1, 2 come out
			    	// lst1, lst2, lst1.
			    	if (position % 2 == 0) {

                        view.setBackgroundResource(R.drawable.lst1);
                    } else {

                        view.setBackgroundResource(R.drawable.lst2);
                        
                    }
			    		
			    		
				    	return view;
				}
			};
			
			this.favoriteListView.setAdapter( adb );
			db.close();
			
			this.favoriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			      @Override
			      public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
			    	  // Any playback held by NotificationService's static player is stopped before
			    	  // leaving, and the row's id string goes to Ayat as the "id" extra.
			    	  if(NotificationService.player!=null){
							Intent intent = new Intent(getApplicationContext(), NotificationService.class);
							stopService(intent); 
						}
			    	  
			      	
						Intent i = new Intent(getBaseContext(),Ayat.class);
						i.putExtra("id", favorite_list.get(position).get("id").toString());
						
						startActivity(i);
			      }
			});


		 RelativeLayout adContainer = findViewById(R.id.adContainer);

		// A 320x50 banner ad view is added to adContainer.
		TapsellBannerView tapsellBannerView = new TapsellBannerView(this, TapsellBannerType.BANNER_320x50, "YOUR_TAPSELL_ZONE_ID");
		adContainer.addView(tapsellBannerView);
			
  }
}
