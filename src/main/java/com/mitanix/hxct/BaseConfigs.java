/*
 * Defines the shared purchase table, where each row of points describes one purchasable item and
 * the constants name the column each field sits in. Their suffix matches the cell type: _S for
 * String, _I for Integer (boxed from the int literals), _B for Boolean. Configs extends this class
 * and walks the rows in order to build one billing config per row for each payment SDK. A row's
 * position in points is therefore also its index in those config arrays.
 */
package com.mitanix.hxct;

public class BaseConfigs {
	// points 中各列的下标
	public static final int ID_S = 0;
	/**
	 * Price is a decimal string such as "29" or "0.01". MainActivity parses it with
	 * Double.valueOf, and only prices from 1 to 30 inclusive take part in its payment-method
	 * switching, so "0.1" or "50" never do.
	 */
	public static final int PRICE_S = 1;
	/**
	 * Column 2 feeds MiguConfig. It usually repeats the ID padded to three digits ("9" gives
	 * "009"), but not in every row: row "35" carries "069" and row "74" carries "075".
	 */
	public static final int MIGU_S = 2;
	/**
	 * Columns 3 and 4 feed UnicomConfig and TelecomConfig. They are empty strings for row "68" and
	 * for rows "101" to "109", and MainActivity answers item "68" on these two routes without
	 * calling either SDK.
	 */
	public static final int UNICOM_S = 3;
	public static final int TELECOM_S = 4;
	public static final int XIAOMI_S = 5;
	public static final int BAIDU_S = 6;
	/**
	 * YYH_I and LENOVO_I both name column 7, an Integer that rises row by row up to 44 and is -1
	 * from row "72" onward.
	 */
	public static final int YYH_I = 7;
	public static final int LENOVO_I = 7;
	/**
	 * Column 8 is the Boolean that only MiguConfig receives.
	 */
	public static final int REPEAT_B = 8;
	/**
	 * Column 9 is the display name, which only QihuConfig receives.
	 */
	public static final int NAME_S = 9;

