package unnamed;

import android.content.Context;

import com.solvetec.gululu.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FontConfig {

    /** Makes Aller Regular the default font of every inflated text view. */
    public static void initCalligraphy(Context context) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Aller_Rg.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
