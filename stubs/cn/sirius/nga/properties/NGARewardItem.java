/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

/** Handed to onAwardVerify; none of its members is called. */
public class NGARewardItem {
}
