/*
 * Counts down to a deadline on the elapsed-realtime clock, calling onTick once per interval and
 * onFinish when the time runs out. start fixes the deadline and posts a message at once. Each
 * handled message works out the time left again, so a late message shortens the next wait instead
 * of adding drift. cancel removes pending messages and sets a flag that stops rescheduling after a
 * tick. start and the handler both run under the object's lock.
 */
package com.solvetec.gululu.CLD_weapon;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

//基于SystemClock的计时器
public abstract class CountDownTimer2 {

	private final long millisInFuture;
	private final long countDownInterval;
	private boolean cancelled = false;

	private long stopTimeInMillis;

	/**
	 * @param millisInFuture
	 *            millisInFuture 表示以"将来的 milliseconds 毫秒"为停止时间，
	 *            从调用 start() 开始计时，一直到指定时间后结束。
	 * @param countDownInterval
	 *            countDownInterval 表示接收 onTick 回调的时间间隔。 <br>
	 *            例如,millisInFuture=10000, countDownInterval=1000 表示从调用
	 *            start() 到结束时共计 10 秒钟，并且每 1 秒钟接收一次 onTick 回调。
	 */
	public CountDownTimer2(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	public final void cancel() {
		handler.removeMessages(1);
		cancelled = true;
	}

	public final synchronized CountDownTimer2 start() {
		// A duration of zero or less calls onFinish at once, with no ticks and nothing posted.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			// SystemClock.elapsedRealtime()表示手机开机到现在的毫秒数（包括手机深度睡眠中的耗时）
			stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendMessage(handler.obtainMessage(1));
			cancelled = false;
		}
		return this;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			synchronized (CountDownTimer2.this) {
				long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < countDownInterval) {// 如果当前时间小于interval按剩余的时间算
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(1), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// Example: with an interval of 1000 and an onTick that takes 1300 ms, delay is
					// -300 and is raised to 700. The next tick stays on the interval grid, and a
					// missed tick is skipped.
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
					// adjust the delay
					while (delay < 0) delay += countDownInterval;
					if (!cancelled) sendMessageDelayed(obtainMessage(1), delay);
				}
			}
		}
	};

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();
}
