package com.sylerio.qq;

/**
 * Hands the reply to the owner's ResultCallback; run on the UI thread.
 */
final class ResponseRunnable implements Runnable {

	final ActivityCallback owner;
	final String result;

	ResponseRunnable(ActivityCallback owner, String result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		// owner.callback is read when the runnable runs, not when it is made.
		owner.callback.onResult(result);
	}
}
