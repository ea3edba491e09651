/*
 * Plays the current page's raw audio track as an Android service and controls it from a
 * notification. onCreate builds the player through getInit, starts it, reads the page count from
 * the database and requests audio focus, pausing if focus is not granted. Button taps come back as
 * start intents, which onStartCommand passes to handleNotification to toggle playback, step the
 * page or shut down. Page state lives in static fields of Ayat that the activity shares. Each
 * track change updates Ayat.Page1, reloads Ayat.book, refreshes Ayat's views and rebuilds the
 * player. The "startforeground" action must arrive before "play", because showNotification creates
 * the RemoteViews that the play case and updateNotification write to.
 */
package hava.aliye.music;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * Plays the raw audio track for the current Ayat.Page1 and keeps it in a foreground notification
 * with play, previous, next and stop buttons. Page numbers run from 1 to counts.
 */
public class NotificationService extends Service {
	/**
	 * Static, and replaced by getInit for every track, so any listener must be attached again to
	 * each new instance.
	 */
	public static  MediaPlayer player;
	/**
	 * Used both to create the channel on API 26+ and by the NotificationCompat builder, so both
	 * must use the same value.
	 */
	String CHANNEL_ID = "notifbala";
	PendingIntent pendingIntent;
	/**
	 * Null until showNotification runs.
	 */
	RemoteViews notificationLayout;
	NotificationManagerCompat notificationManager;
	/**
	 * Number of pages, read once in onCreate. It is the upper bound for "next" and for
	 * auto-advance.
	 */
	private long counts;
	
	/**
	 * Guards the focus-result flags written after requestAudioFocus.
	 */
	final Object focusLock = new Object();
	boolean playbackDelayed = false;
	boolean playbackNowAuthorized = false;
	boolean resumeOnFocusGain = false;
	
	//------------------------------------------api 26-------------------------------------------------------------------
	AudioAttributes playbackAttributes;
	/**
	 * Built only on API 26+. onDestroy abandons this same object, so it must be the one that was
	 * requested.
	 */
	AudioFocusRequest focusRequest;
	
