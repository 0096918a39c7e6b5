/*
 * Sorts a list in place with insertion sort and a comparator; null lists and lists of one element
 * or fewer are left as they are.
 */
package com.zenmevo.abase.util;

import java.util.Comparator;
import java.util.List;

public class GKCollectionUtil {

	public static <T> void sort(List<T> list, Comparator<? super T> c) {
		if (list == null || list.size() <= 1)
			return;

		// o1, 如果小于o2 则返回 <0 的数字
		// o1, 如果大于o2 则返回 >0 的数字
		// o1, 如果等于o2 则返回 0

		int queueLength = 1;
		while (queueLength < list.size()) {
			T target = list.get(queueLength);
			int index = queueLength;
			// Walks left only while the target is strictly smaller, so equal elements keep their
			// order. Example: [3,1,2] becomes [1,3,2], then [1,2,3].
			for (int i = queueLength - 1; i >= 0; i--) {
				T compareResult = list.get(i);
				if (c.compare(target, compareResult) < 0) {
					index = i;
				} else {
					break;
				}
			}
			if (index < queueLength) {
				// Shifts the larger elements right by one with set, so the list must support set.
				for (int i = queueLength; i > index; i--) {
					list.set(i, list.get(i - 1));
				}
				list.set(index, target);
			}
			queueLength++;
		}
	}
}
