package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Converts objects to and from JSON with Gson.
 */
public class JsonUtils {

	/**
	 * A null object gives an empty string rather than Gson's "null". fromJson maps that empty
	 * string back to null.
	 */
	public static String toJson(Object o) {
		Gson gson = new Gson();
		return o != null ? gson.toJson(o) : "";
	}

    /**
     * Parses the given JSON into the given type; returns null for null, empty or malformed input.
     */
    public static Object fromJson(String json, Type type) {
		Gson gson = new Gson();
        Object o = null;

        try {
            if(json != null && !"".equals(json))
			    o = gson.fromJson(json,type);
		} catch ( JsonSyntaxException e) {
			return null;
		}
        return o;
	}
}
