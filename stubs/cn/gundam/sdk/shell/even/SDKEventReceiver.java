/*
 * Stand-in for the outside UC game SDK, written from this project's callers (com.brimeza.uc.PayUc).
 * Holds only the members that are called; callbacks are made on the calling thread.
 */
package cn.gundam.sdk.shell.even;

/**
 * Base of an event receiver: the SDK calls its methods marked with {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
