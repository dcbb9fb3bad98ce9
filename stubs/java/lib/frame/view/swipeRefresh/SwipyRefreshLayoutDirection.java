// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.view.swipeRefresh;

/** Where a refresh was pulled from. */
public enum SwipyRefreshLayoutDirection {
    TOP
}
