/*
 * Supplies data for the home screen's share card. It reads the parent, current child, drink log
 * and active pet through a DataManager built from the given context, and turns them into ShareView
 * calls or resource ids. showRecommendDrink and showChild push data into the view. The getters
 * return drawable, mipmap or formatted string resources chosen by pet model, habit score and a
 * localized language marker. getShareImageRes maps a pet model to a family of five share pictures
 * plus a special one, which replaces the random pick while isEventPeriod is true.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Pet;

import java.util.Date;

import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.DateUtils;

public class HomeDataPresenter {
    /**
     * Created once per presenter from the constructor's context; each method reads through it on
     * every call instead of caching results.
     */
    private DataManager dataStore;
    ShareView view;

    public HomeDataPresenter(Context context, ShareView view) {
        this.dataStore = DataManagerFactory.createDataManager(context);
        this.view = view;
    }


    /**
     * Shows today's drink log against the recommended amount in the parent's chosen unit, and
     * assumes a parent and a current child exist. Nothing is shown when there is no log or when
     * the recommendation is null or zero, so the view is only called with a nonzero target.
     */
    public void showRecommendDrink() {

        String drinkUnit = dataStore.getParent().getDrink_unit();
        Child curChild = dataStore.getCurrentChild();
        DrinkLog drinkLog = dataStore.getDrinkLog(curChild.getX_child_sn());
        Integer recommendDrinkNum = curChild.getRecommendDrinkNum(drinkUnit);
        if (drinkLog != null && recommendDrinkNum != null
                && recommendDrinkNum != 0) {
            view.showDrinkLog(drinkLog, drinkUnit, recommendDrinkNum);
        }

    }

    public void showChild() {

        view.showChild(dataStore.getCurrentChild());
    }

    /**
     * Resolves the pet through the selected child's serial rather than through getCurrentChild.
     */
    public Pet getCurrentPet() {
        String curChildSn = dataStore.getSelectedChild();
        Pet pet = dataStore.findActivePet(curChildSn);
        return pet;
    }


    /**
     * Picks a share picture resource for the active pet, which must be present because its model
     * is read without a check.
     */
    public int getShareImageRes() {
        Pet pet = getCurrentPet();

        int defaultIndex = 5;
        // Math.random() lies in [0,1), so multiplying by 5 and truncating gives 0 to 4, e.g. 0.73
        // becomes 3.65 and then 3. Index 5 is reached only through defaultIndex during the event
        // period.
        int random = (int) (Math.random() * 5);
        String petModel =  pet.getPet_model();


        int petClass = -1;
        int randomImage = -1;
        if (isEventPeriod()) {
            random = defaultIndex;
        }
        // Both generations of a pet share one picture family: NINJI and NINJI2 map to 0 and 1,
        // PURPIE and PURPIE2 to 2 and 3, SANSA and SANSA2 to 4 and 5, and DONNY2 to 6. Any other
        // model leaves petClass at -1, so no case below matches and -1 is returned.
        switch (petModel) {
            case "NINJI2":
                petClass = 1;
                break;

            case "PURPIE":
                petClass = 2;
                break;

            case "SANSA2":
                petClass = 5;
                break;

            case "NINJI":
                petClass = 0;
                break;

            case "SANSA":
                petClass = 4;
                break;

            case "PURPIE2":
                petClass = 3;
                break;

            case "DONNY2":
                petClass = 6;
                break;

        }

        switch (petClass) {
            case 0:
            case 1:
                randomImage = getNinjiImage(random);
                break;

            case 2:
            case 3:
                randomImage = getPurpieImage(random);
                break;

            case 4:
            case 5:
                randomImage = getSansaImage(random);
                break;

            case 6:
                randomImage = getDonnyImage(random);
                break;
        }

        return randomImage;
    }

    /**
     * Index 0 to 4 selects one of the five ordinary pictures, 5 selects the special one, and any
     * other index yields -1. The Sansa, Purpie and Donny helpers below use the same table.
     */
    private int getNinjiImage(int random) {

        int share;
        switch (random) {
            case 0:
                share = R.drawable.ninji_share01;
                break;
            case 1:
                share = R.drawable.ninji_share02;
                break;
            case 2:
                share = R.drawable.ninji_share03;
                break;

            case 3:
                share = R.drawable.ninji_share04;
                break;
            case 4:
                share = R.drawable.ninji_share05;
                break;
            case 5:
                share = R.drawable.ninji_special;
                break;
            default:
                share = -1;
                break;
        }
        return share;
    }

    private int getSansaImage(int random) {
        int share;
        switch (random) {
            case 0:
                share = R.drawable.sansa_share01;
                break;
            case 1:
                share = R.drawable.sansa_share02;
                break;
            case 2:
                share = R.drawable.sansa_share03;
                break;

            case 3:
                share = R.drawable.sansa_share04;
                break;
            case 4:
                share = R.drawable.sansa_share05;
                break;
            case 5:
                share = R.drawable.sansa_special;
                break;
            default:
                share = -1;
                break;
        }
        return share;
    }

    private int getPurpieImage(int random) {
        int share;
        switch (random) {
            case 0:
                share = R.drawable.purpie_share01;
                break;
            case 1:
                share = R.drawable.purpie_share02;
                break;
            case 2:
                share = R.drawable.purpie_share03;
                break;

            case 3:
                share = R.drawable.purpie_share04;
                break;
            case 4:
                share = R.drawable.purpie_share05;
                break;
            case 5:
                share = R.drawable.purpie_special;
                break;
            default:
                share = -1;
                break;
        }
        return share;
    }

    private int getDonnyImage(int random) {
        int share;
        switch (random) {
            case 0:
                share = R.drawable.donny_share01;
                break;
            case 1:
                share = R.drawable.donny_share02;
                break;
            case 2:
                share = R.drawable.donny_share03;
                break;

            case 3:
                share = R.drawable.donny_share04;
                break;
            case 4:
                share = R.drawable.donny_share05;
                break;
            case 5:
                share = R.drawable.donny_special;
                break;
            default:
                share = -1;
                break;
        }
        return share;
    }

    /**
     * Reads the score from the current child on each call; getScoreBadge and getScorePercentText
     * both go through it.
     */
    public int getHabitScore() {
        int score = dataStore.getCurrentChild().getHabitScore();
        return score;
    }

    /**
     * Badge bands are exactly 100, then 90 to 99, 80 to 89 and 70 to 79. Everything below 70 gets
     * the oops badge, which is also the initial value.
     */
    public int getScoreBadge() {
        int score = getHabitScore();
        int badge = R.mipmap.oops;
        if (score == 100){
            badge = R.mipmap.the_legend;
        } else if (score >=90){
            badge = R.mipmap.super_star;
        }else if (score >=80){
            badge = R.mipmap.your_rock;
        }else if (score >=70){
            badge = R.mipmap.goodjob;
        }else {
            badge = R.mipmap.oops;
        }

        return badge;
    }

    public String getScorePercentText(Context context) {
        int score = getHabitScore();

        // Scales the 60 to 100 range onto 0 to 100 with integer division. For example, a score of
        // 85 gives 25*100/40 = 62, 70 gives 25 and 100 gives 100, while scores below 60 give
        // negative values.
        int percent = (score - 60) * 100 / 40;
        // Default text for scores of 60 or less. The band checks below run from highest to lowest,
        // so the first match wins, and the chosen string is used as a format pattern with percent
        // as its argument.
        String percentText = context.getString(R.string.score_percent_60_info);
        if (score == 100) {
            percentText = context.getString(R.string.score_percent_100_info);
        } else if (score >= 90) {
            percentText = context.getString(R.string.score_up_percent_90_info);

        } else if (score >= 80) {
            percentText = context.getString(R.string.score_up_percent_80_info);

        } else if (score >= 70) {
            percentText = context.getString(R.string.score_up_percent_70_info);

        } else if (score >= 61) {
            percentText = context.getString(R.string.score_up_percent_61_info);

        }
        return String.format(percentText,percent);
    }

    public int getSloganRes(Context context) {
        // The marker comes from a string resource, so Android's locale resolution decides it.
        // "zh_s" and "zh_t" select the two Chinese slogan images, and anything else keeps English.
        String lang = context.getString(R.string.slogan_lang);
        int res = R.mipmap.slogan_en;
        if (TextUtils.equals("zh_s",lang)) {
            res = R.mipmap.slogan_ch_hans;
        }else  if (TextUtils.equals("zh_t",lang)) {
            res = R.mipmap.slogan_ch_hant;
        }
        return res;
    }


    /**
     * True while the current time lies between the fixed begin and end timestamps, as judged by
     * DateUtils.isBetween; a new Date is taken on each call.
     */
    public boolean isEventPeriod() {
        Date now = new Date();
        String beginTime = "2018-02-15 00:00:00";
        String endTime = "2018-02-23 00:00:00";
        return DateUtils.isBetween(beginTime, endTime, now);
    }
}
