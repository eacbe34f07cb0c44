package com.mitanix.support;

/**
 * Game server addresses, all built from one base address: the system property "xlcw.server".
 */
public class Contants {

	public static final String xlcw_server = System.getProperty("xlcw.server",
			"http://127.0.0.1:8866");

	public static final String xlcw_data_url = xlcw_server + "/data";// 数据统计
	public static final String xlcw_config_url = xlcw_server + "/config";// 网络配置
	public static final String xlcw_notice_url = xlcw_server + "/notice";// 推送通知
	public static final String xlcw_loc_url = xlcw_server + "/loc";// IP归属地
	public static final String xlcw_pu_url = xlcw_server + "/pu";// 弹窗
	public static final String xlcw_switch_url = xlcw_server + "/switch";// 第三方支付开关
	public static final String xlcw_order_url = xlcw_server + "/order";// 订单

}
