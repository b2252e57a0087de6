/*
 * Callbacks HabitPresenter drives: show a drink log with its unit and target, or show no record.
 */
package com.solvetec.gululu.modules.home.fragment;

import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.modules.MessageView;

public interface HabitView extends MessageView {
  void showDrinkLog(DrinkLog drinkLog, String unit, Integer recommend);
  void onNoRecord();
}
