/*
 * In-memory map from pay code to order details, with a loose size cap.
 */
package com.sylerio.qq;

import java.util.HashMap;
import java.util.Map;

public class PayCodeCache {

	private int maxSize = 5;
	public Map<String, OrderInfo> entries = null;

	public PayCodeCache() {
		this.entries = new HashMap<String, OrderInfo>();
	}

	public PayCodeCache(int maxSize) {
		this();
		this.maxSize = maxSize;
	}

	public void putEntry(String payCode, OrderInfo orderInfo) {
		if (orderInfo != null && StringUtils.isNotEmpty(payCode)) {
			// evict one entry once the cache has grown past maxSize
			if (entries.size() > maxSize) {
				// HashMap iteration order is not insertion order, so the evicted entry is
				// arbitrary. With maxSize 5, the map settles at six entries.
				Map.Entry<String, OrderInfo> firstEntry = entries.entrySet().iterator().next();
				entries.remove(firstEntry.getKey());
			}
			entries.put(payCode, orderInfo);
		}
	}
}
