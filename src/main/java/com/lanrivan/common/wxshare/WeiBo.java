/*
 * An empty public class with no fields or methods.
 */
package com.lanrivan.common.wxshare;

public class WeiBo{

}