	/**
	 * Every row needs at least ten cells in this order with these exact types, because Configs
	 * casts them directly in its static initializer. A wrong type there throws ClassCastException,
	 * and Configs then fails to load. IDs in column 0 are distinct strings but not contiguous; for
	 * example they jump from "77" to "101".
	 */
	public static Object[][] points = {
			{ "2", "2", "002", "002", "TOOL2",
							"com.mitanix.hxct.mgdd.mi.001", "11047", 1, true, "复活礼包" },
			{ "3", "0.1", "003", "003", "TOOL3",
					"com.mitanix.hxct.mgdd.mi.002", "11048", 2, false, "首次复活" },
			{ "5", "0.1", "005", "005", "TOOL5",
					"com.mitanix.hxct.mgdd.mi.003", "11050", 3, false, "超值礼包" },
			
			{ "9", "4", "009", "009", "TOOL9",
					"com.mitanix.hxct.mgdd.mi.005", "11052", 4, true, "道具补给礼包" },
			{ "22", "10", "022", "022", "TOOL22",
					"com.mitanix.hxct.mgdd.mi.007", "11054", 5, true, "部件满级" },
			{ "23", "29", "023", "023", "TOOL23",
					"com.mitanix.hxct.mgdd.mi.008", "11055", 6, true, "整枪满级" },
			{ "24", "2", "024", "024", "TOOL24",
					"com.mitanix.hxct.mgdd.mi.009", "11056", 7, true, "200钻石" },
			{ "28", "2", "028", "028", "TOOL39",
					"com.mitanix.hxct.mgdd.mi.010", "11066", 8, true, "20000黄金" },
			{ "32", "29", "032", "032", "TOOL32",
					"com.mitanix.hxct.mgdd.mi.011", "11057", 9, true, "装备满级" },
			{ "34", "25", "034", "034", "TOOL34",
					"com.mitanix.hxct.mgdd.mi.013", "11060", 10, false, "极品枪神礼包" },
			{ "35", "6", "069", "035", "TOOL35",
					"com.mitanix.hxct.mgdd.mi.014", "11061", 11, false, "VIP大礼包" },
			{ "36", "6", "036", "036", "TOOL36",
					"com.mitanix.hxct.mgdd.mi.015", "11062", 12, true, "660钻石" },
			{ "37", "15", "037", "037", "TOOL37",
					"com.mitanix.hxct.mgdd.mi.016", "11063", 13, true, "1875钻石" },
			{ "39", "10", "039", "039", "TOOL40",
					"com.mitanix.hxct.mgdd.mi.018", "11067", 14, true, "125000黄金" },
			{ "42", "10", "042", "042", "TOOL43",
					"com.mitanix.hxct.mgdd.mi.023", "11726", 15, true, "火神战斗礼包" },
			{ "43", "29", "043", "043", "TOOL44",
					"com.mitanix.hxct.mgdd.mi.026", "12622", 16, false, "龙枪礼包" },
			{ "44", "29", "044", "044", "TOOL45",
					"com.mitanix.hxct.mgdd.mi.027", "12623", 17, false, "凤枪礼包" },
			{ "45", "29", "045", "045", "TOOL46",
					"com.mitanix.hxct.mgdd.mi.028", "12624", 18, true, "4200钻石" },
			{ "46", "29", "046", "046", "TOOL47",
					"com.mitanix.hxct.mgdd.mi.029", "12625", 19, true, "420000黄金" },
			{ "47", "2", "047", "047", "TOOL48",
					"com.mitanix.hxct.mgdd.mi.030", "12626", 20, false, "限时1折礼包" },
			{ "48", "29", "048", "048", "TOOL49",
					"com.mitanix.hxct.mgdd.mi.031", "13175", 21, false, "高斯礼包" },
			{ "49", "2", "049", "049", "TOOL50", "com.mitanix.hxct.mgdd.mi.033",
					"14119", 22, true, "100荣誉币" },
			{ "50", "2", "050", "050", "TOOL51", "com.mitanix.hxct.mgdd.mi.034",
					"14123", 23, true, "对战医疗包X2" },
			{ "51", "4", "051", "051", "TOOL52", "com.mitanix.hxct.mgdd.mi.035",
					"14124", 24, true, "进攻成长石X5" },
			{ "52", "2", "052", "052", "TOOL53", "com.mitanix.hxct.mgdd.mi.036",
					"14122", 25, true, "PVP复活" },
			{ "53", "1", "053", "053", "TOOL54", "com.mitanix.hxct.mgdd.mi.037",
					"14125", 26, false, "基地成长礼包" },
			{ "54", "25", "054", "054", "TOOL55",
					"com.mitanix.hxct.mgdd.mi.038", "14126", 27, true, "荣誉礼包" },
			{ "55", "25", "055", "055", "TOOL56",
					"com.mitanix.hxct.mgdd.mi.039", "14127", 28, true, "进攻成长礼包 " },
			{ "56", "25", "056", "056", "TOOL57",
					"com.mitanix.hxct.mgdd.mi.040", "14128", 29, true, "基地对战礼包" },
			{ "57", "29", "057", "057", "TOOL58",
					"com.mitanix.hxct.mgdd.mi.045", "15566", 30, true, "3星换购" },
			{ "58", "20", "058", "058", "TOOL59",
					"com.mitanix.hxct.mgdd.mi.046", "15567", 31, true, "4星换购" },
			{ "59", "12", "059", "059", "TOOL60",
							"com.mitanix.hxct.mgdd.mi.047", "15568", 32, true, "5星换购" },
			{ "60", "6", "060", "060", "TOOL61",
					"com.mitanix.hxct.mgdd.mi.048", "15569", 33, true, "6星换购" },
			{ "61", "29", "061", "061", "TOOL62",
					"com.mitanix.hxct.mgdd.mi.049", "17533", 34, false, "刀锋少女" },
			{ "62", "0.1", "062", "062", "TOOL63",
					"com.mitanix.hxct.mgdd.mi.050", "18106", 35, false, "幸运黄金枪礼包" },
			{ "63", "0.1", "063", "063", "TOOL64",
					"com.mitanix.hxct.mgdd.mi.051", "18107", 36, false, "幸运高级枪礼包" },
			{ "64", "29", "064", "064", "TOOL65",
					"com.mitanix.hxct.mgdd.mi.052", "18464", 37, true, "钻石能量礼包" },
			{ "65", "29", "065", "065", "TOOL66",
					"com.mitanix.hxct.mgdd.mi.053", "18466", 38, false, "6星狙击枪" },
			{ "66", "10", "066", "066", "TOOL67",
					"com.mitanix.hxct.mgdd.mi.054", "18469", 39, false, "黄金狙击枪" },
			{ "67", "15", "067", "067", "TOOL68",
					"com.mitanix.hxct.mgdd.mi.055", "18472", 40, false, "5星机关枪" },
			{ "68", "0.01", "068", "", "", "com.mitanix.hxct.mgdd.mi.056",
					"18575", 41, false, "1分钻石" },
			{ "70", "29", "070", "068", "TOOL69", "com.mitanix.hxct.mgdd.mi.057",
					"19252", 43, false, "无人机礼包" },
			{ "71", "29", "071", "069", "TOOL70", "com.mitanix.hxct.mgdd.mi.058",
					"20369", 44, false, "终结者礼包" },
			{ "72", "29", "072", "070", "TOOL71", "com.mitanix.hxct.mgdd.mi.059",
					"23360", -1, false, "女主角-玥" },
			{ "73", "29", "073", "071", "TOOL72", "com.mitanix.hxct.mgdd.mi.060",
					"25092", -1, false, "玄武礼包" },
			{ "74", "29", "075", "072", "TOOL73", "com.mitanix.hxct.mgdd.mi.061",
					"26041", -1, false, "\"赤炎\"无人机礼包" },
			{
					"75",
					"2",
					"077",
					"073",
					"TOOL74",
					"com.mitanix.hxct.mgdd.mi.062", "26691", -1, true, "赏金次数购买1" },
			{
					"76",
					"4",
					"078",
					"074",
					"TOOL75",
					"com.mitanix.hxct.mgdd.mi.063", "26692", -1, true, "赏金次数购买2" },
			{
					"77",
					"8",
					"079",
					"075",
					"TOOL76",
					"com.mitanix.hxct.mgdd.mi.064", "26693", -1, true, "赏金次数购买3" },
			{
					"101",
					"50",
					"",
					"",
					"",
					"com.mitanix.hxct.mgdd.mi.021", "11070", -1, true, "7700钻石" },
			{
					"102",
					"50",
					"",
					"",
					"",
					"com.mitanix.hxct.mgdd.mi.022",
					"11071", -1, true, "770000黄金" },
			{
					"107",
					"60",
					"",
					"",
					"",
					"com.mitanix.hxct.mgdd.mi.032",
					"13176", -1, false, "加特林礼包" },
			{
					"108",
					"120",
					"",
					"",
					"",
					"com.mitanix.hxct.mgdd.mi.043",
					"14129", -1, true, "9星礼包" },
			{   "109", "120", "", "", "", "com.mitanix.hxct.mgdd.mi.044", "14130", -1, true, "技能满级" } 

	};
}
