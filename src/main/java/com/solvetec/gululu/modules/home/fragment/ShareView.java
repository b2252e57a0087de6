/*
 * Callbacks for the habit share card: the drink log with its unit and target, and the child whose
 * portrait and nickname are shown.
 */
package com.solvetec.gululu.modules.home.fragment;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.modules.MessageView;

public interface ShareView extends MessageView {
  void showDrinkLog(DrinkLog drinkLog, String unit, Integer recommend);
  void showChild(Child child);
}
