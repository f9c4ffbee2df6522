/*
 * Part of the stand-in for the hospital's HTTP server: the web pages the app opens in its web
 * views, each built from the data its query names.
 */
package hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class HospitalPages {

	private final HospitalApi api;

	HospitalPages(HospitalApi api) {
		this.api = api;
	}

	/** The page at that path, or null when there is none. */
	String page(String path, Map<String, String> q) throws Exception {
		JSONObject c = api.campus(q.getOrDefault("hp_code", ""));
		switch (path) {
		case "hospitalNews/detail.do":
			return article(find(c.getJSONArray("news"), "id", q.get("id")));
		case "hospitalHandBook/detail.do": {
			JSONObject articles = c.getJSONObject("articles");
			for (java.util.Iterator<String> it = articles.keys(); it.hasNext();) {
				JSONObject a = find(articles.getJSONArray(it.next()), "id", q.get("id"));
				if (a != null) {
					return article(a);
				}
			}
			return null;
		}
		case "satisfaction/home.do":
			return html("满意度调查", "<p>" + c.getString("hname") + "满意度调查</p><form>"
					+ "<p>您对本次就诊的总体评价：</p><label><input type=radio name=s value=3>满意</label>"
					+ "<label><input type=radio name=s value=2>一般</label><label><input type=radio name=s value=1>不满意</label>"
					+ "<p><textarea name=remark></textarea></p><input type=submit value=提交></form>");
		case "hospitalIntroduct/webmap.do": {
			JSONObject contact = c.getJSONObject("contact");
			return html("来院导航", "<p>" + contact.getString("hp_name") + "</p><p>地址：" + contact.getString("hp_address")
					+ "</p><p>公交：" + contact.getString("bus_line") + "</p><img src=\"/img/map.png\">");
		}
		case "physicalExam/physicalExamPage.do": {
			JSONObject h = find(c.getJSONArray("health"), "ID", q.get("id"));
			return h == null ? null : html(h.getString("name"), "<p>级别：" + h.getString("level") + "</p><p>价格："
					+ h.getString("all_price") + "元</p><p>" + h.optString("content") + "</p>");
		}
		case "reminder/remindDetail.do": {
			JSONObject item = find(api.reminderItems(q.get("user_id"), q.get("remind_type")), "remind_id", q.get("remind_id"));
			return item == null ? null : html(item.getString("remind_title"), "<p>日期：" + item.getString("check_date")
					+ "</p><p>" + item.getString("remind_content") + "</p>");
		}
		case "reportInfo/reportDetailPage.do":
			return lines(find(c.getJSONArray("reports"), "id", q.get("id")), "title", "last_report_time");
		case "dayInventory/reportDetailPage.do": {
			JSONArray all = c.getJSONArray("inventories");
			for (int i = 0; i < all.length(); i++) {
				JSONObject d = all.getJSONObject(i);
				if (d.getString("diagnosis_num").equals(q.get("diagnosis_num"))
						&& d.getString("inventory_time").equals(q.get("query_date"))) {
					return lines(d, "department_name", "inventory_time");
				}
			}
			return null;
		}
		case "support/home.do":
			return html("技术支持服务", "<p>" + c.getString("hname") + " 掌上医院</p><p>当前版本："
					+ c.getJSONObject("version").getString("version_num") + "</p><p>服务电话："
					+ c.getJSONObject("contact").getString("hp_phone") + "</p>");
		default:
			return null;
		}
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static String article(JSONObject a) throws JSONException {
		return a == null ? null : html(a.getString("title"), "<p>" + a.getString("oper_date") + "</p><p>"
				+ a.getString("content") + "</p>");
	}

	private static String lines(JSONObject r, String titleKey, String timeKey) throws JSONException {
		if (r == null) {
			return null;
		}
		StringBuilder body = new StringBuilder("<p>" + r.getString("patients_name") + "  " + r.getString(timeKey) + "</p><ul>");
		for (int i = 0; i < r.getJSONArray("lines").length(); i++) {
			body.append("<li>").append(r.getJSONArray("lines").getString(i)).append("</li>");
		}
		return html(r.getString(titleKey), body + "</ul>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}
}
