/* Stand-in for AndEngine's RatioResolutionPolicy: takes the ratio; there is no surface to fit. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
