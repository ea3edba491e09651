/*
 * Drives Ayat under Robolectric: each test opens the screen with an id extra and then builds
 * NotificationService from the service intent Ayat started. Both the screen's views and the static
 * NotificationService.player can then be checked. setUp registers a fake 125-second length for raw
 * tracks z1 to z18 so the shadow player can load them. Tests click views, fire player,
 * notification or audio-focus callbacks, and read back text, drawables, toasts, started intents
 * and settings.
 */
package hava.aliye.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2 to 13: the track screen and the service it starts, as Main or list_fav opens them. */
@RunWith(RobolectricTestRunner.class)
public class AyatTest {
	Application app;
	ActivityController<Ayat> screen;
	Ayat ayat;
	/**
	 * The service intent Ayat asked for while starting. open takes it from the shadow
	 * application's queue.
	 */
	Intent started;
	ServiceController<NotificationService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each of tracks 1 to 18 gets MediaInfo(125000, 0): a 125000 ms duration and no
		// preparation delay. The key is the android.resource URI for the raw id, matching the
		// source the shadow player records.
		for (int i = 1; i <= 18; i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://hava.aliye.music/" + raw(i)),
					new ShadowMediaPlayer.MediaInfo(125000, 0));
		}
	}

	/**
	 * Finds raw resource z<track> by name, so 2 gives the id of z2. getIdentifier gives 0 when no
	 * resource has that name.
	 */
	int raw(int track) {
		return app.getResources().getIdentifier("z" + track, "raw", app.getPackageName());
	}

	/** Opens the track screen for id, then runs the service it asked for. */
	void open(String id) {
		// setup runs create, start, post-create, resume and visible, so the screen has loaded its
		// track and asked for the service before the next line.
		screen = Robolectric.buildActivity(Ayat.class, new Intent(app, Ayat.class).putExtra("id", id)).setup();
		ayat = screen.get();
		// getNextStartedService removes the intent from the queue, so later calls see only
		// services started after this one.
		started = shadowOf(app).getNextStartedService();
		// The service is built from that same intent, so its onStartCommand sees the action Ayat
		// set; the first test expects startforeground. Flags are 0 and the start id is 1.
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
	}

	TextView text(int id) {
		return ayat.findViewById(id);
	}

	int image(int id) {
		// getCreatedFromResId gives the drawable resource the ImageView was last set from, which
		// the toggle tests compare with R.drawable ids.
		return shadowOf(((ImageView) ayat.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void trackScreenShowsTheStyledTrackAndStartsItsService() {
		// These are the keys setting.java saves: font, size, line spacing, background, text colour
		// and the keep-screen-on switch.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("font?", "koodak")
				.putInt("size", 30).putInt("space", 5).putInt("color", 0xFF112233).putInt("colorha", 0xFFEEDDCC)
				.putBoolean("rushan?", true).commit();
		open("2");

		assertEquals("آهنگ 2", text(R.id.textView1).getText().toString());
		TextView matn = text(R.id.taj1);
		assertTrue(matn.getText().toString().startsWith("متن آهنگ 2"));
		// At Robolectric's default density one sp is one pixel, so the stored size 30 reads back
		// as 30.
		assertEquals(30f, matn.getTextSize(), 0.01f);
		assertEquals(5f, matn.getLineSpacingExtra(), 0.01f);
		// The expectations tie colorha to the text colour and color to the background.
		assertEquals(0xFFEEDDCC, matn.getCurrentTextColor());
		assertEquals(0xFF112233, ((ColorDrawable) matn.getBackground()).getColor());
		assertTrue((ayat.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		assertEquals("startforeground", started.getAction());
		assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
		// Id 2 plays raw z2: the track number picks the resource.
		assertEquals(raw(2), shadowOf(NotificationService.player).getSourceResId());
		assertTrue(NotificationService.player.isPlaying());
	}

	@Test
	public void playAndPauseButtonsDriveThePlayerAndTheStatus() {
		open("1");
		// image44 is the pause button and image33 is play. Each also sets the status text.
		ayat.findViewById(R.id.image44).performClick();
		assertFalse(NotificationService.player.isPlaying());
		assertEquals("pause", text(R.id.txtStatee).getText().toString());
		ayat.findViewById(R.id.image33).performClick();
		assertTrue(NotificationService.player.isPlaying());
		assertEquals("playing...", text(R.id.txtStatee).getText().toString());
	}

	@Test
	public void positionBarSeeksAndTheTimeLabelsRefresh() {
		open("1");
		SeekBar position = ayat.findViewById(R.id.seekBar11);
		assertEquals(125000, position.getMax());
		// The listener is called directly with fromUser true, as a drag would. Idling 100 ms runs
		// Ayat's posted update, which refreshes both labels.
		shadowOf(position).getOnSeekBarChangeListener().onProgressChanged(position, 60000, true);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The check uses >= because the fake player keeps advancing while the looper idles.
		assertTrue(NotificationService.player.getCurrentPosition() >= 60000);
		// Labels are minutes, " : ", seconds and a trailing space, with no zero padding. The total
		// 125000 ms is 2 min 5 s, giving "2 : 5 ", and the 60000 ms position gives "1 : 0 ".
		assertEquals("2 : 5 ", text(R.id.textVp).getText().toString());
		assertEquals("1 : 0 ", text(R.id.textVo).getText().toString());
	}

	@Test
	public void volumeBarSetsTheMusicStream() {
		open("1");
		((SeekBar) ayat.findViewById(R.id.seekBar22)).setProgress(3);
		// The bar's progress becomes the music stream volume unchanged, so 3 gives 3.
		assertEquals(3, Ayat.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void repeatTogglesLooping() {
		open("1");
		ayat.findViewById(R.id.rep).performClick();
		assertTrue(NotificationService.player.isLooping());
		assertEquals(R.drawable.repon, image(R.id.rep));
		assertEquals("تکرار روشن شد", ShadowToast.getTextOfLatestToast());
		ayat.findViewById(R.id.rep).performClick();
		assertFalse(NotificationService.player.isLooping());
		assertEquals(R.drawable.repoff, image(R.id.rep));
		assertEquals("تکرار خاموش شد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteTogglesTheTrackInTheFavouritesList() {
		open("4");
		// A second database object reads what Ayat wrote, through the same copied file.
		database db = new database(app);
		ayat.findViewById(R.id.favicon).performClick();
		assertEquals(R.drawable.favon, image(R.id.favicon));
		assertEquals("به لیست علاقه مندی ها اضافه شد", ShadowToast.getTextOfLatestToast());
		db.open();
		// get(0) is enough because no other track is a favourite in a fresh test app.
		assertEquals("آهنگ 4", db.getTableOfFavoriteContent().get(0).get("name"));
		db.close();
		ayat.findViewById(R.id.favicon).performClick();
		assertEquals(R.drawable.star, image(R.id.favicon));
		assertEquals("از لیست علاقه مندی ها حذف شد", ShadowToast.getTextOfLatestToast());
		db.open();
		assertEquals(0, db.getTableOfFavoriteContent().size());
		db.close();
	}

	@Test
	public void nextAndPreviousLoadAndPlayTheNeighbourStoppingAtTheEnds() {
		// Starting at 16 reaches the last track in two steps. Completion moves 16 to 17 and next
		// moves to 18; another next only shows the toast; previous goes back to 17; completion
		// gives 18 again; a completion on 18 stays there.
		open("16");
		MediaPlayer previous = NotificationService.player;
		shadowOf(previous).invokeCompletionListener();
		assertEquals("آهنگ 17", text(R.id.textView1).getText().toString());
		assertEquals(raw(17), shadowOf(NotificationService.player).getSourceResId());
		// Each change of track replaces NotificationService.player, and the old player is
		// released, ending in state END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
		previous = NotificationService.player;
		ayat.findViewById(R.id.nexno).performClick();
		assertEquals("آهنگ 18", text(R.id.textView1).getText().toString());
		assertEquals(raw(18), shadowOf(NotificationService.player).getSourceResId());
		assertTrue(NotificationService.player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
		ayat.findViewById(R.id.nexno).performClick();
		assertEquals("آهنگ آخر", ShadowToast.getTextOfLatestToast());

		ayat.findViewById(R.id.preno).performClick();
		assertEquals("آهنگ 17", text(R.id.textView1).getText().toString());
		assertEquals(raw(17), shadowOf(NotificationService.player).getSourceResId());
		shadowOf(NotificationService.player).invokeCompletionListener();
		assertEquals("آهنگ 18", text(R.id.textView1).getText().toString());
		assertTrue(NotificationService.player.isPlaying());
		shadowOf(NotificationService.player).invokeCompletionListener();
		assertEquals("آهنگ 18", text(R.id.textView1).getText().toString());

		// Opening again builds a second screen and service in the same test, this time at the
		// first track, where previous only shows a toast.
		open("1");
		ayat.findViewById(R.id.preno).performClick();
		assertEquals("آهنگ اول", ShadowToast.getTextOfLatestToast());
		assertEquals("آهنگ 1", text(R.id.textView1).getText().toString());
	}

	@Test
	public void shareCopiesTheTrackAndOffersItThroughTheFileProvider() throws Exception {
		open("5");
		ayat.findViewById(R.id.esht).performClick();
		// Sharing is expected to copy raw z5 into the app's external files directory as z5.mp3.
		// The chooser then offers a content URI from the FileProvider.
		File copy = new File(app.getExternalFilesDir(null), "z5.mp3");
		// The copy's size equals the raw resource's length, so the whole track was written.
		assertEquals(app.getResources().openRawResourceFd(raw(5)).getLength(), Files.size(copy.toPath()));
		Intent chooser = shadowOf(ayat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("hava.aliye.music.fileprovider", stream.getAuthority());
	}

	@Test
	public void toneDialogPutsTheTrackInTheMediaStoreAsEachDefaultSound() {
		// With the write-settings app op refused, the bell is expected to open the system screen
		// for that permission and still show the tone dialog.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
				app.getPackageName(), AppOpsManager.MODE_ERRORED);
		open("6");
		ayat.findViewById(R.id.bell).performClick();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(ayat).getNextStartedActivity().getAction());
		android.app.Dialog tones = ShadowDialog.getLatestDialog();
		assertTrue(tones.isShowing());
		// The test expects Ayat's inserts into the external audio table to get rows 1, 2, 3 in
		// turn. A stream registered for a URI is what openOutputStream on it returns.
		Uri first = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
		shadowOf(app.getContentResolver()).registerOutputStream(first, new ByteArrayOutputStream());
		tones.findViewById(R.id.ring).performClick();
		// Without the permission, no default sound is set and no toast shows.
		assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		assertEquals(0, ShadowToast.shownToastCount());

		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
				app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		int[] choices = {R.id.ring, R.id.alarm, R.id.notify};
		String[] defaults = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
		// Each choice inserts a new row, so choice i writes row i+1. That row's URI becomes the
		// matching default: ring sets RINGTONE, alarm sets ALARM_ALERT and notify sets
		// NOTIFICATION_SOUND.
		for (int i = 0; i < 3; i++) {
			Uri row = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + (i + 1));
			ByteArrayOutputStream written = new ByteArrayOutputStream();
			shadowOf(app.getContentResolver()).registerOutputStream(row, written);
			tones.findViewById(choices[i]).performClick();
			assertTrue(written.size() > 0);
			assertEquals(row.toString(), Settings.System.getString(app.getContentResolver(), defaults[i]));
		}
		// Only the latest toast is checked, the one for the notification choice.
		assertEquals("به عنوان صدای اعلان ها تنظیم شد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void belowQTheStoragePermissionIsAskedBeforeTheToneDialog() {
		open("6");
		// SDK_INT is lowered after open, so only code that runs from the bell click on sees a
		// level below Q.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		ayat.findViewById(R.id.bell).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		String[] asked = shadowOf(ayat).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

		// Request code 100 is the one the screen is expected to handle. A grant both shows the
		// tone dialog and copies z6.mp3.
		ayat.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(app.getExternalFilesDir(null), "z6.mp3").exists());

		// Asked before and refused: the app's settings screen, then one tone dialog on the way back.
		ayat.findViewById(R.id.bell).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the dialog button, which starts the app details screen
		// for a result.
		ShadowLooper.idleMainLooper();
		Intent details = shadowOf(ayat).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int shown = ShadowDialog.getShownDialogs().size();
		// The lifecycle steps as Android would around a started screen: pause and stop while
		// settings is in front, then the result, then restart to resume. The extra pause and
		// resume check that the tone dialog is shown once on the way back, not on every resume.
		screen.pause().stop();
		shadowOf(ayat).receiveResult(details, Activity.RESULT_CANCELED, null);
		screen.restart().start().resume();
		screen.pause().resume();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backClosesTheTrackScreen() {
		open("1");
		ayat.findViewById(R.id.back).performClick();
		assertTrue(ayat.isFinishing());
		screen.pause().stop().destroy();
		// After destroy, the static seekHandler must hold no pending post of ayat.run, so the
		// position updater no longer runs for the destroyed screen.
		assertFalse(Ayat.seekHandler.hasCallbacks(ayat.run));
	}

	@Test
	public void notificationControlsDriveThePlayer() {
		// Track 18 is opened so that forward reaches the end.
		open("18");
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(Ayat.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// RemoteViews.apply inflates the notification layout into real views. Each button's
		// PendingIntent then starts the service again when clicked.
		View controls = notification.contentView.apply(app, new FrameLayout(app));

		controls.findViewById(R.id.playnotify).performClick();
		// Robolectric only queues the started intent. The test runs it by hand with the next start
		// id.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		assertFalse(NotificationService.player.isPlaying());
		assertEquals("pause", text(R.id.txtStatee).getText().toString());
		View reposted = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
		ImageView play = reposted.findViewById(R.id.playnotify);
		// The notification posted after a pause shows the puaz drawable on its play button.
		assertEquals(R.drawable.puaz, shadowOf(play.getDrawable()).getCreatedFromResId());

		controls.findViewById(R.id.forwardnotify).performClick();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
		assertEquals("آهنگ آخر", ShadowToast.getTextOfLatestToast());
		controls.findViewById(R.id.rewindnotify).performClick();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
		assertEquals("آهنگ 17", text(R.id.textView1).getText().toString());
		assertTrue(NotificationService.player.isPlaying());

		controls.findViewById(R.id.icor).performClick();
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// START_NOT_STICKY means the system does not recreate the service after killing it.
		assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(new Intent("play"), 0, 5));
		MediaPlayer playing = NotificationService.player;
		service.destroy();
		// Destroying the service releases the player it held.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
	}

	@Test
	public void losingAudioFocusPauses() {
		open("1");
		// AUDIOFOCUS_LOSS sent to the listener of Ayat's latest focus request pauses playback,
		// like the pause button.
		shadowOf(Ayat.audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertFalse(NotificationService.player.isPlaying());
		assertEquals("pause", text(R.id.txtStatee).getText().toString());
	}
}
