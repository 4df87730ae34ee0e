/*
 * Maps an education-level index from 0 to 8 to its Chinese label; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package framework.utils;

public class DegreeUtil {
	public static String getDegree(int degreeNum) {
		String[] degreeStr = { "小学", "初中", "中专", "高中", "大专", "本科", "研究生",
				"博士", "博士后" };
		return degreeStr[degreeNum];
	}
}
