package com.alnolin.views;

import android.os.Bundle;

/**
 * Contract for a page that mirrors activity lifecycle callbacks and reports whether it is created
 * and visible.
 */
public interface PageView {
    boolean  isVisible();

    void visible();

    void disVisible();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();
    void onPause();
    void onDestroy();

	boolean isCreated();
}
