/*
 * Converts the travel labels shown in the app into numeric codes: tag labels become strings and
 * day-count labels become integers. Both lookups use exact string equality and fall back to the
 * highest code when nothing matches.
 */
package com.lanrivan.travelassisant.utils;

public class TagUtil {

	/**
	 * Maps each of 28 labels to "1" through "28" in the listed order, so the sixth label yields
	 * "6". Null, unknown or differently spaced text also yields "28", the same code as the last
	 * label.
	 */
	public static String getTagContentByValue(String value) {
		String content = "";
		if ("穷游".equals(value)) {
			content = "1";
		} else if ("经济".equals(value)) {
			content = "2";
		} else if ("小资".equals(value)) {
			content = "3";
		} else if ("豪华".equals(value)) {
			content = "4";
		} else if ("商务".equals(value)) {
			content = "5";
		} else if ("亲子".equals(value)) {
			content = "6";
		} else if("美食家".equals(value)){
			content = "7";
		}else if("生态".equals(value)){
			content = "8";
		}else if("历史".equals(value)){
			content = "9";
		}else if("当地".equals(value)){
			content = "10";
		}else if("奢华".equals(value)){
			content = "11";
		}else if("夜生活".equals(value)){
			content = "12";
		}else if("户外".equals(value)){
			content = "13";
		}else if("宗教".equals(value)){
			content = "14";
		}else if("学生".equals(value)){
			content = "15";
		}else if("时尚".equals(value)){
			content = "16";
		}else if("素食者".equals(value)){
			content = "17";
		}else if("健康".equals(value)){
			content = "18";
		}else if("登山".equals(value)){
			content = "19";
		}else if("骑行".equals(value)){
			content = "20";
		}else if("徒步".equals(value)){
			content = "21";
		}else if("自驾".equals(value)){
			content = "22";
		}else if("美食".equals(value)){
			content = "23";
		}else if("农家".equals(value)){
			content = "24";
		}else if("采摘".equals(value)){
			content = "25";
		}else if("购物".equals(value)){
			content = "26";
		}else if("情侣".equals(value)){
			content = "27";
		}else if("文化".equals(value)){
			content = "28";
		} else {
			content = "28";
		}
		return content;
	}
	/**
	 * Accepts "1天" to "7天" and returns the day count. Any other text, including null or "8天",
	 * returns 7.
	 */
	public static Integer getTagdays(String value) {
		if ("1天".equals(value)) {
			return 1;
		} else if ("2天".equals(value)) {
			return 2;
		} else if ("3天".equals(value)) {
			return 3;
		} else if ("4天".equals(value)) {
			return 4;
		} else if ("5天".equals(value)) {
			return 5;
		} else if ("6天".equals(value)) {
			return 6;
		} else if("7天".equals(value)){
			return 7;
		}else {
			return 7;
		}
		
	}

}