	//------------------------------------------------------------------------------------------------
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@SuppressLint("NewApi")
		@Override
		public void onAudioFocusChange(int focusChange) {
		    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				player.pause();
				Ayat.tv.setText("pause");
		    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
		    	player.pause();
		    	Ayat.tv.setText("pause");
		    }
		} 
	};

	@Override
	@SuppressLint("NewApi")
	public void onCreate(){
		super.onCreate();
		// Creates the player from Ayat.book, so Ayat.book must already hold the current page
		// before start is called.
		getInit();
		player.start();
		
		Ayat.db.open();
		counts = Ayat.db.getBooksCount();
		Ayat.db.close();
		
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				 // Auto-advance stops at the last page. For example, with counts 18 and Page1 18,
				 // nothing new is loaded.
				 if(Ayat.Page1<counts)
				 {
					 player.reset();
					 Ayat.db.open();
					 Ayat.Page1++;
					 Ayat.book = Ayat.db.getBookContent(""+Ayat.Page1);
					 Ayat.tv1.setText(Ayat.book.get("name").toString());
					 Ayat.taj1.setText(Ayat.book.get("matn").toString());
					 Ayat.favicon.setImageResource(Integer.parseInt(Ayat.book.get("fav").toString()));
					 getInit();
					 player.start();
					 Ayat.db.close();
				 }
				 // getInit may have replaced the player, and a new MediaPlayer has no listener, so
				 // this attaches the listener again to keep auto-advance chained from track to
				 // track.
				 player.setOnCompletionListener(this);
			}});
		
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				playbackAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_MEDIA)
						.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.build();

				focusRequest =
						new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
								.setAudioAttributes(playbackAttributes)
								.setAcceptsDelayedFocusGain(true)
								.setOnAudioFocusChangeListener(afChangeListener)
								.build();


				// The result is recorded under focusLock. Playback was already started above, and is
				// paused below unless focus was granted.
				int res = Ayat.audioManager.requestAudioFocus(focusRequest);
				synchronized (focusLock) {
					if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
						playbackNowAuthorized = false;
					} else if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
						playbackNowAuthorized = true;
					} else if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
						playbackDelayed = true;
						playbackNowAuthorized = false;
					}
				}


				// On API 26+ a notification needs an existing channel with CHANNEL_ID. The
				// channel's sound is cleared so that the frequent updates from updateNotification
				// stay silent.
				CharSequence name = getString(R.string.app_name);
				String description = getString(R.string.app_name);
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
				channel.setDescription(description);
				channel.setSound(null, null);
				NotificationManager notificationManager = getSystemService(NotificationManager.class);
				notificationManager.createNotificationChannel(channel);
			}
			else {
				// Request audio focus for playback, this registers the afChangeListener
				playbackNowAuthorized = Ayat.audioManager.requestAudioFocus(afChangeListener,
						// Use the music stream.
						AudioManager.STREAM_MUSIC,
						// Request permanent focus.
						AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			}	
			// A delayed grant also reaches this point, because it leaves playbackNowAuthorized
			// false.
			if (!playbackNowAuthorized) {
				player.pause();
				Ayat.tv.setText("pause");
			}
			
			
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		  if(player == null)
			{
			   player.start();
			   handleNotification(intent);
			
             }
		  else
		  {
			  handleNotification(intent); 
		  }
		  
		  
		  
		// Not recreated after it is killed: the new process would have no track for onCreate to load,
		// and a recreated sticky service would get a null intent.
		return START_NOT_STICKY;
	}
	
	private void handleNotification(Intent intent)
	{
		// An intent without an action only returns START_NOT_STICKY and does nothing else.
		if(intent.getAction() != null)
		{
			switch(intent.getAction())
			{
			case "play":
				// Toggles playback and swaps the button drawable: puaz while paused, plai while
				// playing. The notification is then rebuilt so the change shows.
				if(player.isPlaying())
				{
					player.pause();
					notificationLayout.setImageViewResource(R.id.playnotify, R.drawable.puaz);
					updateNotification();
					Ayat.tv.setText("pause");
				}
				else
				{
					player.start();
                         notificationLayout.setImageViewResource(R.id.playnotify, R.drawable.plai);
                         updateNotification();
                         Ayat.tv.setText("playing...");
				}
				 
				break;
				
			case "next":
 				 // With counts 18 and Page1 17, the page becomes 18 and its track loads. At 18 a
 				 // short toast is shown instead.
 				 if(Ayat.Page1<counts)
 				 {
 					 if(player.isPlaying())
 					  {player.stop();
 					  player.reset();
 					  }
 					 Ayat.db.open();
 					 Ayat.Page1++;
 					 // The database is looked up by the page number given as a string.
 					 Ayat.book = Ayat.db.getBookContent(""+Ayat.Page1);
 					 Ayat.tv1.setText(Ayat.book.get("name").toString());
 					 Ayat.taj1.setText(Ayat.book.get("matn").toString());
 					 Ayat.favicon.setImageResource(Integer.parseInt(Ayat.book.get("fav").toString()));
 					 getInit(); 
 					 player.start();
 					 Ayat.db.close();
 					 // The player from getInit has no completion listener yet, so auto-advance is
 					 // installed on it here.
 					 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
 						@Override
 						public void onCompletion(MediaPlayer mp) {
 							 if(Ayat.Page1<counts)
 							 {
 								 player.reset();
 								 Ayat.db.open();
 								 Ayat.Page1++;
 								 Ayat.book = Ayat.db.getBookContent(""+Ayat.Page1);
 								 Ayat.tv1.setText(Ayat.book.get("name").toString());
 								 Ayat.taj1.setText(Ayat.book.get("matn").toString());
 								 Ayat.favicon.setImageResource(Integer.parseInt(Ayat.book.get("fav").toString()));
 								 getInit();
 								 player.start();
 								 Ayat.db.close();
 							 }
 							 player.setOnCompletionListener(this);
 						}});
 				 }
 				 else
 				 {
 					 Toast.makeText(getApplicationContext(), "آهنگ آخر", Toast.LENGTH_SHORT).show();
 				 }
				break;
				
			case "prev":
				// Page numbers do not go below 1. With Page1 2, the page becomes 1. At 1 a short
				// toast is shown.
				if(Ayat.Page1>1)
 				 {
 					 if(player.isPlaying())
 					  {
 						 player.stop();
 					     player.reset();
 					  }
 					 Ayat.db.open();
 					 Ayat.Page1--;
 					 Ayat.book = Ayat.db.getBookContent(""+Ayat.Page1);
 					 Ayat.tv1.setText(Ayat.book.get("name").toString());
 					 Ayat.taj1.setText(Ayat.book.get("matn").toString());
 					 Ayat.favicon.setImageResource(Integer.parseInt(Ayat.book.get("fav").toString()));
 					 getInit();
 					 player.start();
 					 Ayat.db.close();
 					 // Auto-advance after a "prev" still moves forward from the new page.
 					 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
 						@Override
 						public void onCompletion(MediaPlayer mp) {
 							 if(Ayat.Page1<counts)
 							 {
 								 player.reset();
 								 Ayat.db.open();
 								 Ayat.Page1++;
 								 Ayat.book = Ayat.db.getBookContent(""+Ayat.Page1);
 								 Ayat.tv1.setText(Ayat.book.get("name").toString());
 								 Ayat.taj1.setText(Ayat.book.get("matn").toString());
 								 Ayat.favicon.setImageResource(Integer.parseInt(Ayat.book.get("fav").toString()));
 								 getInit();
 								 player.start();
 								 Ayat.db.close();
 								 player.setOnCompletionListener(this);
 							 }
 						}});
 				 }
 				 else
 				 {
 					 Toast.makeText(getApplicationContext(), "آهنگ اول", Toast.LENGTH_SHORT).show();
 				 }
				break;
			
			case "stop":
				// stopSelf asks the system to destroy the service. System.exit then ends the whole
				// process.
				stopSelf();
				System.exit(0);
				 
				break;
			
			case "startforeground":
				showNotification();
				break;
			}
			
		}
	}
	
	public void getInit() {
		// Resolves the raw resource named by the book's "save" field. For example, "z3" resolves
		// to R.raw.z3.
		int resID = getResources().getIdentifier(Ayat.book.get("save").toString(), "raw", getPackageName());
		
		// Each track gets a fresh MediaPlayer, and the previous one is released. The seek bar
		// maximum is the duration in milliseconds.
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, resID);
		Ayat.seek_bar.setMax(player.getDuration());
		}
	
	
	private void showNotification() {
		  // Wires each notification button to a start intent for this service and then posts the
		  // notification.
		  notificationLayout = new RemoteViews(getPackageName(), R.layout.notification);
			  
			// Tapping the notification body opens Ayat. CLEAR_TOP with SINGLE_TOP reuses an
			// existing instance instead of stacking a new one.
			Intent notificationIntent = new Intent(this, Ayat.class);
			notificationIntent.setAction("main");
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		    Intent playIntent = new Intent(this, NotificationService.class);
		    playIntent.setAction("play");
	        // All button PendingIntents use request code 0, but their actions differ, so the
	        // system keeps them apart.
	        PendingIntent pendingPlayIntent = PendingIntent.getService(this, 0, playIntent, 0);
			notificationLayout.setOnClickPendingIntent(R.id.playnotify, pendingPlayIntent);
			
			Intent rewindIntent = new Intent(this, NotificationService.class);
		    rewindIntent.setAction("prev");
	        PendingIntent pendingRewindIntent = PendingIntent.getService(this, 0, rewindIntent, 0);
			notificationLayout.setOnClickPendingIntent(R.id.rewindnotify, pendingRewindIntent);
			
			Intent forwardIntent = new Intent(this, NotificationService.class);
			forwardIntent.setAction("next");
	        PendingIntent pendingForwardIntent = PendingIntent.getService(this, 0, forwardIntent, 0);
			notificationLayout.setOnClickPendingIntent(R.id.forwardnotify, pendingForwardIntent);
			
			Intent stopIntent = new Intent(this, NotificationService.class);
			stopIntent.setAction("stop");
	        PendingIntent pendingStopIntent= PendingIntent.getService(this, 0, stopIntent, 0);
			notificationLayout.setOnClickPendingIntent(R.id.zabdar, pendingStopIntent);
			
			// The icon opens Main in a new task that replaces any existing one.
			Intent icon = new Intent(this, Main.class);
			icon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        PendingIntent pendingicon= PendingIntent.getActivity(this, 0, icon, 0);
			notificationLayout.setOnClickPendingIntent(R.id.icor, pendingicon);			
			
			updateNotification();
		   }

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		    {
			Ayat.audioManager.abandonAudioFocusRequest(focusRequest);
		    } 
		else 
		    {
		    	Ayat.audioManager.abandonAudioFocus(afChangeListener);
		    } 
		
		// The notificationManager field is set in updateNotification.
		notificationManager.cancel(1);
		player.stop();
		player.release();
	}
	
	
	 public void updateNotification() {
         // A RemoteViews change only appears after a new notify, so the whole notification is
         // rebuilt on every call. It is marked ongoing, with the content intent from
         // showNotification.
         Notification customNotification= new NotificationCompat.Builder(this, CHANNEL_ID)
         .setSmallIcon(R.drawable.ahla)
		 .setContent(notificationLayout)
		 .setPriority(NotificationCompat.PRIORITY_DEFAULT)
		 .setOngoing(true)
		 .setContentIntent(pendingIntent)
		 .build();
                	  		 
		 notificationManager = NotificationManagerCompat.from(this);  
		 notificationManager.notify(1, customNotification);	 
		 // Uses the same id 1 as notify, so the posted notification is the one that keeps the
		 // service in the foreground.
		 startForeground(1, customNotification);
         }

 	@Override
	public IBinder onBind(Intent intent) {
		// Started only: the service supports no binding.
		return null;
	}
}
