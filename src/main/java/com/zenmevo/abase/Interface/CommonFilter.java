/*
 * Generic predicate: accept returns true when an item passes the filter.
 */
package com.zenmevo.abase.Interface;

public interface CommonFilter<T>
{
    boolean accept ( T t );
}
