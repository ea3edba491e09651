/*
 * Builds a plain AlertDialog with a preview strip and 0 to 255 bars for alpha, red, green and
 * blue; the alpha bar is hidden and held at 255 unless supportsAlpha is set. The real AmbilWarna
 * picker instead shows a hue bar and a saturation-value square.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the AmbilWarna colour picker library, which no registry here serves. It offers
 * the members setting.java calls: a dialog with a preview and one bar per channel (alpha only
 * when supportsAlpha) that starts at the given colour; OK hands the picked colour to onOk, and
 * cancel, or leaving the dialog, calls onCancel.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	final SeekBar[] channels = new SeekBar[4];
	final View preview;
	final boolean supportsAlpha;

	public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener) {
		this.supportsAlpha = supportsAlpha;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
		int[] values = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
		for (int i = 0; i < 4; i++) {
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress(supportsAlpha || i > 0 ? values[i] : 255);
			channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					preview.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			if (supportsAlpha || i > 0)
				layout.addView(channels[i]);
		}
		preview.setBackgroundColor(getColor());
		final AmbilWarnaDialog self = this;
		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(self, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(self);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(self);
					}
				})
				.create();
	}

	int getColor() {
		return Color.argb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress(),
				channels[3].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
