/*
 * Shows one row of the local database (its title, text and favourite star) and plays that row's
 * bundled raw audio through the MediaPlayer kept in NotificationService's static player field,
 * which getInit replaces on every track change. Row ids are consecutive integers: the next and
 * previous buttons step Page1, reload the row and rebuild the player, and a completion listener
 * keeps advancing after each track ends. A handler loop firing every 100 ms keeps the position
 * seek bar and time labels current until onDestroy removes it. The bell button offers ringtone,
 * alarm or notification use of the track, first getting storage permission below Q and the
 * write-settings grant, and then calls setRingtone, setAlarm or setNotify, which share the same
 * MediaStore insert steps.
 */
package hava.aliye.music;

import static hava.aliye.music.NotificationService.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class Ayat extends Activity implements OnClickListener {
	/**
	 * Playback position and duration in milliseconds, refreshed by run on each tick and cast to
	 * long for formatting.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	/**
	 * Static, so it is created once per class load; seekUpdation posts run to it and onDestroy
	 * removes run from it.
	 */
	static Handler seekHandler = new Handler();
	String font;
	Typeface my_font;
	public int color,colorha,size,space;
	/**
	 * The current row from getBookContent; the keys read here are "id", "name", "matn", "fav" and
	 * "save". Every handler reads this field at click time, so reloading it on next or previous
	 * changes what sharing, favouriting and the ringtone options act on.
	 */
	public static HashMap<String, Object> book;
	/**
	 * Opened and closed around each group of queries rather than held open for the screen's
	 * lifetime.
	 */
	public static database db;
	ImageView pause_button,play_button,nex,pre,esht,rep,back,alarm;
	/**
	 * Its max is the track duration set in getInit, so progress values are positions in
	 * milliseconds.
	 */
	public static SeekBar seek_bar;
	private TextView startTimeText, finalTimeText;
	static TextView taj1, tv, tv1;
	static ImageView favicon;
	/**
	 * Id of the row on screen; next and previous move it by one and compare it with 1 and with
	 * getBooksCount, so navigation treats ids as running from 1 up to that count.
	 */
	static int Page1;
	public static AudioManager audioManager = null;
	private SeekBar volumeSeekbar = null;
	/**
	 * Looping state, reapplied by getInit to each newly created player, which otherwise would not
	 * loop.
	 */
	private boolean isRepeat = false;
	boolean rushan;
	RemoteViews notificationLayout;
	PendingIntent pendingIntent;
	Intent serviceIntent;
	private SharedPreferences sp;
	/**
	 * Request codes matched in onRequestPermissionsResult and onActivityResult to tell the two
	 * flows apart.
	 */
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;
	private static final int REQUEST_PERMISSION_SETTING = 101;
	/**
	 * Records whether the storage permission has been requested before, so a later denial with no
	 * rationale sends the user to the app's settings page instead of asking again.
	 */
	private SharedPreferences permissionStatus;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayat);
		db = new database(getBaseContext());
		Bundle extras = getIntent().getExtras();
		this.permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
	
		db.open();
		// The launching intent must carry "id" as a string holding an integer; it selects the row
		// and also seeds Page1.
		book = db.getBookContent(extras.getString("id"));
		Page1 = Integer.parseInt(extras.getString("id"));

		tv1 = findViewById(R.id.textView1);
		startTimeText = findViewById(R.id.textVo);
		finalTimeText = findViewById(R.id.textVp);

		tv1.setText(book.get("name").toString());

		taj1 = findViewById(R.id.taj1);
		taj1.setText(book.get("matn").toString());

		// The service is started before getInit creates the player stored in the shared static
		// field.
		startBindService();
		getInit();
		
	// Read while the database is open and captured by the navigation listeners as the last valid
	// id.
	long counts = db.getBooksCount();
		db.close();

		// Hardware volume keys then change the music stream, the same stream the volume bar in
		// initControls controls.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// initControls runs before seekUpdation because the tick loop started there reads seek_bar
		// and player, which getInit has just set.
		initControls();

		seekUpdation();
		nex = findViewById(R.id.nexno);
		pre = findViewById(R.id.preno);
		esht = findViewById(R.id.esht);
		rep = findViewById(R.id.rep);
		back = findViewById(R.id.back);

		rep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Applies to the current player at once; getInit carries the flag to players
				// created later.
				if (isRepeat == true) {
					isRepeat = false;
					Toast.makeText(getApplicationContext(), "تکرار خاموش شد",
							Toast.LENGTH_SHORT).show();
					player.setLooping(false);
					rep.setImageResource(R.drawable.repoff);
				} else {
					isRepeat = true;
					Toast.makeText(getApplicationContext(), "تکرار روشن شد",
							Toast.LENGTH_SHORT).show();
					player.setLooping(true);
					rep.setImageResource(R.drawable.repon);
				}
			}
		});

		favicon = findViewById(R.id.favicon);
		// getBookContent gives "fav" as the id of the star drawable that matches the row's state.
		favicon.setImageResource(Integer.parseInt(book.get("fav").toString()));

		favicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.open();
				// Reads the state from the database rather than from book, whose "fav" value is
				// not refreshed after a toggle, so repeated taps keep alternating correctly.
				int bookId = Integer.parseInt(book.get("id").toString());
				if (db.getBookFavoriteState(bookId) == 1) {
					db.setBookFavoriteState(bookId, 0);
					favicon.setImageResource(R.drawable.star);
					Toast.makeText(getApplicationContext(),
							"از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT)
							.show();
				} else {
					db.setBookFavoriteState(bookId, 1);
					favicon.setImageResource(R.drawable.favon);
					Toast.makeText(getApplicationContext(),
							"به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT)
							.show();
				}
				db.close();
			}
		});
	
		esht.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw resource name equals the row's "save" value; the audio is copied to the
                // app's external files folder as that name plus ".mp3" before sharing.
                int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
 				File outFile = new File(getExternalFilesDir(null), book.get("save").toString() + ".mp3");

				try {
                    InputStream in = getResources().openRawResource(resID);
                    FileOutputStream out = new FileOutputStream(outFile);

                    byte[] buff = new byte[1024];
                    int read = 0;

                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }

                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
              
              // The authority string must match the FileProvider declared for the app. From N on,
              // a content uri with a read grant is shared; earlier versions get a plain file uri.
              Uri fileUri = FileProvider.getUriForFile(
		            Ayat.this,
		            "hava.aliye.music.fileprovider",outFile); 
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("audio/*");
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
				} else {
					share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+outFile));
				}
				startActivity(Intent.createChooser(share, "اشتراک صدا"));
                
            }
        });

		nex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the last id only a toast appears; otherwise the current track is stopped, the
				// next row loaded and a new player created and started.
				if (Page1 >= counts) {
					Toast.makeText(getApplicationContext(), "آهنگ آخر",Toast.LENGTH_SHORT).show();
				} else {
					if (player.isPlaying()) {
						player.stop();
						player.reset();
					}

					db.open();
					Page1 = Page1 +1;
					book = db.getBookContent(String.valueOf(Page1));

					tv1.setText(book.get("name").toString());
					taj1.setText(book.get("matn").toString());
					favicon.setImageResource(Integer.parseInt(book.get("fav").toString()));
					getInit();
					player.start();

					db.close();

					// this method will reset audio and start it automatically
					player.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
					
							// When an automatic advance reaches the last id, nothing more is
							// loaded; otherwise the next row is loaded and played.
							if (Page1 >= counts) {

							} else {
								player.reset();
							
								db.open();
								Page1 = Page1 +1;
								book = db.getBookContent(String.valueOf(Page1));

								tv1.setText(book.get("name").toString());
								taj1.setText(book.get("matn").toString());
								favicon.setImageResource(Integer.parseInt(book.get("fav").toString()));
								getInit();
								player.start();
								db.close();

							}
							// getInit released the player this listener was set on and created a
							// new one, so the listener registers itself on the new instance to
							// keep chaining after each track.
							player.setOnCompletionListener(this);
						}
					});

				}
			}
		});

		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 1 is the first track; below that only a toast appears.
				if (Page1 > 1) {
					if (player.isPlaying()) {
						player.stop();
						player.reset();
					}
					db.open();
					Page1 = Page1 -1;
					book = db.getBookContent(String.valueOf(Page1));

					tv1.setText(book.get("name").toString());
					taj1.setText(book.get("matn").toString());
					favicon.setImageResource(Integer.parseInt(book.get("fav").toString()));
					getInit();
					player.start();
					db.close();
					// this method will reset audio and start it automatically
					player.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							// move on to the next track when this one ends
							if (Page1 >= counts) {

							} else {
								player.reset();

								db.open();
								Page1 = Page1 +1;
								book = db.getBookContent(String.valueOf(Page1));

								tv1.setText(book.get("name").toString());
								taj1.setText(book.get("matn").toString());
								favicon.setImageResource(Integer.parseInt(book.get("fav").toString()));
								getInit();
								player.start();
								db.close();

								player.setOnCompletionListener(this);
							}
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "آهنگ اول",Toast.LENGTH_SHORT).show();
				}
			
			}

		});

		tv = findViewById(R.id.txtStatee);
		tv.setText("playing...");

		// Display settings come from the "setting" preferences: a font file name in assets (the
		// ".ttf" extension is added here), text size, line spacing and the two colours.
		sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
		font = sp.getString("font?", "Iransans");
		my_font = Typeface.createFromAsset(getAssets(), font + ".ttf");
		size = sp.getInt("size", 20);
	    space = sp.getInt("space", 1);
	    color = sp.getInt("color", Color.rgb(233, 244, 255));
	    colorha = sp.getInt("colorha", Color.BLACK);
	   
		taj1.setTextSize(size);
		// Adds space pixels of extra spacing and multiplies line height by 1.3.
		taj1.setLineSpacing(space, 1.3f);
		taj1.setTypeface(my_font);
		taj1.setTextColor(colorha);
		taj1.setBackgroundColor(color);
		
		// Keeping the screen on is the default when the preference has never been set.
		rushan = sp.getBoolean("rushan?", true);
		if (rushan) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		 ImageView bell = findViewById(R.id.bell);
         bell.setOnClickListener(new OnClickListener() {
			 @SuppressLint("NewApi")
			 @Override
			 public void onClick(View view) {
				// From Q on, no storage permission is requested; the dialog opens at once and the
				// chosen method writes the audio through the content resolver.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				 final Dialog dl = new Dialog(Ayat.this,R.style.custt_dialog);
				 dl.setTitle("تنظیم به عنوان");
				 dl.setContentView(R.layout.rington);
				 dl.show();
				 Context context = getApplicationContext();
				 boolean permission = true;
				 // setActualDefaultRingtoneUri needs the write-settings grant, so without it the
				 // system screen for that grant opens; until it is granted each option in the
				 // dialog returns false and shows nothing.
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					 permission = Settings.System.canWrite(context);
				 }
				 if (!permission) {
					 Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					 intent.setData(Uri.parse("package:" + context.getPackageName()));
					 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 startActivity(intent);
				 }
				 
						 TextView ringText = dl.findViewById(R.id.ring);
						 TextView alarmText = dl.findViewById(R.id.alarm);
						 TextView notifyText = dl.findViewById(R.id.notify);
						 ringText.setOnClickListener(new OnClickListener() {
							 @Override
							 public void onClick(View v) {
								 if (setRingtone()) {
									 Toast.makeText(getApplicationContext(), "به عنوان صدای زنگ تنظیم شد",Toast.LENGTH_SHORT).show();
								 }
							 }
						 });
						 alarmText.setOnClickListener(new OnClickListener() {
							 @Override
							 public void onClick(View v) {
								 if (setAlarm()) {
									 Toast.makeText(getApplicationContext(), "به عنوان صدای هشدار تنظیم شد",Toast.LENGTH_SHORT).show();
								 }
							 }
						 });
						 notifyText.setOnClickListener(new OnClickListener() {
							 @Override
							 public void onClick(View v) {
								 if (setNotify()) {
									 Toast.makeText(getApplicationContext(), "به عنوان صدای اعلان ها تنظیم شد",Toast.LENGTH_SHORT).show();
								 }
							 }
						 });

                 }
				 // Below Q there are three paths: if a rationale is due, explain and then request;
				 // if the permission was asked before and no rationale is due, send the user to
				 // the app details page; otherwise request directly. If already granted, the
				 // dialog opens through proceedAfterPermission.
				 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
				 if (ActivityCompat.checkSelfPermission(Ayat.this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {
					 if (ActivityCompat.shouldShowRequestPermissionRationale(Ayat.this, permissionsRequired[0])) {
						 AlertDialog.Builder builder = new AlertDialog.Builder(Ayat.this);
						 builder.setTitle("مجوز برنامه");
						 builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
						 builder.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 dialog.cancel();
								 ActivityCompat.requestPermissions(Ayat.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
							 }
						 });
						 builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 dialog.cancel();
							 }
						 });
						 builder.show();
					 } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
						 AlertDialog.Builder builder = new AlertDialog.Builder(Ayat.this);
						 builder.setTitle("مجوز های برنامه");
						 builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
						 builder.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
							 @SuppressLint("InlinedApi")
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 dialog.cancel();
								 // Tells onPostResume and onActivityResult that the user went to
								 // settings, so returning with the grant opens the dialog.
								 sentToSettings = true;
								 Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								 Uri uri = Uri.fromParts("package", getPackageName(), null);
								 intent.setData(uri);
								 startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
							 }
						 });
						 builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 dialog.cancel();
							 }
						 });
						 builder.show();
					 } else {
						 ActivityCompat.requestPermissions(Ayat.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
					 }

					 // Marked after every check of a missing permission, so the next tap takes the
					 // settings-page branch when no rationale is due.
					 SharedPreferences.Editor editor = permissionStatus.edit();
					 editor.putBoolean(permissionsRequired[0], true);
					 editor.commit();
				 } else {
					 proceedAfterPermission();
				 }
				 }
			 }
		 });
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}
	/**
	 * Starts NotificationService with the action string "startforeground"; startService is used,
	 * so nothing is bound to this activity.
	 */
	public void startBindService() {
		serviceIntent = new Intent(this, NotificationService.class);
		serviceIntent.setAction("startforeground");
		startService(serviceIntent);
	}
	
	/**
	 * Registers the current track in MediaStore as a ringtone and makes it the default ringtone.
	 * Returns false, leaving the default unchanged, when the write-settings grant is missing, and
	 * when copying the audio fails on Q and later.
	 */
	@SuppressLint("NewApi") public boolean setRingtone() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			return false;
		}
		 File outFile = new File(getExternalFilesDir(null), book.get("save").toString() + ".mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, book.get("save").toString());
		values.put(MediaStore.MediaColumns.SIZE, outFile.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		// The file path column is written only before Q; from Q on, MediaStore picks the location
		// and the bytes are written through openOutputStream below.
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
			values.put(MediaStore.Audio.Media.DATA, outFile.getAbsolutePath());
		}
		values.put(MediaStore.Audio.AudioColumns.DURATION, 590);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
		Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
				int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
				InputStream is = getResources().openRawResource(resID);
				// Sizes the buffer from available() and fills it with one read before writing it
				// to the new entry.
				byte[] data = new byte[is.available()];
				is.read(data);
				os.write(data);
				is.close();
				os.close();
			} catch (IOException e) {
			   return false;
			}
            // Needs the write-settings grant checked at the top.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
		} else {
			// Before Q, any existing entry with the same file path is deleted first, so repeated
			// use replaces the row instead of adding one beside it; the new entry's uri becomes
			// the default.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			 getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{outFile.getAbsolutePath()});
			Uri newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
			Uri newUri1 = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			getContentResolver().insert(newUri1, values);
		}
       
		return true;
	}
	
	/**
	 * Same steps as setRingtone, but the entry is flagged as an alarm and set as the default alarm
	 * sound; it returns false when the write-settings grant is missing or the copy fails.
	 */
	@SuppressLint("NewApi") 
	private boolean setAlarm() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			return false;
		}
		 File outFile = new File(getExternalFilesDir(null), book.get("save").toString() + ".mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, book.get("save").toString());
		values.put(MediaStore.MediaColumns.SIZE, outFile.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
			values.put(MediaStore.Audio.Media.DATA, outFile.getAbsolutePath());
		}
		values.put(MediaStore.Audio.AudioColumns.DURATION, 590);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
				int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
				InputStream is = getResources().openRawResource(resID);
				byte[] data = new byte[is.available()];
				is.read(data);
				os.write(data);
				is.close();
				os.close();
			} catch (IOException e) {
                return false;
			}
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
		} else {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{outFile.getAbsolutePath()});
			Uri newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
			Uri newUri1 = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			getContentResolver().insert(newUri1, values);
		}
				return true;
	}

	/**
	 * Same steps as setRingtone, but flagged as a notification sound and set as the default
	 * notification sound, with the same false results.
	 */
	@SuppressLint("NewApi") 
	private boolean setNotify() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			return false;
		}
		File outFile = new File(getExternalFilesDir(null), book.get("save").toString() + ".mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, book.get("save").toString());
		values.put(MediaStore.MediaColumns.SIZE, outFile.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			values.put(MediaStore.Audio.Media.DATA, outFile.getAbsolutePath());
		}
		values.put(MediaStore.Audio.AudioColumns.DURATION, 590);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
				int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
				InputStream is = getResources().openRawResource(resID);
				byte[] data = new byte[is.available()];
				is.read(data);
				os.write(data);
				is.close();
				os.close();
			} catch (IOException e) {
                return false;
			}
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
		}  else {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{outFile.getAbsolutePath()});
			Uri newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
			Uri newUri1 = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
			getContentResolver().insert(newUri1, values);
		}
            return true;
	}

	/**
	 * Links the volume bar to the music stream: its max is the stream's maximum index and its
	 * start position the current volume.
	 */
	private void initControls()
	{
		try
		{
			volumeSeekbar = findViewById(R.id.seekBar22);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// Flags 0 change the volume without showing the system volume panel.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0);
				}
			});		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Loads the raw resource named by the row's "save" column into a new prepared player, which
	 * loops while repeat is on. It releases the previous player and stores the new one in the static
	 * field shared with NotificationService, and everything after this call uses the new instance.
	 */
	public void getInit() {
		seek_bar = findViewById(R.id.seekBar11);
		int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
		if (player != null) {
			player.release();
		}
		// MediaPlayer.create returns an already prepared player, so start can follow directly in
		// the navigation handlers.
		player = MediaPlayer.create(this, resID);
		player.setLooping(isRepeat);
		pause_button = findViewById(R.id.image44);
		play_button = findViewById(R.id.image33);
		// Using the duration as max lets seek bar progress be passed straight to seekTo.
		seek_bar.setMax(player.getDuration());

		// Both buttons route to this activity's onClick, which tells them apart by view id.
		pause_button.setOnClickListener(this);
		play_button.setOnClickListener(this);

	}



	@Override
	public void onClick(View view) {
		TextView tv = findViewById(R.id.txtStatee);
		switch (view.getId()) {
		case R.id.image33:
			player.start();
			tv.setText("playing...");
			break;
		case R.id.image44:
			player.pause();

			tv.setText("pause");
			break;
		}
	}

	/**
	 * Each tick first calls seekUpdation, which moves the bar and schedules the next tick, then
	 * fills the labels. Example: a duration of 125000 ms gives 2 minutes and 125 - 120 = 5
	 * seconds, shown as "2 : 5 " with no zero padding.
	 */
	Runnable run = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			seekUpdation();
			finalTime = player.getDuration();
			startTime = player.getCurrentPosition();
			finalTimeText.setText(String.format(
							"%d : %d ",
							TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
							TimeUnit.MILLISECONDS.toSeconds((long) finalTime)
									- TimeUnit.MINUTES
											.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
			startTimeText.setText(String.format("%d : %d ",
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes((long) startTime))));

		}
	};

	/**
	 * Sets the bar and posts run 100 ms later; run calls back here, so the loop keeps running
	 * until onDestroy removes the pending run. The listener is set again on each tick, replacing
	 * the previous one.
	 */
	public void seekUpdation() {
		seek_bar.setProgress(player.getCurrentPosition());
		seekHandler.postDelayed(run, 100);
		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar seek_bar) {
					
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seek_bar) {
				
						
					}
					
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress,
							boolean fromUser) {
						// Only user drags seek; the bar's own updates from each tick pass fromUser
						// false, so they never move playback.
						if (fromUser) 
					{
							player.seekTo(progress);
							seek_bar.setProgress(progress);
						}
					}
				});
	}
	
	/**
	 * Set when the user is sent to the app details page and cleared by whichever of
	 * onActivityResult or onPostResume sees it first.
	 */
	private boolean sentToSettings = false;
	/**
	 * Only the first entry is checked or used for the rationale decision.
	 */
	String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
	@SuppressLint("NewApi") 
	private void proceedAfterPermission() {
		final Dialog dl = new Dialog(Ayat.this,R.style.custt_dialog);
		dl.setTitle("تنظیم به عنوان");
		dl.setContentView(R.layout.rington);
		dl.show();
		Context context = getApplicationContext();
		boolean permission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permission = Settings.System.canWrite(context);
		}
		if (!permission) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		TextView ringText = dl.findViewById(R.id.ring);
		TextView alarmText = dl.findViewById(R.id.alarm);
		TextView notifyText = dl.findViewById(R.id.notify);

		// copy the raw audio into the app's external files folder
		int resID = getResources().getIdentifier(book.get("save").toString(), "raw", getPackageName());
		File outFile = new File(getExternalFilesDir(null), book.get("save").toString() + ".mp3");
		try	{
			InputStream in = getResources().openRawResource(resID);
			FileOutputStream out = new FileOutputStream(outFile);
			byte[] buff = new byte[1024];
			int read = 0;
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ringText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setRingtone()) {
					Toast.makeText(getApplicationContext(),"به عنوان صدای زنگ تنظیم شد",Toast.LENGTH_SHORT).show();
				}
			}
		});
		alarmText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setAlarm()) {
					Toast.makeText(getApplicationContext(),"به عنوان صدای هشدار تنظیم شد",Toast.LENGTH_SHORT).show();
				}
			}
		});
		notifyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (setNotify()) {
					Toast.makeText(getApplicationContext(),"به عنوان صدای اعلان ها تنظیم شد",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	@Override
	@SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            boolean allgranted = false;
            // The flag ends true only if every result is granted; an empty result array, as when
            // the request is interrupted, leaves it false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            if (allgranted) {
                proceedAfterPermission();
            } else if(ActivityCompat.shouldShowRequestPermissionRationale(Ayat.this, permissionsRequired[0])){

                AlertDialog.Builder builder = new AlertDialog.Builder(Ayat.this);
                builder.setTitle("مجوز های برنامه");
                builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");

                builder.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Ayat.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                Toast.makeText(getBaseContext(), "نمی تواند مجوز را بگیرد", Toast.LENGTH_LONG).show();

            }
        }
    }
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles the return from the app details page opened when the user was asked to grant the
        // permission there.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // onPostResume follows; the flag is cleared so it does not open the dialog again.
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(Ayat.this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }
	@Override
    protected void onPostResume() {
        super.onPostResume();

        if (sentToSettings) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(Ayat.this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

	@Override
	protected void onDestroy() {
		// The player is left as is here; it stays in NotificationService's static field.
		super.onDestroy();
		// Ends the 100 ms update loop, which would otherwise keep this screen and its views alive.
		seekHandler.removeCallbacks(run);
	}

	@Override
	public void onBackPressed() {
    finish();
	}
	
}
