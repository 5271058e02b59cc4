package com.melvenix.android.ui.viewmodel;

/**
 * A presenter that follows the lifecycle of the fragment or activity showing its view; the host
 * calls each method from its own callback of the same name. A presenter overrides the steps it
 * acts on; the others do nothing for it.
 */
public interface LifecyclePresenter {

    default void onAttach() {
    }

    default void onCreate() {
    }

    default void onCreateView() {
    }

    default void onViewCreated() {
    }

    default void onActivityCreated() {
    }

    /**
     * The view is built and filled; the presenter may start loading into it.
     */
    default void onViewReady() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroyView() {
    }

    default void onDestroy() {
    }

    default void onDetach() {
    }
}
