/*
 * Sorts a List in place, ascending by the given Comparator, using insertion sort over get and set.
 * A null list, or one with fewer than two elements, is left untouched; cmp must be non-null
 * otherwise.
 */
package com.zenmevo.yipeng.base.utils;

import java.util.Comparator;
import java.util.List;

public class GKCollections
{

    public static <T> void sort(List<T> targets, Comparator<? super T> cmp)
    {
        if (targets == null || targets.size() <= 1)
        {// 没有数据或者数据个数小于2的是不需要排序的
            return;
        }
        for (int pi = 1; pi < targets.size(); pi++)
        {
            // 需要分割成前后两个部分，前面就是已经排序好的，后面是需要比较的
            T temp = targets.get(pi);// 比较标准

            int i;
            for (i = pi - 1; i >= 0; i--)
            {
                T src = targets.get(i);
                // An equal element does not stop the scan, so temp moves in front of it: equal
                // elements a, b, c end up as c, b, a.
                if (cmp.compare(temp, src) > 0)
                {
                    // 当前的内容大于列表的内容，不需要再移动，只能退出循环
                } else
                {// 当前内容小于或等于列表的内容，需要继续向前比较
                    continue;
                }
                // 能执行来到这里的，列表的内容一定比当前的小；
                // 因为这里是list,插入前要把所有需要后移的统一全部后移
                break;
            }
            i++;// 游标往后挪动一位
            if (i < pi)// 说明有列表对象需要后移
            {
                for (int j = pi; j > i; j--)
                {// 对所有需要后移的进行后移
                    targets.set(j, targets.get(j - 1));
                }
                targets.set(i, temp);// 使用前面点到的游标
            }
        }
    }
}
