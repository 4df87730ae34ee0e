package com.lanrivan.travelassisant.utils;

public class RandomCount {
	public long getCount(){
		int count = (int) (Math.random()*100000000);
		return count;
	}
}
