// Stand-in for the Google Mobile Ads BaseAdView (not served by Maven Central): an empty view that
// never loads an ad; it keeps the last request it was given (getLoadedRequest, for the tests).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest loadedRequest;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** No ad network here: the request is kept, nothing is loaded and the view stays empty. */
    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }

    /** The last request given to loadAd, or null (not in the real SDK). */
    public AdRequest getLoadedRequest() {
        return loadedRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    /** As big as its ad size (in dp), as the real banner is; empty without one. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.getWidth() * density),
                adSize == null ? 0 : (int) (adSize.getHeight() * density));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
