package com.helpshift.support;

import java.util.Comparator;
import java.util.HashMap;

class ScoreComparator implements Comparator {
    HashMap<String, Double> scores;

    public ScoreComparator(HashMap<String, Double> scores) {
        this.scores = scores;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareScores((String)o, (String)o1);
    }

    public int compareScores(String refersId1, String refersId2) {
        Double score1 = scores.get(refersId1);
        Double score2 = scores.get(refersId2);
        // Higher scores sort first. Equal scores return 0. Both ids need
        // an entry in scores.
        return Double.compare(score2, score1);
    }


}
