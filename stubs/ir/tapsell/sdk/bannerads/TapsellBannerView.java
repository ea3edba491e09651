package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.view.View;

/** Stand-in for the Tapsell ad SDK's banner: an empty view that loads and shows no ad. */
public class TapsellBannerView extends View {

	public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
