package com.raltetix.rs.function;

import android.content.ComponentName;

import com.raltetix.rs.util.AppContext;

/**
 * Polls the top task every 100 ms until the owner is stopped. An exception ends only that tick.
 */
final class LockMonitorThread extends Thread {
	final ApplicationLock owner;

	LockMonitorThread(ApplicationLock owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (!this.owner.stopped)
			try {
				sleep(100L);
				checkTopActivity();

				// Every 600 ticks, about one minute, onPeriodicTick runs, skipping tick 0. The
				// counter is static, so stop() or a new ApplicationLock restarts it.
				if ((ApplicationLock.elapsedTicks != 0L)
						&& (ApplicationLock.elapsedTicks % 600L == 0L)) {
					AppContext.onPeriodicTick();
				}
				++ApplicationLock.elapsedTicks;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	// 최상위 앱이 잠금 대상이면 AgentService 를 실행합니다.
	private void checkTopActivity() {
		try {
			if ((this.owner.activityManager != null)
					&& (this.owner.context != null)) {
				// Only the top task is read. An empty list throws and is caught, which leaves
				// lastPackage unchanged.
				ComponentName component = this.owner.activityManager
						.getRunningTasks(1).get(0).topActivity;
				ApplicationLock.foregroundPackage = component.getPackageName();
				// 이미 확인한 패키지이거나 자기 자신이면 건너뜁니다.
				if ((ApplicationLock.foregroundPackage.equals(ApplicationLock.lastPackage))
						|| (ApplicationLock.foregroundPackage.equals(this.owner.context
						.getPackageName())))
					return;
				// Returning early for this app's own package keeps the previous lastPackage, so
				// going back to the same locked app does not trigger again.
				ApplicationLock.lastActivity = "";
				for (int i = 0; i < this.owner.lockedPackages.length; ++i)
				{
					// Switching between these two packages, in either direction, ends the check
					// without locking.
					if (ApplicationLock.lastPackage.equals("com.sec.android.app.myfiles"))
					{
						if (ApplicationLock.foregroundPackage.equals("com.cooliris.media")){
							break; // 특정 패키지 체크
						}
					}
					if (ApplicationLock.foregroundPackage.equals("com.sec.android.app.myfiles"))
					{

						if (ApplicationLock.lastPackage.equals("com.cooliris.media")) {
							break; // 특정 패키지 체크
						}
					}

					// Matching is by substring, so an entry also matches any package whose name
					// contains it.
					if (ApplicationLock.foregroundPackage
							.contains(this.owner.lockedPackages[i])) {
						ApplicationLock.galleryPackage = ApplicationLock.foregroundPackage;
						if (!ApplicationLock.galleryPackage.contains("gallery")) {//갤러리의 경우에는 1초 딜레이
							this.owner.launchAgent();
							break;
						}

						// The delayed launch checks stopped and suspension when it runs, not now.
						this.owner.handler.postDelayed(new LockRunnable(this.owner),
								1000L);
						break;
					}
				}
			}
			ApplicationLock.lastPackage = ApplicationLock.foregroundPackage;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
