/*
 * Surface callback for DummyActivity whose create, change and destroy hooks are all empty, so
 * registering it reacts to no surface event.
 */
package com.raltetix.rs.activity.edit;

import android.view.SurfaceHolder;

final class DummySurfaceCallback implements SurfaceHolder.Callback {
    final DummyActivity activity;

    DummySurfaceCallback(DummyActivity dummyActivity) {
        this.activity = dummyActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
