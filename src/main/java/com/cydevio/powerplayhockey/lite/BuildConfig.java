package com.cydevio.powerplayhockey.lite;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
