package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /** count distinct numbers from 0 (inclusive) to bound (exclusive), in random order. */
    public static ArrayList<Integer> randomList(int count, int bound) {
        ArrayList<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < bound; i++) {
            all.add(i);
        }
        Collections.shuffle(all, random);
        return new ArrayList<Integer>(all.subList(0, count));
    }

    /** A number from 0 (inclusive) to n (exclusive). */
    public static int randomInt(int n) {
        return random.nextInt(n);
    }
}
