/*
 * Bundles a list of items, a TrustAnchorSet, an HttpClient and a ContentResolver so work code can
 * pass them around together; every field is final and set once by the constructor.
 */
package app.work;

import android.content.ContentResolver;

import androidx.work.p_2;

import network.HttpClient;

import java.util.ArrayList;
import java.util.List;

public final class WorkContext {
    public final List items;
    public final TrustAnchorSet trustAnchors;
    public final HttpClient client;
    public final ContentResolver resolver;

    static {
        new p_2(8);
    }

    public WorkContext(ArrayList items, TrustAnchorSet trustAnchors, HttpClient client, ContentResolver resolver) {
        this.trustAnchors = trustAnchors;
        this.client = client;
        this.resolver = resolver;
        // The caller's list is stored as given, so later changes to it show through items.
        this.items = items;
    }
}
