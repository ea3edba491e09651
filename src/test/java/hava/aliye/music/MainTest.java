/*
 * Starts the app through the launch intent the package manager resolves, so the test checks
 * whichever activity is declared as launcher rather than naming Main. It draws the screen with
 * native graphics into target/main.png, then checks the list contents, a row tap and both menu
 * items.
 */
package hava.aliye.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 1, and README's start command: starts the app as Android does and draws its screen to target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherListsTracksOpensTheTappedOneAndTheMenuScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("hava.aliye.music");
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// visible attaches the window so the decor view has a real size. createBitmap throws on a
		// zero width or height.
		Activity main = Robolectric.buildActivity(launcher, launch).setup().visible().get();

		View root = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ListView list = main.findViewById(R.id.tblstory);
		assertEquals(18, list.getAdapter().getCount());
		// Position 2 is the third track, and the tap below expects id "3".
		assertEquals("آهنگ 3", ((Map<String, Object>) list.getAdapter().getItem(2)).get("name"));

		// A non-null player is planted so the tap takes the stop-service branch. It is cleared
		// straight away so no stale player is left behind.
		NotificationService.player = new MediaPlayer();
		shadowOf(list).performItemClick(2);
		NotificationService.player = null;
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Intent track = shadowOf(main).getNextStartedActivity();
		assertEquals(Ayat.class.getName(), track.getComponent().getClassName());
		assertEquals("3", track.getStringExtra("id"));

		// Menu ids 1 and 2 are the ones Main adds.
		shadowOf(main).clickMenuItem(1);
		assertEquals(list_fav.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(2);
		assertEquals(setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
