/*
 * Thread that obtains the ServiceBinder instance with a null argument and then closes its session,
 * away from the thread that starts it.
 */
package com.raltetix.rs.activity.edit;


import com.raltetix.rs.connect.binder.ServiceBinder;

final class UserActionInitThread extends Thread {
    final UserActionActivity activity;

    UserActionInitThread(UserActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ServiceBinder.getInstance(null);
        ServiceBinder.closeSession();
    }
}
