/*
 * Contract the pet selection presenter drives: each per-pet method gets an animate flag, ordered
 * frame ids, a still image id and the type string, plus hideProgress.
 */
package com.solvetec.gululu.widget;

import java.util.List;

public interface PetFrameView {

    public void showNinjiFrames(boolean animate, List<Integer> ninjiIds, Integer ninjiHappyId, String petType);
    public void showSansaFrames(boolean animate, List<Integer> sansaIds, Integer sansaHappyId, String petType);
    public void showPurpieFrames(boolean animate, List<Integer> purpieIds, Integer purpieHappyId, String petType);
    public void showDonnyFrames(boolean animate, List<Integer> donnyIds, Integer donnyHappyId, String petType);
    public void hideProgress();

}
