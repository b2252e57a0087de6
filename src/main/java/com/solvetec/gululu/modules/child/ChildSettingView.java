/*
 * View callbacks the schedule presenter drives: two start and end time pairs, the enabled toggle,
 * loading and refresh hooks, and messages inherited from MessageView.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.MessageView;

public interface ChildSettingView extends MessageView {
   void setStartTime(Integer startAmHour, Integer startAmMinute);

   void setEnabled(boolean enabled);

   void setEndTime(Integer endAmHour, Integer endAmMinute);

   void setSecondStartTime(Integer startPmHour, Integer startPmMinute);

   void setSecondEndTime(Integer endPmHour, Integer endPmMinute);

   void hideLoading();

   void refreshSchedule();

   void resetTimeViews();
}
