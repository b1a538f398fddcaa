// Stand-in for the pull-to-refresh library's ILoadingLayout (not served by any registry): the
// labels a PullToRefreshBase header or footer shows while pulled, released and refreshing.
package com.handmark.pulltorefresh.library;

/**
 * Declares only the three label setters; the library's interface also sets the loading drawable
 * and typeface.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
