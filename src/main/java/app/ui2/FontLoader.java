/*
 * Loads two typefaces from the app's assets into static fields. Callers construct an instance only
 * for that side effect, and each construction reloads both fonts.
 */
package app.ui2;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontLoader {
    public static Typeface poetsenFont;
    public static Typeface robotoFont;

    public FontLoader(AssetManager assetManager) {
        poetsenFont = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.otf");
        robotoFont = Typeface.createFromAsset(assetManager, "fonts/Roboto-Black_74.ttf");
    }
}
