/*
 * Loads the current child's drink log and recommended daily amount, both in the parent's chosen
 * drink unit, and passes them to a HabitView, or tells the view there is no record.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.content.Context;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.DrinkLog;

import unnamed.DataManager;
import unnamed.DataManagerFactory;

public class HabitPresenter {
  private DataManager dataManager;
  public HabitView view;

  public HabitPresenter(Context context, HabitView view){
    this.view = view;
    dataManager = DataManagerFactory.createDataManager(context);
  }

  public void loadHabitData() {
    String unit = dataManager.getParent().getDrink_unit();
    Child child = dataManager.getCurrentChild();
    DrinkLog drinkLog = dataManager.getDrinkLog(child.getX_child_sn());
    Integer recommend = child.getRecommendDrinkNum(unit);
    // A missing log, a missing target or a target of zero all count as no record, so showDrinkLog
    // is only reached with a non-null, non-zero target.
    if (drinkLog == null || recommend == null || recommend == 0) {
      view.onNoRecord();
    } else {
      view.showDrinkLog(drinkLog, unit, recommend);
    }
  }
}
