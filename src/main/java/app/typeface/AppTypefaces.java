/*
 * Loads the app's fonts from assets through Calligraphy's TypefaceUtils.load. Each method reads
 * the asset path from its own string resource, so changing a font means changing that resource,
 * not the code. The six loaders differ only in which resource they read, and each needs a Context
 * for both the assets and the string.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import com.renvozo.nortadex.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AppTypefaces {

    public static Typeface loadRegularTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_regular));
    }

    public static Typeface loadMediumTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_Medium));
    }

    public static Typeface loadOswaldTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_Oswald));
    }

    public static Typeface loadLightTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_Light));
    }

    public static Typeface loadAvenirTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_Avenvir));
    }

    public static Typeface loadAvenirHeavyTypeface(Context context){
        return TypefaceUtils.load(context.getAssets(),context.getString(R.string.common_typeface_Avenvir_Heavy));
    }

}
