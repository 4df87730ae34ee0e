/*
 * Looks up industry names by five-digit string codes. get66Field builds a fresh sorted map on
 * every call, and getFieldName screens out empty ids and the literal text "null" before looking
 * the code up in that map.
 */
package framework.utils;

import android.text.TextUtils;

import java.util.TreeMap;

public class FieldUtil {
	
	/**
	 * Holds 66 entries, keys "20000" to "20065"; every key has five digits, so the TreeMap's
	 * string order matches numeric order. Each caller gets its own new map.
	 */
	public static TreeMap<String, String> get66Field() {
		TreeMap<String, String> jobIds = new TreeMap<String, String>();
		jobIds.put("20000", "金融业");
		jobIds.put("20001", "地产业");
		jobIds.put("20002", "新农业");
		jobIds.put("20003", "互联网");
		jobIds.put("20004", "文化业");
		jobIds.put("20005", "教育业");
		jobIds.put("20006", "健康业");
		jobIds.put("20007", "计算机");
		jobIds.put("20008", "演艺业");
		jobIds.put("20009", "酒店业");
		jobIds.put("20010", "美容业");
		jobIds.put("20011", "建筑业");
		jobIds.put("20012", "物流业");
		jobIds.put("20013", "物联网");
		jobIds.put("20014", "能源业");
		jobIds.put("20015", "化工业");
		jobIds.put("20016", "汽车业");
		jobIds.put("20017", "体育业");
		jobIds.put("20018", "环保业");
		jobIds.put("20019", "医疗业");
		jobIds.put("20020", "信息业");
		jobIds.put("20021", "家居业");
		jobIds.put("20022", "休闲业");
		jobIds.put("20023", "餐饮业");
		jobIds.put("20024", "律师业");
		jobIds.put("20025", "包装业");
		jobIds.put("20026", "贸易业");
		jobIds.put("20027", "人才业");
		jobIds.put("20028", "服饰业");
		jobIds.put("20029", "珠宝业");
		jobIds.put("20030", "电子业");
		jobIds.put("20031", "食品业");
		jobIds.put("20032", "工艺品");
		jobIds.put("20033", "财会业");
		jobIds.put("20034", "创意业");
		jobIds.put("20035", "家政业");
		jobIds.put("20036", "园林业");
		jobIds.put("20037", "印刷业");
		jobIds.put("20038", "通讯业");
		jobIds.put("20039", "零售业");
		jobIds.put("20040", "玩具业");
		jobIds.put("20041", "航空业");
		jobIds.put("20042", "水利业");
		jobIds.put("20043", "电力业");
		jobIds.put("20044", "消防业");
		jobIds.put("20045", "宗教业");
		jobIds.put("20046", "旅游业");
		jobIds.put("20047", "钟表业");
		jobIds.put("20048", "陶瓷业");
		jobIds.put("20049", "咨询业");
		jobIds.put("20050", "拍卖业");
		jobIds.put("20051", "原材料");
		jobIds.put("20052", "专利业");
		jobIds.put("20053", "婚介业");
		jobIds.put("20054", "租赁业");
		jobIds.put("20055", "慈善业");
		jobIds.put("20056", "展会业");
		jobIds.put("20057", "皮革业");
		jobIds.put("20058", "礼品业");
		jobIds.put("20059", "经纪业");
		jobIds.put("20060", "收藏业");
		jobIds.put("20061", "考古业");
		jobIds.put("20062", "软件业");
		jobIds.put("20063", "摄影业");
		jobIds.put("20064", "影视业");
		jobIds.put("20065", "传媒业");

		return jobIds;
	}

	public static String getFieldName(String industryId) {
		String industryName = "";
		// Null, empty input and the literal text "null" all return the empty string without
		// building the map.
		if (!TextUtils.isEmpty(industryId) && !industryId.equals("null")) {
			TreeMap<String, String> industrys = get66Field();
			// Unknown codes give null rather than the empty string: "20003" returns 互联网, while
			// "30000" returns null.
			industryName = industrys.get(industryId);
		}
		return industryName;
	}
}
