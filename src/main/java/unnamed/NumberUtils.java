/*
 * Provides lenient number parsing that falls back to 0, a dot-separated version-string helper and
 * a random distinct-digit generator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Number parsing and generation helpers.
 */
public class NumberUtils {

	/**
	 * Null, empty, non-numeric and out-of-range text all give 0, which cannot be told apart from a
	 * parsed 0.
	 */
	public static long toLong(Object o) {
		try {
			return o != null ? Long.parseLong(o.toString()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int toInt(Object o) {
		try {
			return o != null ? Integer.parseInt(o.toString()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

    /**
     *
     * Convert a dot-separated string of digits such as "1.1.3.2" into an Integer 1132
     *
     */
    public static Integer sumDotSeparated(String string) {
		Integer sum = 0;
		StringTokenizer tokenizer = new StringTokenizer(string, ".");
		
		while ( tokenizer.hasMoreTokens() ) {
			sum = (sum + Integer.valueOf(tokenizer.nextToken())) * 10;
		}

		return sum / 10;
	}

    public static ArrayList<Integer> generateDistinctDigits() {
        Random rand = new Random();
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        // Redraws on duplicates until four distinct digits 0–9 are held, kept in draw order.
        while (numbers.size() < 4) {
            int random_int = rand.nextInt(10);
            if (!numbers.contains(random_int)) {
                numbers.add(random_int);
            }
        }
        return numbers;
    }
}
