/* Stand-in for the AdMob banner view: a plain banner-sized View that fetches and shows no ads. */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		mAdSize = pAdSize;
	}

	public AdView(final Context pContext, final AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
		mAdSize = AdSize.BANNER;
	}

	/**
	 * Does nothing here, while the AdMob view requests an ad and shows it.
	 */
	public void loadAd(final AdRequest pAdRequest) {
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density));
	}
}
