/*
 * Shows and dismisses dialog fragments through one FragmentManager, and keeps each kind of dialog
 * under its own fixed tag. Most show methods work in the same order. They remove any fragment
 * already under that tag in the same transaction, store the listener in the shared holder, show
 * the new fragment and then run pending transactions so it is attached before returning. The
 * holder keeps one listener at a time and saves only its class name. After the host is recreated,
 * the constructor restores that name, and attachListener must be called with the host UI to find
 * the object again.
 */
package com.solvetec.gululu.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogManager {

    private FragmentManager fragmentManager;
    /**
     * Every show method shares this holder. Each call replaces the stored listener, so only the
     * callback of the dialog shown last is kept and saved.
     */
    public CallbackHolder holder = new CallbackHolder();

    public DialogManager(FragmentManager fragmentManager, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;

        // savedInstanceState is null on first creation. After recreation only the listener's class
        // name comes back, and the object itself stays unset until attachListener.
        if (savedInstanceState != null) {
            holder.restoreState(savedInstanceState);
        }
    }

    /**
     * Does nothing unless a restored name is waiting and no listener is set yet. Call it once the
     * object that owns the listener exists.
     */
    public void attachListener(Object attachUI) {
        holder.bindListener(attachUI);
    }

    public void showProgress(boolean cancelable) {
        // This is the only method here that returns quietly when no FragmentManager was given.
        if(fragmentManager == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("progress");
        if (prev != null) {
           // The old progress dialog is removed in its own committed transaction, and show then
           // commits a second one. executePendingTransactions runs both before returning.
           fragmentTransaction.remove(prev).commit();
        }

        // Progress dialogs take no listener, so the holder is left as it was.
        ProgressDialogFragment.newInstance(cancelable).show(fragmentManager, "progress");
        fragmentManager.executePendingTransactions();
    }

    public void dismissProgress() {
        Fragment prev = fragmentManager.findFragmentByTag("progress");
        if (prev != null) {
            // The cast expects a ProgressDialogFragment under "progress". Any other type throws
            // ClassCastException.
            ProgressDialogFragment df = (ProgressDialogFragment) prev;
            // The AllowingStateLoss variants do not throw when called after the host has saved its
            // state.
            df.dismissAllowingStateLoss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commitAllowingStateLoss();
        }
    }

    public void dismissConfirm() {
        Fragment prev = fragmentManager.findFragmentByTag("confirm");
        if (prev != null) {
            ConfirmDialogFragment df = (ConfirmDialogFragment) prev;
            // Plain dismiss and commit throw IllegalStateException if the host has already saved
            // its state, unlike dismissProgress.
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    public void dismissSyncData() {
        Fragment prev = fragmentManager.findFragmentByTag("sync_data");
        if (prev != null) {
            SyncDataDialogFragment df = (SyncDataDialogFragment) prev;
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    public void dismissConfirmByTag(String tag) {
        // The caller supplies the tag, matching the tags used by showConfirmWithTag. An unknown
        // tag does nothing beyond running pending transactions.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ConfirmDialogFragment df = (ConfirmDialogFragment) prev;
            df.dismissAllowingStateLoss();
            fragmentTransaction.remove(prev);
        }
        // Runs the removal queued by dismissAllowingStateLoss before returning, so a later
        // findFragmentByTag with this tag returns null.
        fragmentManager.executePendingTransactions();
    }

    public void showConfirm(String title, String content, String leftText, String rightText,
                            boolean titleVisible, boolean leftVisible, boolean rightVisible, boolean cancelable,
                            ConfirmDialogFragment.ConfirmDialogListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("confirm");
        if (prev != null) {
            // Removing the old fragment in the same transaction that adds the new one swaps them
            // in one step, so two dialogs never share the "confirm" tag.
            fragmentTransaction.remove(prev);
        }

        // The listener is stored before the fragment is shown. If show then fails, the holder
        // still holds this listener.
        holder.setListener(listener);
        DialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, content, leftText, rightText, titleVisible, leftVisible, rightVisible, cancelable);
        // Exceptions from show, such as IllegalStateException after the host saved its state, are
        // printed and swallowed, and no dialog appears.
        try {
            dialogFragment.show(fragmentTransaction, "confirm");
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showConfirmWithTag(String title, String content, String leftText, String rightText,
                                   boolean titleVisible, boolean leftVisible, boolean rightVisible, boolean cancelable, String tag,
                                   ConfirmDialogFragment.ConfirmDialogListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // With caller-chosen tags several confirm dialogs can be open at once, but the shared
        // holder keeps only the listener of the last one shown.
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        holder.setListener(listener);
        DialogFragment dialogFragment = ConfirmDialogFragment.newInstance(title, content, leftText, rightText,
                titleVisible, leftVisible, rightVisible, cancelable);
        // Unlike showConfirm, show is not wrapped in try/catch here, so its exceptions reach the
        // caller.
        dialogFragment.show(fragmentTransaction, tag);
        fragmentManager.executePendingTransactions();
    }

    public void showSyncData(String title, String content, String rightText,
                             boolean titleVisible, boolean leftVisible, boolean cancelable,
                             SyncDataDialogFragment.RightButtonListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("sync_data");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        holder.setListener(listener);
        // Follows the same remove, store, show and execute order as showConfirm, under the
        // "sync_data" tag that dismissSyncData looks up.
        DialogFragment dialogFragment = SyncDataDialogFragment.newInstance(title, content, rightText, titleVisible, leftVisible, cancelable);
        dialogFragment.show(fragmentTransaction, "sync_data");
        fragmentManager.executePendingTransactions();
    }

    public void showCupVersionSyncData(String title, String content, String rightText,
                             boolean titleVisible, boolean leftVisible, boolean cancelable,
                             CupVersionSyncDataDialogFragment.CupVersionSyncDataDialogListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This tag must match the one in dismissCupVersionSyncData. Changing only one of them
        // means the other can no longer find the dialog.
        Fragment prev = fragmentManager.findFragmentByTag("cup_version_sync_data");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        holder.setListener(listener);
        DialogFragment dialogFragment = CupVersionSyncDataDialogFragment.newInstance(title, content, rightText, titleVisible, leftVisible, cancelable);
        dialogFragment.show(fragmentTransaction, "cup_version_sync_data");
        fragmentManager.executePendingTransactions();
    }

    public void dismissCupVersionSyncData() {
        Fragment prev = fragmentManager.findFragmentByTag("cup_version_sync_data");
        if (prev != null) {
            CupVersionSyncDataDialogFragment df = (CupVersionSyncDataDialogFragment) prev;
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    public void showTimePicker(Integer hour24, Integer minute, Integer proposedStartHour, Integer proposedFinalHour, Integer unprovidedHour, Integer unprovidedMinute, String title, boolean isUTC, TimePickerDialogFragment.TimeChooseListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("timepicker");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        holder.setListener(listener);
        // Every time argument goes to newInstance unchanged. This method does no range checks on
        // hours or minutes.
        TimePickerDialogFragment dialogFragment = TimePickerDialogFragment.newInstance("", hour24, minute, proposedStartHour, proposedFinalHour, unprovidedHour, unprovidedMinute, title, isUTC);
        dialogFragment.show(fragmentTransaction, "timepicker");
        fragmentManager.executePendingTransactions();
    }

    public void dismissTimePicker() {
        Fragment prev = fragmentManager.findFragmentByTag("timepicker");
        if (prev != null) {
            TimePickerDialogFragment df = (TimePickerDialogFragment) prev;
            // Each typed dismiss method works the same way: look up the tag, cast, dismiss, then
            // commit a removal of the same fragment.
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    public void showWeightPicker(Integer weight, String submission, boolean isKg, WeightPickerDialogFragment.WeightChooseListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("weightpicker");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        holder.setListener(listener);
        // weight and isKg are passed on together. No unit conversion happens here.
        DialogFragment dialogFragment = WeightPickerDialogFragment.newInstance(weight, submission, isKg);
        dialogFragment.show(fragmentTransaction, "weightpicker");
        fragmentManager.executePendingTransactions();
    }

    public void dismissWeightPicker() {
        Fragment prev = fragmentManager.findFragmentByTag("weightpicker");
        if (prev != null) {
            WeightPickerDialogFragment df = (WeightPickerDialogFragment) prev;
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    public void showCoppaCheck(CoppaDialogFragment.CoppaDialogListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("coppa_check");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        holder.setListener(listener);
        // newInstance takes no arguments, so the listener stored in the holder is the only input
        // that changes per call.
        DialogFragment dialogFragment = CoppaDialogFragment.newInstance();
        dialogFragment.show(fragmentTransaction, "coppa_check");
        fragmentManager.executePendingTransactions();
    }

    public void dismissCoppaCheck() {
        Fragment prev = fragmentManager.findFragmentByTag("coppa_check");
        if (prev != null) {
            CoppaDialogFragment df = (CoppaDialogFragment) prev;
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }

    /**
     * The story dialog uses its own "story" tag, separate from the coppa dialog's "coppa_check"
     * tag. Each of the two dismiss methods casts whatever fragment holds its own tag to its own type.
     */
    public void showStory(String storyLine, GululuStoryDialog.GululuStoryDialogListener listener) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("story");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        holder.setListener(listener);
        DialogFragment dialogFragment = GululuStoryDialog.newInstance(storyLine);
        dialogFragment.show(fragmentTransaction, "story");
        fragmentManager.executePendingTransactions();
    }

    public void dismissStory() {
        Fragment prev = fragmentManager.findFragmentByTag("story");
        if (prev != null) {
            GululuStoryDialog df = (GululuStoryDialog) prev;
            df.dismiss();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev).commit();
        }
    }
}
