/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zenmevo.yipeng.newpao;

public class CityData {
}
