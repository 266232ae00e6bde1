/*
 * One deferred action with no arguments or result, such as the work behind a dialog's Retry
 * button.
 */
package com.mivorio.dev24266.app179220;

interface Callback {
	void invoke();
}
