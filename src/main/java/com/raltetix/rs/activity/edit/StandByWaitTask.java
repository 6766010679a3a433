/*
 * AsyncTask that pauses one second in the background before StandByActivity.startPreviewActivity
 * runs. Outside callers use the constructor with a byte argument, which ignores that byte and
 * delegates to the private one.
 */
package com.raltetix.rs.activity.edit;

import android.os.AsyncTask;

final class StandByWaitTask extends AsyncTask<Integer, Integer, Integer> {
    final StandByActivity activity;

    private StandByWaitTask(StandByActivity activity) {
        this.activity = activity;
    }

    StandByWaitTask(StandByActivity activity, byte unused) {
        this(activity);
    }

    private static Integer sleepOneSecond() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Integer doInBackground(Integer... params) {
        return sleepOneSecond();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the main thread after the one-second pause, then calls startPreviewActivity on the
        // activity.
        activity.startPreviewActivity();
    }
}
