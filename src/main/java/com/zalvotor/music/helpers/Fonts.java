/*
 * Each getter creates its typeface from the app's assets on the first call and returns the same
 * cached object afterwards. The getters are synchronized on the class, so two threads calling at
 * once create a typeface only once. The context is used only for its assets on that first call.
 */
package com.zalvotor.music.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Roboto typefaces shipped in assets/fonts, each loaded once.
 */
public class Fonts {

	private static Typeface robotoBlack, robotoMedium, robotoLight;

	public static synchronized Typeface getRobotoBlack(Context context) {
		if (robotoBlack == null)
			robotoBlack = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
		return robotoBlack;
	}

	public static synchronized Typeface getRobotoMedium(Context context) {
		if (robotoMedium == null)
			robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
		return robotoMedium;
	}

	public static synchronized Typeface getRobotoLight(Context context) {
		if (robotoLight == null)
			robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		return robotoLight;
	}
}
