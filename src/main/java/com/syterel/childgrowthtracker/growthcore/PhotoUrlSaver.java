/*
 * Receives the URL of a photo uploaded by CloudMetaCallback.onSynced and stores it for the child
 * in the owner's photoStore.
 */
package com.syterel.childgrowthtracker.growthcore;

import base.app.core.common.services.PhotoUrlStore;

import kotlin.jvm.functions.Function1;

import l.o_2;
import l.s.b.l_2;
import l.s.b.m_2;

public final class PhotoUrlSaver extends m_2 implements Function1 {
    @Override
    public Object f(Object obj) {
        String url = (String) obj;
        l_2.d(url, "url");
        // While photoStore is null, the URL is dropped and nothing is stored.
        PhotoUrlStore store = database.photoStore;
        if (store != null) {
            store.setPhotoUrl(childId, url);
        }
        return o_2.a;
    }

    public PhotoUrlSaver(PhotoDatabase database, String childId) {
        super(1);
        this.database = database;
        this.childId = childId;
    }

    public final PhotoDatabase database;
    public final String childId;
}
