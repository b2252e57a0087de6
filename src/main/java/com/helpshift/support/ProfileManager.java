/*
 * Forwards saving, deleting and fetching of ProfileDTO records to a ProfileStorage built from a
 * context, and offers one lazily built shared instance.
 */
package com.helpshift.support;

import android.content.Context;

import com.helpshift.account.dao.ProfileDTO;
import com.helpshift.util.HelpshiftContext;

import unnamed.ProfileStorage;

public class ProfileManager {
    /**
     * The holder class loads on the first getInstance call, so the shared instance reads
     * HelpshiftContext's application context at that moment.
     */
    private static class InstanceHolder {
        static final ProfileManager INSTANCE = new ProfileManager(HelpshiftContext.getApplicationContext());
    }

    private ProfileStorage store;
    public ProfileManager(Context context) {
        store = new ProfileStorage(context);
    }

    public static ProfileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void saveProfile(ProfileDTO profile) {
        store.save(profile);
    }

    public void deleteProfile(ProfileDTO profile) {
        store.delete(profile);
    }

    public ProfileDTO getProfile(String id) {
        return store.get(id);
    }


}
