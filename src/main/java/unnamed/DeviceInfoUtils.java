/*
 * Supplies a device identifier string and a locale tag. mapLocaleTag turns Chinese-region codes
 * into script tags and passes other languages through unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/** Device info tools **/
public class DeviceInfoUtils {

    public static String getUdid(Context context) {

        DeviceIdGenerator generator = new DeviceIdGenerator(context);

        // A new generator is built on every call, and its result is returned as text.
        return generator.generate().toString();

    }

    public static String getDeviceLocale() {

        return mapLocaleTag(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }

    public static String mapLocaleTag(String lang, String region) {

        // The region decides, not the language: lang "en" with region "TW" still becomes
        // "zh-Hant".
        if ("TW".equals(region) || "MO".equals(region) || "HK".equals(region)) {

            lang = "zh-Hant";

        } else if ("CN".equals(region)) {

            lang = "zh-Hans";

        }

        return lang;

    }

}
