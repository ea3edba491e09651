/*
 * Lets the user pick the reading font, text size, line spacing, text and background colours, and
 * whether the screen stays on, showing each change live on the preview TextView test. Values are
 * loaded from the "setting" preferences in onCreate and kept in fields while the screen is open,
 * with the two colours in static fields. They are all written back in onPause, so nothing is
 * stored until the activity pauses. The rushan? key is also read by the favourites list.
 */
package hava.aliye.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

public class setting extends Activity {
	TextView rangmatn,bgmatn;
	Typeface my_font;
	String font;

	 private SharedPreferences sp;
		private SeekBar sbsize,sbspace;
	
	public static int size;
	 /**
	  * Static, so the chosen colours are shared by all instances; onCreate replaces the starting
	  * value with the stored or default colour.
	  */
	 static int color = 0xFFFFFF00;
	 static int colorha = 0xFFFFFF00;
	 boolean rushan;
	 private TextView test;
	 @SuppressLint("NewApi")
	  	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.setting);
	        
	        test= findViewById(R.id.setting_testtext);
	        
	        sbsize= findViewById(R.id.setting_sb_size);
			sbspace= findViewById(R.id.setting_sb_space);
			
			sp = this.getSharedPreferences("setting",Context.MODE_PRIVATE);
	    	
	        
	        final Spinner sp_font = findViewById(R.id.sett_font);
	        // The listener is attached before the setSelection calls below, so the restored
	        // selection also reaches cOnItemSelectedListener, which loads the font from the
	        // spinner item's text.
	        sp_font.setOnItemSelectedListener(new cOnItemSelectedListener());
	        
			// The stored font name plus ".ttf" is loaded from assets; the four known names map to
			// spinner positions 0 to 3, and any other name leaves the spinner's selection
			// unchanged.
			font= sp.getString("font?", "Iransans");  
			my_font= Typeface.createFromAsset(getAssets(), font+".ttf"); 
			if(font.equals("Iransans"))
				sp_font.setSelection(0);
			else if(font.equals("Byekan"))
				sp_font.setSelection(1);
			else if(font.equals("nazanin"))
				sp_font.setSelection(2);
			else if(font.equals("koodak"))
				sp_font.setSelection(3);
		         
		    test.setTypeface(my_font);
	        
	        
			final ImageView img_nur = findViewById(R.id.setting7);
						
			rushan=sp.getBoolean("rushan?", true);
	    	if(rushan==false)
	    		img_nur.setImageResource(R.drawable.ofh);
	    		
			img_nur.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View view) {
					  // The toggle changes only the field and the icon; the new value is saved in
					  // onPause and takes effect wherever rushan? is next read.
					  if(rushan==true){
						  rushan=false;
		    			  img_nur.setImageResource(R.drawable.ofh);
			    		  Toast.makeText(getBaseContext(), "نور صفحه بعد از مدتی خاموش می شود", Toast.LENGTH_SHORT).show();
					  }
					  
					  else{
						  rushan=true;
		    			  img_nur.setImageResource(R.drawable.onh);
			    		  Toast.makeText(getBaseContext(), "نور صفحه روشن می ماند", Toast.LENGTH_SHORT).show();
					  }
					  
				  }
			});
			//-----------------------------------------------------
			
			bgmatn= findViewById(R.id.setting4);
			bgmatn.setOnClickListener(new View.OnClickListener() {
				 @Override
                 public void onClick(View v) {
        		 openDialog(true);
        		 } 
          });
			   rangmatn= findViewById(R.id.setting5);
			   rangmatn.setOnClickListener(new View.OnClickListener() {
				 @Override
                 public void onClick(View v) {
        		 openDialog2(true);
        		 } 
          });
				// Size defaults to 20 and spacing to 1; the same numbers seed both the preview and
				// the seek bars, and onPause stores the seek bars' progress.
				int f = sp.getInt("size", 20);
				test.setTextSize(f);
				sbsize.setProgress(f);
				
				int p = sp.getInt("space", 1);
				// setLineSpacing adds p pixels between lines and keeps the multiplier at 1, so
				// progress 1 adds one pixel.
				test.setLineSpacing(p, 1.0f);
				sbspace.setProgress(p);
				
				sbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener () {
 					
 					@Override
 					public void onProgressChanged(SeekBar seekBar, int value,boolean fromUser) {
 						
 						test.setLineSpacing(value, 1.0f);
 					}
 					
 					@Override
 					public void onStartTrackingTouch(SeekBar seekBar) {
 						
 					}
 					
 					@Override
 					public void onStopTrackingTouch(SeekBar seekBar) {
 						
 					}
 					
 					});
				
				
				
				sbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener () {
 					
 					@Override
 					public void onProgressChanged(SeekBar seekBar, int value,boolean fromUser) {
 						
 						// The progress value is used directly as the text size in sp, so progress
 						// 20 gives 20sp.
 						test.setTextSize(value);
 					}
 					
 					@Override
 					public void onStartTrackingTouch(SeekBar seekBar) {
 						
 					}
 					
 					@Override
 					public void onStopTrackingTouch(SeekBar seekBar) {
 						
 					}
 					
 					});
				
				
				// With no stored colours, the background defaults to rgb(233, 244, 255) and the
				// text to black.
				color = sp.getInt("color", Color.rgb(233, 244, 255));
		        colorha = sp.getInt("colorha", Color.BLACK);
				test.setTextColor(colorha);
				test.setBackgroundColor(color);
		        // ------------------------------ bazgardunandan be pishfarz
		        Button pishfarz=findViewById(R.id.pishfarz);
		        pishfarz.setOnClickListener(new View.OnClickListener() {
					  
					  @Override
					  
					  public void onClick(View view) {
						  Toast.makeText(getApplicationContext(), "به تنظیمات پیشفرض بازگردانده شد", Toast.LENGTH_LONG).show();
						  
						  // Reset sets the preview and controls to the values found under these
						  // keys. When none are stored, these fall back to a background of
						  // rgb(231, 248, 255), black text, size 20, spacing 1 and Iransans. Like
						  // every other change, they are only stored in onPause.
						  color=sp.getInt("#e7f8ff", (Color.rgb(231, 248, 255)));
				     	  colorha=sp.getInt("#000000", Color.BLACK);
				     	  int f = sp.getInt("20", 20);
							sbsize.setProgress(f);
			
							int p = sp.getInt("1", 1);
							sbspace.setProgress(p);
							
							font= sp.getString("Iransans", "Iransans");  
							my_font= Typeface.createFromAsset(getAssets(), font+".ttf"); 
						    test.setTypeface(my_font);
					     	  
					     	  test.setLineSpacing(p, 1.0f);
							  test.setTextSize(f);
					     	  test.setTextColor(colorha);
					     	  test.setBackgroundColor(color);
					     	  // Position 0 matches Iransans in the mapping used in onCreate.
					     	  sp_font.setSelection(0);
					  }
					 });
	        
	 }
	
	  void openDialog(boolean supportsAlpha) {
	      // The picker opens on the current background colour with alpha editing on; OK stores the
	      // pick in the static field and repaints the preview, while cancel only shows a toast.
	      AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
	                @Override
	                public void onOk(AmbilWarnaDialog dialog, int color) {

	              Toast.makeText(getApplicationContext(), "پس زمینه تغییر کرد", Toast.LENGTH_SHORT).show();

	              setting.color= color;
	              test.setBackgroundColor(color);
	           }

	          @Override
	          public void onCancel(AmbilWarnaDialog dialog) {
	          Toast.makeText(getApplicationContext(), "لغو", Toast.LENGTH_SHORT).show();
	        
	          }
	      });
	      dialog.show();
	  }

	  
	  void openDialog2(boolean supportsAlpha) {
	      // Same flow as openDialog, but for the text colour held in colorha.
	      AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, colorha, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
	                @Override
	                public void onOk(AmbilWarnaDialog dialog, int colorha) {

	              Toast.makeText(getApplicationContext(), "رنگ قلم متن تغییر کرد", Toast.LENGTH_SHORT).show();

	              setting.colorha = colorha;
	              test.setTextColor(colorha);
	           }

	          @Override
	          public void onCancel(AmbilWarnaDialog dialog) {
	          Toast.makeText(getApplicationContext(), "لغو", Toast.LENGTH_SHORT).show();
	        
	          }
	      });
	      dialog.show();
	  }

	  public class cOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				
				// The selected item's text is used as the font file name without ".ttf", and it
				// also becomes the font saved in onPause.
				font=parent.getItemAtPosition(position).toString();
				my_font= Typeface.createFromAsset(getAssets(), font+".ttf");
							
		         test.setTypeface(my_font);				
			}
		 
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		 
		}
		

		 @Override
		 protected void onPause(){
			super.onPause();
			 // All six values go into one synchronous commit; size and space are taken from the
			 // seek bars' progress at pause time.
			 sp = this.getSharedPreferences("setting",Context.MODE_PRIVATE);

		    SharedPreferences.Editor edit = sp.edit();
			 edit.putInt("color", color);
			 edit.putInt("colorha", colorha);
			 edit.putString("font?", font);
			 edit.putBoolean("rushan?", rushan);
			 edit.putInt("size",sbsize.getProgress());
			 edit.putInt("space",sbspace.getProgress());
			 edit.commit();
		 }
	
}
