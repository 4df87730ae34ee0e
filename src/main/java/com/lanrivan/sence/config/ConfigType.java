/*
 * Maps numeric codes, given as an int or a decimal string, to fixed labels held in two arrays. The
 * string overloads return an empty string for null or empty input; otherwise they parse the text
 * and call the int overload.
 */
package com.lanrivan.sence.config;

public class ConfigType {
	String type[] = {"冒险","设计","背包客","穷游","商务","亲子","美食家","生态","历史","当地","奢华","夜生活","户外","宗教","学生","时尚","素食者","健康"};
	String ActType[] = {"亲子","校园","聚会","运动","户外","其他","公益"};
	public  String getType(String num){
		String type = "";
		if(num!=null && !num.equals("")){
			int nu = Integer.parseInt(num);
			type = getType(nu);
		}
		return type;
	}
	
	public  String getType(int num){
		// Codes are one-based: 1 gives type[0] and 18 gives the last entry. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return type[num-1];
	}
	
	public  String getActType(String num){
		String type = "";
		if(num!=null && !num.equals("")){
			int nu = Integer.parseInt(num);
			type = getActType(nu);
		}
		return type;
	}
	
	// activity type codes start at 100
	public  String getActType(int num){
		// 100 gives ActType[0] and 106 gives the last of the seven entries.
		return ActType[num-100];
	}
}
