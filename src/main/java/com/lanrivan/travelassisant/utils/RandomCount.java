/*
 * Returns a random whole number from 0 to 99,999,999, widened to long.
 */
package com.lanrivan.travelassisant.utils;

public class RandomCount {
	public long getCount(){
		return (int) (Math.random()*100000000);
	}
}
