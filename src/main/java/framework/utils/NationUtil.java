/*
 * Maps five-digit string codes to nationality names and looks up a name by its code. get56Races
 * builds a fresh TreeMap on every call, and getNationName calls it once per lookup. A caller that
 * changes a returned map therefore affects no other caller.
 */
package framework.utils;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * NationUtil 1.初始化民族库(目前为56个族)
 */

public class NationUtil {

	public static TreeMap<String, String> get56Races() {
		// TreeMap orders keys as strings, but since every key has five digits this matches numeric
		// order: 10000 through 10055, then 11111.
		TreeMap<String, String> nations = new TreeMap<String, String>();
		nations.put("10000", "汉族");
		nations.put("10001", "壮族");
		nations.put("10002", "满族");
		nations.put("10003", "回族");
		nations.put("10004", "苗族");
		nations.put("10005", "维吾尔族");
		nations.put("10006", "土家族");
		nations.put("10007", "彝族");
		nations.put("10008", "蒙古族");
		nations.put("10009", "藏族");
		nations.put("10010", "布依族");
		nations.put("10011", "侗族");
		nations.put("10012", "瑶族");
		nations.put("10013", "朝鲜族");
		nations.put("10014", "白族");
		nations.put("10015", "哈尼族");
		nations.put("10016", "哈萨克族");
		nations.put("10017", "黎族");
		nations.put("10018", "傣族");
		nations.put("10019", "畲族");
		nations.put("10020", "傈僳族");
		nations.put("10021", "仡佬族");
		nations.put("10022", "东乡族");
		nations.put("10023", "高山族");
		nations.put("10024", "拉祜族");
		nations.put("10025", "水族");
		nations.put("10026", "佤族");
		nations.put("10027", "纳西族");
		nations.put("10028", "羌族");
		nations.put("10029", "土族");
		nations.put("10030", "仫佬族");
		nations.put("10031", "锡伯族");
		nations.put("10032", "柯尔克孜族");
		nations.put("10033", "达斡尔族");
		nations.put("10034", "景颇族");
		nations.put("10035", "毛南族");
		nations.put("10036", "撒拉族");
		nations.put("10037", "塔吉克族");
		nations.put("10038", "阿昌族");
		nations.put("10039", "普米族");
		nations.put("10040", "鄂温克族");
		nations.put("10041", "怒族");
		nations.put("10042", "京族");
		nations.put("10043", "基诺族");
		nations.put("10044", "德昂族");
		nations.put("10045", "保安族");
		nations.put("10046", "俄罗斯族");
		nations.put("10047", "裕固族");
		nations.put("10048", "乌兹别克族");
		nations.put("10049", "门巴族");
		nations.put("10050", "鄂伦春族");
		nations.put("10051", "独龙族");
		nations.put("10052", "塔塔尔族");
		nations.put("10053", "赫哲族");
		nations.put("10054", "珞巴族");
		nations.put("10055", "布朗族");
		// This key sits outside the 10000 to 10055 run, so the map holds 57 entries in all.
		nations.put("11111", "补位");
		return nations;
	}

	/**
	 * 通过ID获得民族名称
	 * 
	 * @param nationId
	 * @return
	 */

	public static String getNationName(String nationId) {
		String name = "";

		// Empty input, null and the literal text "null" all skip the map and return the empty
		// string.
		if (!TextUtils.isEmpty(nationId) && !nationId.equals("null")) {
			TreeMap<String, String> nations = NationUtil.get56Races();
			// An unknown code yields null here rather than the empty string.
			name = nations.get(nationId);
		}

		return name;
	}
}
