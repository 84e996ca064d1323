// Stand-in for the ad library's AdView (no registry here serves it): a plain grey View of a smart
// banner's size that holds the banner's settings and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFFDDDDDD);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the full width, 50dp high
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The ad library's loadAd throws when the ad size or ad unit id is not set; this stub accepts
	 * any state.
	 */
	public void loadAd(AdRequest request) {
		// no ad server here: nothing is loaded
	}
}
