/*
 * Stores a successful pairing and classifies pairing responses for PairPresenter. A single shared
 * instance holds the data manager given on first use. savePairResult updates or creates the
 * current cup, marks the current child as having a cup, and stores the returned SSID and a
 * completed-setup flag. classifyPairResponse turns a response's status and error code into 0 to 3.
 */
package com.solvetec.gululu.modules.cup;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.PairResponse;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;

import unnamed.DataManager;

public class PairResultHandler {
    private static PairResultHandler instance;
    private DataManager cupRepository;

    private PairResultHandler(DataManager repository) {
        cupRepository = repository;
    }

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static PairResultHandler getInstance(DataManager repository) {
        if (instance == null) {
            instance = new PairResultHandler(repository);
        }
        return instance;
    }

    /**
     * save success pair result to the db
     *
     * @param childSn      the key of the child that the cup is associated with
     * @return true if pair result is saved, false otherwise
     */
    public boolean savePairResult(PairResponse pairResponse, String childSn) {
        boolean isSaved = false;
        // A null response, or a null or empty child serial, returns false without touching
        // storage.
        if (pairResponse != null && childSn != null && !childSn.isEmpty()) {
            Child child = cupRepository.getCurrentChild();
            Cup cup = cupRepository.getCurrentCup();

            // When no cup is stored yet, a new one is created and filled from the response.
            if (cup == null) {
                cup = new Cup();
            }
            cup.setX_cup_id(pairResponse.getX_cup_id());
            cup.setX_child_sn(childSn);

            child.setHas_cup(true);

            cupRepository.setSsid(pairResponse.getSsid());
            cupRepository.setCupCompleted(true);

            // The cup is saved before the child, each through the same repository.
            cupRepository.saveObject(cup);
            cupRepository.saveObject(child);
            isSaved = true;
        }
        return isSaved;
    }

    /**
     * @return 0 on success, 1 for no response or error C-007, 2 for error C-001, 3 for any other error
     */
    public int classifyPairResponse(PairResponse pairResponse) {
        int errorType = 0;
        // Starting at 1 covers the null-response case.
        int classification = 1;
        if (pairResponse != null) {
            if (TextUtils.equals(pairResponse.getStatus(), "OK")) {
                classification = 0;
            } else {
                // A null error code is treated as an empty string, which falls into the default
                // branch and becomes 3.
                switch (null != pairResponse.getError_code() ? pairResponse.getError_code() : "") {
                    case "C-001":
                        errorType = 1;
                        break;
                    case "C-007":
                        break;
                    default:
                        errorType = -1;
                        break;
                }
                // Error code maps to an intermediate type, then to the result; for example status
                // "FAIL" with "C-001" gives type 1 and result 2, while "C-007" keeps type 0, so
                // the result stays 1.
                switch (errorType) {
                    case 0:
                        break;
                    case 1:
                        classification = 2;
                        break;
                    default:
                        classification = 3;
                        break;
                }
            }
        }
        return classification;
    }
}
