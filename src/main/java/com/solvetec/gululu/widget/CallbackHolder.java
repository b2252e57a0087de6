/*
 * Keeps one dialog callback and saves only its fully qualified class name in a Bundle, because the
 * object itself is not stored. After restoreState the name is known but the object is not, and
 * bindListener then looks for an object of exactly that class, either the UI passed in or one of
 * its fields.
 */
package com.solvetec.gululu.widget;

import android.os.Bundle;

import java.lang.reflect.Field;

public class CallbackHolder {

    private BaseDialogFragment.DialogCallback listener;
    private String listenerClassName;

    public BaseDialogFragment.DialogCallback getListener() {
        return listener;
    }

    public void setListener(BaseDialogFragment.DialogCallback listener) {
        this.listener = listener;

        // The name is kept in step with the listener, so a null listener saves a null name and
        // nothing is pending after a restore.
        this.listenerClassName = listener == null? null: listener.getClass().getName();
    }

    public void saveState(Bundle bundle) {
        if(bundle != null) {
            bundle.putString("key", listenerClassName);
        }
    }

    public void restoreState(Bundle bundle) {
        if(bundle != null) {
            listenerClassName = bundle.getString("key");
        }
    }

    // Re-binds the restored listener: either the object itself or one of its fields whose class matches the saved name
    public void bindListener(Object attachedUI) {
        if(attachedUI == null || !isPendingBind()) return;

        // Names are compared exactly, so a subclass or superclass of the saved type does not
        // match.
        if(attachedUI instanceof BaseDialogFragment.DialogCallback && attachedUI.getClass().getName().equals(listenerClassName)) {
            setListener((BaseDialogFragment.DialogCallback) attachedUI);
        } else {
            // getDeclaredFields skips inherited fields. The loop goes on after a match, so the
            // last matching field wins.
            Field[] fields = attachedUI.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                try {
                    field.setAccessible(true);
                    Object obj = field.get(attachedUI);
                    if(obj instanceof  BaseDialogFragment.DialogCallback && obj.getClass().getName().equals(listenerClassName)) {
                        setListener((BaseDialogFragment.DialogCallback)field.get(attachedUI));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isPendingBind() {
        return listenerClassName != null && listener == null;
    }
}
