/*
 * An empty public class with no fields, methods or declared constructors.
 */
package com.zenmevo.yipeng.base.utils;

public class GKParam
{
}
