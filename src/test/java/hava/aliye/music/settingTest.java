/*
 * Changes each setting on the screen and checks the preview text, then checks what is saved when
 * the screen pauses and what the reset button restores. JUnit makes a new instance for each test
 * method, so each test gets its own freshly set-up screen from the field initialisers.
 */
package hava.aliye.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class settingTest {
	ActivityController<setting> controller = Robolectric.buildActivity(setting.class).setup();
	setting screen = controller.get();
	TextView preview = screen.findViewById(R.id.setting_testtext);
	SeekBar size = screen.findViewById(R.id.setting_sb_size);
	SeekBar space = screen.findViewById(R.id.setting_sb_space);

	/** Opens the colour picker behind the given label, sets one channel bar and presses OK. */
	void pick(int label, int channel, int value) {
		// The label click opens the stub AmbilWarna picker, which is the latest AlertDialog.
		// Idling lets the posted OK handling reach the preview.
		screen.findViewById(label).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((LinearLayout) shadowOf(picker).getView()).getChildAt(channel)).setProgress(value);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choicesPreviewAndAreSavedWhenTheScreenPauses() {
		((Spinner) screen.findViewById(R.id.sett_font)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		size.setProgress(30);
		space.setProgress(6);
		// One sp is one pixel at the default test density, so progress 30 gives a size of 30.
		assertEquals(30f, preview.getTextSize(), 0.01f);
		assertEquals(6f, preview.getLineSpacingExtra(), 0.01f);

		// Channel 2 is red, so red 0 over the starting background gives rgb(0, 244, 255).
		pick(R.id.setting4, 2, 0);
		assertEquals(Color.rgb(0, 244, 255), ((ColorDrawable) preview.getBackground()).getColor());
		// Channel 4 is blue, so blue 255 over the black starting text gives Color.BLUE.
		pick(R.id.setting5, 4, 255);
		assertEquals(Color.BLUE, preview.getCurrentTextColor());

		ImageView keepOn = screen.findViewById(R.id.setting7);
		keepOn.performClick();
		// One click turns keep-screen-on off, shown by the ofh drawable and saved as a false
		// rushan?.
		assertEquals(R.drawable.ofh, shadowOf(keepOn.getDrawable()).getCreatedFromResId());
		assertEquals("نور صفحه بعد از مدتی خاموش می شود", ShadowToast.getTextOfLatestToast());

		// Values reach the setting file only when the screen pauses.
		controller.pause();
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
		assertEquals("koodak", saved.getString("font?", null));
		assertEquals(30, saved.getInt("size", 0));
		assertEquals(6, saved.getInt("space", 0));
		assertEquals(Color.rgb(0, 244, 255), saved.getInt("color", 0));
		assertEquals(Color.BLUE, saved.getInt("colorha", 0));
		assertEquals(false, saved.getBoolean("rushan?", true));
	}

	@Test
	public void resetRestoresTheDefaults() {
		size.setProgress(40);
		space.setProgress(9);
		pick(R.id.setting5, 4, 255);
		screen.findViewById(R.id.pishfarz).performClick();
		// Reset restores size 20, spacing 1, black text and an rgb(231, 248, 255) background.
		assertEquals(20, size.getProgress());
		assertEquals(1, space.getProgress());
		assertEquals(20f, preview.getTextSize(), 0.01f);
		assertEquals(Color.BLACK, preview.getCurrentTextColor());
		assertEquals(Color.rgb(231, 248, 255), ((ColorDrawable) preview.getBackground()).getColor());
	}
}
