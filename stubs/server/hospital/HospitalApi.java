/*
 * Part of the stand-in for the hospital's HTTP server: the answers to the app's requests, in the
 * envelope the app reads ({"code":"ok"|"error","msg":..,"items":[..]}, every value a string), and
 * the state they work on.
 */
package hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HospitalApi {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final int DAYS = 7;

	private final JSONObject data;
	private final HospitalServer server;
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1;

	/** Accounts by login number (the mobile phone). */
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** SMS codes by flag + phone; phones whose forgotten-password code was checked. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<String> verified = new ArrayList<String>();
	private final List<JSONObject> patients = new ArrayList<JSONObject>();
	private final List<JSONObject> bookings = new ArrayList<JSONObject>();
	/** Booked places by schema_id. */
	private final Map<String, Integer> reged = new HashMap<String, Integer>();
	private final List<JSONObject> saved = new ArrayList<JSONObject>();
	/** Reminder settings by user_id + "/" + remind_type. */
	private final Map<String, JSONObject> reminders = new HashMap<String, JSONObject>();
	final List<JSONObject> suggestions = new ArrayList<JSONObject>();

	HospitalApi(JSONObject data, HospitalServer server) {
		this.data = data;
		this.server = server;
	}

	JSONObject campus(String hp_code) throws JSONException {
		JSONObject all = data.getJSONObject("campuses");
		return all.has(hp_code) ? all.getJSONObject(hp_code) : all.getJSONObject("sxfy");
	}

	/** The reply to the request on that path. */
	JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files, String base)
			throws Exception {
		JSONObject c = campus(p.getOrDefault("hp_code", ""));
		switch (path) {
		case "clientUser/auth.do":
			return auth(p);
		case "clientUser/register.do":
			return register(p);
		case "clientUser/login.do":
			return login(p);
		case "clientUser/logout.do":
		case "clientUser/homeBack.do":
			return ok();
		case "clientUser/perfect.do":
		case "clientUser/perfectUpload.do":
			return perfect(p, files, base);
		case "clientUser/info.do":
			return userReply(userById(p.get("client_user_id")), "用户不存在");
		case "clientUser/forgetNext.do":
			return forgetNext(p);
		case "clientUser/setPass.do":
			return setPass(p);
		case "version/query.do": {
			JSONObject v = new JSONObject(c.getJSONObject("version").toString());
			v.put("down_url", base + "apk/hospital.apk");
			return list(new JSONArray().put(v));
		}
		case "hospitalNews/carousel.do":
			return list(articles(c.getJSONArray("news"), base, "banner.png"));
		case "hospitalHandBook/list.do": {
			String type = p.getOrDefault("type", "1");
			JSONArray source = "4".equals(type) ? c.getJSONArray("news")
					: c.getJSONObject("articles").optJSONArray(type);
			return list(articles(source == null ? new JSONArray() : source, base, "article.png"));
		}
		case "module/query.do":
			return modules(c);
		case "hospitalIntroduct/query.do":
			return list(new JSONArray().put(c.getJSONObject("introduction")));
		case "hospitalIntroduct/contact.do": {
			JSONObject contact = new JSONObject(c.getJSONObject("contact").toString());
			contact.put("mapimg_url", base + "img/" + contact.remove("image"));
			return list(new JSONArray().put(contact));
		}
		case "physicalExam/list.do":
			return list(c.getJSONArray("health"));
		case "stopTreat/list.do":
			return stopTreat(c);
		case "depart/types.do":
			return list(c.getJSONArray("departTypes"));
		case "depart/tree.do":
			return departTree(c, p.getOrDefault("hp_code", ""));
		case "depart/search.do":
			return searchDepart(c, p.getOrDefault("depart_name", "").trim(), base);
		case "doctor/list.do":
			return doctorList(c, p.get("depart_code"), base);
		case "schema/query.do":
			return schema(c, p.get("depart_code"), p.get("employees_code"), base);
		case "schema/days.do":
			return schema(c, "", "", base);
		case "booking/insert.do":
			return insertBooking(c, p);
		case "booking/list.do":
			return userRecords(p.get("client_user_id"));
		case "booking/cancel.do":
			return cancelBooking(p.get("order_code"));
		case "patient/list.do":
			return list(patientsOf(p.get("client_user_id")));
		case "patient/collectList.do":
			return collectPatients(p.get("client_user_id"), p.get("save_type"));
		case "patient/save.do":
			return savePatient(p);
		case "patient/delete.do":
			return deletePatient(p.get("client_user_id"), p.get("id"));
		case "report/list.do":
			return lookUp(c.getJSONArray("reports"), p, base, "reportInfo");
		case "dayInventory/list.do":
			return lookUp(c.getJSONArray("inventories"), p, base, "dayInventory");
		case "myReport/save.do":
			return saveReport(c, p);
		case "myReport/list.do":
			return myReports(p);
		case "myReport/delete.do":
			return deleteSaved(p.get("save_id"));
		case "reminder/items.do":
			return list(reminderItems(p.get("user_id"), p.get("remind_type")));
		case "reminder/query.do":
			// A user with no setting of that type gets an empty list.
			return list(reminders.containsKey(p.get("user_id") + "/" + p.get("remind_type"))
					? new JSONArray().put(reminderSetting(p.get("user_id"), p.get("remind_type"))) : new JSONArray());
		case "reminder/update.do":
		case "reminder/add.do":
			return saveReminder(p);
		case "notice/list.do":
			return notices(c, p.get("update_time"));
		case "floor/map.do":
			return floorNode(c, p.get("build_code"), base);
		case "floor/building.do":
			return floorsOf(c, p.get("build_code"));
		case "callNo/depts.do": {
			JSONArray items = new JSONArray();
			JSONArray queues = c.getJSONArray("queues");
			for (int i = 0; i < queues.length(); i++) {
				items.put(pick(queues.getJSONObject(i), "dept_code", "dept_name"));
			}
			return list(items);
		}
		case "callNo/detail.do":
			return callNoDetail(c, p.get("dept_code"));
		case "suggest/save.do":
			return suggest(p);
		default:
			return error("未知的请求: " + path).put("items", JSONObject.NULL);
		}
	}

	// ---- envelope --------------------------------------------------------------------------

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", "ok").put("msg", "");
	}

	static JSONObject list(JSONArray items) throws JSONException {
		return ok().put("items", items);
	}

	/** An error; items is null so that list-type requests still parse. */
	static JSONObject error(String msg) throws JSONException {
		return new JSONObject().put("code", "error").put("msg", msg).put("items", JSONObject.NULL);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s.trim());
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String key : keys) {
			to.put(key, from.optString(key));
		}
		return to;
	}

	private String newId(String prefix) {
		return prefix + (nextId++);
	}

	// ---- accounts ----------------------------------------------------------------------------

	private JSONObject auth(Map<String, String> p) throws JSONException {
		String phone = p.getOrDefault("mobile_phone", "");
		String flag = p.getOrDefault("flag", "0");
		if (!phone.matches("\\d{11}")) {
			return error("请输入正确的手机号");
		}
		if ("0".equals(flag) && users.containsKey(phone)) {
			return error("该手机号已注册");
		}
		if (!"0".equals(flag) && !users.containsKey(phone)) {
			return error("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(flag + phone, code);
		System.out.println("[SMS to " + phone + "] 验证码 " + code);
		return ok();
	}

	/** The SMS code last sent to the phone for that purpose; for tests and the console. */
	public synchronized String smsCode(String flag, String phone) {
		return codes.get(flag + phone);
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String phone = p.getOrDefault("mobile_phone", "");
		if (users.containsKey(phone)) {
			return error("该手机号已注册");
		}
		String code = codes.get("0" + phone);
		if (code == null || !code.equals(p.get("rdnum"))) {
			return error("验证码错误");
		}
		if (empty(p.get("password"))) {
			return error("密码不能为空");
		}
		codes.remove("0" + phone);
		JSONObject user = new JSONObject().put("client_user_id", newId("U"))
				.put("client_login_number", phone).put("mobile_phone", phone)
				.put("password", p.get("password").toLowerCase()).put("nick_name", "")
				.put("sex", "1").put("head_portrait", "");
		users.put(phone, user);
		return userReply(user, null);
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		JSONObject user = users.get(p.getOrDefault("userid", ""));
		if (user == null || !user.getString("password").equalsIgnoreCase(p.getOrDefault("password", ""))) {
			return error("用户名或密码错误");
		}
		return userReply(user, null);
	}

	private JSONObject userById(String id) {
		for (JSONObject user : users.values()) {
			if (user.optString("client_user_id").equals(id)) {
				return user;
			}
		}
		return null;
	}

	private JSONObject userReply(JSONObject user, String missing) throws JSONException {
		if (user == null) {
			return error(missing);
		}
		JSONObject shown = pick(user, "client_user_id", "client_login_number", "mobile_phone",
				"nick_name", "sex", "head_portrait");
		return list(new JSONArray().put(shown));
	}

	private JSONObject perfect(Map<String, String> p, Map<String, byte[]> files, String base)
			throws JSONException {
		JSONObject user = userById(p.get("client_user_id"));
		if (user == null) {
			return error("用户不存在");
		}
		if (empty(p.get("nick_name"))) {
			return error("昵称不能为空");
		}
		user.put("nick_name", p.get("nick_name"));
		user.put("sex", "0".equals(p.get("sex")) ? "0" : "1");
		byte[] avatar = files.get("head_portrait");
		if (avatar != null && avatar.length > 0) {
			String name = newId("avatar") + ".png";
			server.uploads.put(name, avatar);
			user.put("head_portrait", base + "upload/" + name);
		}
		return userReply(user, null);
	}

	private JSONObject forgetNext(Map<String, String> p) throws JSONException {
		String phone = p.getOrDefault("mobile_phone", "");
		String code = codes.get("1" + phone);
		if (code == null || !code.equals(p.get("rdnum"))) {
			return error("验证码错误");
		}
		codes.remove("1" + phone);
		verified.add(phone);
		return ok();
	}

	private JSONObject setPass(Map<String, String> p) throws JSONException {
		String phone = p.getOrDefault("mobile_phone", "");
		JSONObject user = users.get(phone);
		if (user == null) {
			return error("用户不存在");
		}
		if ("0".equals(p.get("flag")) && !verified.remove(phone)) {
			return error("请先验证手机号");
		}
		if (empty(p.get("password"))) {
			return error("密码不能为空");
		}
		user.put("password", p.get("password").toLowerCase());
		return ok();
	}

	// ---- content ------------------------------------------------------------------------------

	private JSONArray articles(JSONArray source, String base, String image) throws JSONException {
		JSONArray items = new JSONArray();
		for (int i = 0; i < source.length(); i++) {
			JSONObject a = source.getJSONObject(i);
			items.put(pick(a, "id", "title", "oper_date").put("css_folder", "default")
					.put("url", base + "img/" + a.optString("image", image)));
		}
		return items;
	}

	private JSONObject modules(JSONObject c) throws JSONException {
		JSONObject modules = c.getJSONObject("modules");
		String closed = c.getJSONArray("closed").toString();
		JSONArray items = new JSONArray();
		for (Iterator<String> it = modules.keys(); it.hasNext();) {
			String name = it.next();
			items.put(new JSONObject().put("icon_name", name).put("icon_imag1", "")
					.put("status", closed.contains("\"" + name + "\"") ? "0" : "1")
					.put("service_type", modules.getString(name)));
		}
		return list(items).put("hname", c.getString("hname")).put("updateTime", "2026-12-01 00:00:00");
	}

	private JSONObject stopTreat(JSONObject c) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray schedule = c.getJSONArray("schedule");
		for (int i = 0; i < schedule.length(); i++) {
			JSONObject s = schedule.getJSONObject(i);
			if (!"0".equals(s.optString("status"))) {
				continue;
			}
			JSONObject doctor = doctor(c, s.getString("employees_code"));
			JSONObject depart = department(c, doctor.getString("depart_code"));
			items.put(pick(doctor, "employees_code", "employees_name", "thetitle", "thetitle_name", "depart_code")
					.put("depart_name", depart.getString("depart_name"))
					.put("title", depart.getString("depart_name") + " " + doctor.getString("employees_name") + " 停诊")
					.put("content", s.optString("reason_info"))
					.put("stop_date", HospitalServer.day(0) + " 至 " + HospitalServer.day(DAYS - 1)
							+ ("0".equals(s.getString("noon_code")) ? " 上午" : " 下午"))
					.put("modify_date", HospitalServer.day(0)).put("position_id", "").put("position_name", ""));
		}
		return list(items);
	}

	/** The child department of that code, with its parent's type; or the parent itself. */
	private JSONObject department(JSONObject c, String code) throws JSONException {
		JSONArray departments = c.getJSONArray("departments");
		for (int i = 0; i < departments.length(); i++) {
			JSONObject d = departments.getJSONObject(i);
			if (d.getString("depart_code").equals(code)) {
				return d;
			}
			JSONArray child = d.getJSONArray("child");
			for (int j = 0; j < child.length(); j++) {
				if (child.getJSONObject(j).getString("depart_code").equals(code)) {
					return new JSONObject(child.getJSONObject(j).toString())
							.put("depart_type", d.getString("depart_type"))
							.put("superior_depart_id", d.getString("depart_code"));
				}
			}
		}
		return null;
	}

	private JSONObject departFields(JSONObject d, String hp_code) throws JSONException {
		return pick(d, "depart_code", "depart_name", "depart_type", "depart_introduce", "superior_depart_id")
				.put("depart_id", d.getString("depart_code")).put("idx_no", "").put("status", "1")
				.put("pic_url", "").put("tel_phone", "").put("hp_code", hp_code);
	}

	private JSONObject departTree(JSONObject c, String hp_code) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray departments = c.getJSONArray("departments");
		for (int i = 0; i < departments.length(); i++) {
			JSONObject d = departments.getJSONObject(i);
			JSONArray child = new JSONArray();
			for (int j = 0; j < d.getJSONArray("child").length(); j++) {
				String code = d.getJSONArray("child").getJSONObject(j).getString("depart_code");
				child.put(departFields(department(c, code), hp_code));
			}
			items.put(departFields(d, hp_code).put("child", child));
		}
		return list(items);
	}

	private JSONObject doctor(JSONObject c, String code) throws JSONException {
		JSONArray doctors = c.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			if (doctors.getJSONObject(i).getString("employees_code").equals(code)) {
				return doctors.getJSONObject(i);
			}
		}
		return null;
	}

	/** The doctor's fields as the app reads them. */
	private JSONObject doctorFields(JSONObject c, JSONObject doctor, String base) throws JSONException {
		JSONObject d = pick(doctor, "employees_code", "employees_name", "thetitle", "thetitle_name",
				"employees_sex", "goodat", "introduce", "depart_code");
		d.put("employees_id", doctor.getString("employees_code")).put("photo_url", base + "img/doctor.png")
				.put("depart_name", department(c, doctor.getString("depart_code")).getString("depart_name"))
				.put("status", "1").put("position_id", "").put("position_name", "").put("leaving_state", "0")
				.put("email", "").put("QQ", "").put("employees_type", "1").put("registered_name", "")
				.put("qr_code", "").put("id_card", "").put("hp_code", "");
		return d;
	}

	private JSONObject searchDepart(JSONObject c, String name, String base) throws JSONException {
		if (name.isEmpty()) {
			return error("请输入科室名称");
		}
		JSONArray items = new JSONArray();
		JSONArray departments = c.getJSONArray("departments");
		for (int i = 0; i < departments.length(); i++) {
			JSONArray child = departments.getJSONObject(i).getJSONArray("child");
			for (int j = 0; j < child.length(); j++) {
				JSONObject d = department(c, child.getJSONObject(j).getString("depart_code"));
				if (d.getString("depart_name").contains(name)) {
					items.put(departFields(d, "").put("is_doctor", "0"));
				}
			}
		}
		JSONArray doctors = c.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject doctor = doctors.getJSONObject(i);
			if (doctor.getString("employees_name").contains(name)) {
				JSONObject d = departFields(department(c, doctor.getString("depart_code")), "");
				JSONObject fields = doctorFields(c, doctor, base);
				for (Iterator<String> it = fields.keys(); it.hasNext();) {
					String key = it.next();
					d.put(key, fields.get(key));
				}
				items.put(d.put("is_doctor", "1"));
			}
		}
		return list(items);
	}

	private JSONObject doctorList(JSONObject c, String depart_code, String base) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray doctors = c.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			if (doctors.getJSONObject(i).getString("depart_code").equals(depart_code)) {
				items.put(doctorFields(c, doctors.getJSONObject(i), base));
			}
		}
		return list(items);
	}

	// ---- schedule and bookings ------------------------------------------------------------------

	/** The schedule entry of that id for the coming days, with its booked places; or null. */
	private JSONObject schemaEntry(JSONObject c, String schema_id, String base) throws JSONException {
		JSONArray schedule = c.getJSONArray("schedule");
		for (int d = 0; d < DAYS; d++) {
			for (int i = 0; i < schedule.length(); i++) {
				JSONObject entry = entry(c, schedule.getJSONObject(i), d, base);
				if (entry.getString("schema_id").equals(schema_id)) {
					return entry;
				}
			}
		}
		return null;
	}

	private JSONObject entry(JSONObject c, JSONObject s, int plusDays, String base) throws JSONException {
		String date = HospitalServer.day(plusDays);
		String id = s.getString("employees_code") + "_" + date.replace("-", "") + "_" + s.getString("noon_code");
		int lmt = Integer.parseInt(s.getString("schema_lmt"));
		int booked = reged.getOrDefault(id, 0);
		boolean full = booked >= lmt;
		JSONObject doctor = doctor(c, s.getString("employees_code"));
		JSONObject e = doctorFields(c, doctor, base);
		e.put("depat_code", e.remove("depart_code")).put("depat_name", e.remove("depart_name"));
		JSONArray buckets = s.optJSONArray("paragraphs");
		JSONArray parChild = new JSONArray();
		for (int i = 0; buckets != null && i < buckets.length(); i++) {
			String[] span = buckets.getString(i).split("-");
			parChild.put(new JSONObject().put("paragraph_id", id + "_" + i)
					.put("start_paragraph", span[0]).put("end_paragraph", span[1]));
		}
		return e.put("schema_id", id).put("schema_type", "1").put("see_date", date)
				.put("week", WEEK[dayOfWeek(plusDays)]).put("noon_code", s.getString("noon_code"))
				.put("schema_lmt", String.valueOf(lmt)).put("schema_reged", String.valueOf(Math.min(booked, lmt)))
				.put("status", full && "1".equals(s.getString("status")) ? "2" : s.getString("status"))
				.put("reason_info", s.optString("reason_info")).put("remark", "")
				.put("is_paragraph", buckets == null ? "0" : "1").put("is_doctor", "1")
				.put("parChild", buckets == null ? JSONObject.NULL : parChild);
	}

	private static int dayOfWeek(int plusDays) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, plusDays);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private JSONObject schema(JSONObject c, String depart_code, String employees_code, String base)
			throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray schedule = c.getJSONArray("schedule");
		for (int d = 0; d < DAYS; d++) {
			JSONArray schList = new JSONArray();
			for (int i = 0; i < schedule.length(); i++) {
				JSONObject s = schedule.getJSONObject(i);
				JSONObject doctor = doctor(c, s.getString("employees_code"));
				if (doctor.getString("depart_code").equals(depart_code)
						&& (empty(employees_code) || employees_code.equals(doctor.getString("employees_code")))) {
					schList.put(entry(c, s, d, base));
				}
			}
			String date = HospitalServer.day(d);
			items.put(new JSONObject().put("en_date", date).put("week", WEEK[dayOfWeek(d)])
					.put("ch_date", Integer.parseInt(date.substring(5, 7)) + "月"
							+ Integer.parseInt(date.substring(8)) + "日")
					.put("schList", schList));
		}
		return list(items);
	}

	private JSONObject patient(String id) {
		for (JSONObject p : patients) {
			if (p.optString("id").equals(id)) {
				return p;
			}
		}
		return null;
	}

	private JSONObject insertBooking(JSONObject c, Map<String, String> p) throws JSONException {
		JSONObject patient = patient(p.get("oper_code"));
		if (patient == null) {
			return error("请选择就诊人");
		}
		JSONObject entry = schemaEntry(c, p.getOrDefault("schema_id", ""), "");
		if (entry == null || !"1".equals(entry.getString("status"))) {
			return error("该时段不可预约");
		}
		for (JSONObject b : bookings) {
			if (b.getString("schema_id").equals(entry.getString("schema_id"))
					&& b.getString("oper_code").equals(patient.getString("id")) && "1".equals(b.getString("status"))) {
				return error("该就诊人已预约此时段,请勿重复预约");
			}
		}
		reged.merge(entry.getString("schema_id"), 1, Integer::sum);
		boolean bucket = !empty(p.get("start_paragraph"));
		JSONObject booking = new JSONObject().put("order_code", newId("B"))
				.put("oper_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("see_date", entry.getString("see_date")).put("doct_name", entry.getString("employees_name"))
				.put("name", patient.getString("patient_name")).put("dept_name", entry.getString("depat_name"))
				.put("sex", "0".equals(patient.optString("sex")) ? "女" : "男")
				.put("idenno", patient.optString("identity_number")).put("oper_code", patient.getString("id"))
				.put("diagnosis_number", patient.optString("diagnosis_number"))
				.put("noon_code", entry.getString("noon_code")).put("birthday", "")
				.put("rela_phon", patient.optString("mobile_phone")).put("schema_id", entry.getString("schema_id"))
				.put("hp_code", p.getOrDefault("hp_code", ""))
				.put("start_paragraph", bucket ? p.get("start_paragraph") : "00:00")
				.put("end_paragraph", bucket ? p.get("end_paragraph") : "00:00")
				.put("paragraph_id", bucket ? p.get("paragraph_id") : "").put("status", "1")
				.put("owner", patient.getString("user_id"));
		bookings.add(0, booking);
		return list(new JSONArray().put(booking));
	}

	private JSONObject userRecords(String client_user_id) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject b : bookings) {
			if (b.getString("owner").equals(client_user_id)) {
				items.put(b);
			}
		}
		return list(items);
	}

	private JSONObject cancelBooking(String order_code) throws JSONException {
		for (JSONObject b : bookings) {
			if (b.getString("order_code").equals(order_code)) {
				if (!"1".equals(b.getString("status"))) {
					return error("该预约不能退号");
				}
				b.put("status", "0");
				reged.merge(b.getString("schema_id"), -1, Integer::sum);
				return ok();
			}
		}
		return error("预约不存在");
	}

	// ---- patients -------------------------------------------------------------------------------

	private JSONArray patientsOf(String client_user_id) {
		JSONArray items = new JSONArray();
		for (JSONObject p : patients) {
			if (p.optString("user_id").equals(client_user_id)) {
				items.put(p);
			}
		}
		return items;
	}

	private JSONObject collectPatients(String client_user_id, String save_type) throws JSONException {
		JSONArray items = patientsOf(client_user_id);
		JSONObject user = userById(client_user_id);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.getJSONObject(i).getString("patient_name"));
		}
		for (JSONObject s : saved) {
			if (user != null && s.getString("client_login_numer").equals(user.getString("client_login_number"))
					&& s.getString("save_type").equals(save_type) && !names.contains(s.getString("patients_name"))) {
				names.add(s.getString("patients_name"));
				items.put(new JSONObject().put("id", "").put("patient_name", s.getString("patients_name"))
						.put("user_id", client_user_id));
			}
		}
		return list(items);
	}

	private JSONObject savePatient(Map<String, String> p) throws JSONException {
		String owner = p.getOrDefault("client_user_id", "");
		if (userById(owner) == null) {
			return error("请先登录");
		}
		if (empty(p.get("patient_name"))) {
			return error("姓名不能为空");
		}
		if (!p.getOrDefault("mobile_phone", "").matches("\\d{11}")) {
			return error("请输入正确的手机号");
		}
		JSONObject patient = empty(p.get("id")) ? null : patient(p.get("id"));
		if (patient == null || !patient.getString("user_id").equals(owner)) {
			if (!empty(p.get("id"))) {
				return error("就诊人不存在");
			}
			if (patientsOf(owner).length() >= 3) {
				return error("就诊人数达到上限");
			}
			patient = new JSONObject().put("id", newId("P")).put("user_id", owner);
			patients.add(patient);
		}
		for (String key : new String[] { "patient_name", "sex", "identity_number", "mobile_phone",
				"diagnosis_number", "patiennt_email", "address" }) {
			patient.put(key, empty(p.get(key)) ? "" : p.get(key));
		}
		return ok();
	}

	private JSONObject deletePatient(String owner, String id) throws JSONException {
		JSONObject patient = patient(id);
		if (patient == null || !patient.getString("user_id").equals(owner)) {
			return error("就诊人不存在");
		}
		patients.remove(patient);
		return ok();
	}

	// ---- reports and daily bills ------------------------------------------------------------

	private JSONObject lookUp(JSONArray source, Map<String, String> p, String base, String page)
			throws JSONException {
		String name = p.getOrDefault("user_name", "").trim();
		String number = p.getOrDefault("diagnosis_num", "").trim();
		if (name.isEmpty() || number.length() < 6) {
			return error("请输入姓名和号码后6位");
		}
		JSONArray items = new JSONArray();
		for (int i = 0; i < source.length(); i++) {
			JSONObject r = new JSONObject(source.getJSONObject(i).toString());
			if (r.getString("patients_name").equals(name) && r.getString("diagnosis_num").endsWith(number)) {
				r.remove("lines");
				String query = "reportInfo".equals(page) ? "id=" + r.getString("id")
						: "diagnosis_num=" + r.getString("diagnosis_num") + "&query_date=" + r.getString("inventory_time");
				items.put(r.put("css_folder", "default").put("share_url", base + "web/" + page
						+ "/reportDetailPage.do?css_folder=default&hp_code=" + p.getOrDefault("hp_code", "") + "&" + query));
			}
		}
		return list(items);
	}

	private JSONObject saveReport(JSONObject c, Map<String, String> p) throws JSONException {
		String login = p.getOrDefault("client_login_numer", "");
		String type = "2".equals(p.get("save_type")) ? "2" : "1";
		if (!users.containsKey(login)) {
			return error("请先登录");
		}
		JSONArray source = c.getJSONArray("1".equals(type) ? "reports" : "inventories");
		JSONObject original = null;
		for (int i = 0; i < source.length(); i++) {
			if (source.getJSONObject(i).getString("id").equals(p.get("order"))) {
				original = source.getJSONObject(i);
			}
		}
		if (original == null) {
			return error("记录不存在");
		}
		for (JSONObject s : saved) {
			if (s.getString("client_login_numer").equals(login) && s.getString("order_num").equals(p.get("order"))
					&& s.getString("save_type").equals(type)) {
				return error("已经保存过了");
			}
		}
		JSONObject item = new JSONObject(original.toString());
		item.remove("lines");
		item.put("save_id", newId("S")).put("client_login_numer", login).put("user_id", login)
				.put("save_type", type).put("order_num", original.getString("id"))
				.put("patients_name", empty(p.get("patient_name")) ? original.getString("patients_name") : p.get("patient_name"))
				.put("share_url", p.getOrDefault("share_url", "")).put("order_time", p.getOrDefault("order_time", ""))
				.put("title", "1".equals(type) ? original.getString("title") : original.getString("department_name"))
				.put("hp_code", p.getOrDefault("hp_code", "")).put("css_folder", "default");
		saved.add(item);
		return ok();
	}

	private JSONObject myReports(Map<String, String> p) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject s : saved) {
			if (s.getString("client_login_numer").equals(p.get("client_login_numer"))
					&& s.getString("patients_name").equals(p.get("patient_name"))
					&& s.getString("save_type").equals(p.get("save_type"))) {
				items.put(s);
			}
		}
		return list(items);
	}

	private JSONObject deleteSaved(String save_id) throws JSONException {
		for (JSONObject s : saved) {
			if (s.getString("save_id").equals(save_id)) {
				saved.remove(s);
				return ok();
			}
		}
		return error("记录不存在");
	}

	// ---- reminders ------------------------------------------------------------------------------

	JSONObject reminderSetting(String user_id, String type) throws JSONException {
		JSONObject setting = reminders.get(user_id + "/" + type);
		return setting != null ? setting : new JSONObject().put("send_id", "").put("remind_type", type)
				.put("client_login_number", user_id).put("benchmark_time", "").put("is_send_massge", "");
	}

	private JSONObject saveReminder(Map<String, String> p) throws JSONException {
		String date = p.getOrDefault("benchmark_time", "");
		try {
			new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			return error("请选择日期");
		}
		JSONObject setting = reminderSetting(p.get("user_id"), p.get("remind_type"));
		reminders.put(p.get("user_id") + "/" + p.get("remind_type"), setting.put("benchmark_time", date)
				.put("send_id", p.get("user_id") + "_" + p.get("remind_type"))
				.put("is_send_massge", "0".equals(p.get("is_send_massge")) ? "0" : "1"));
		return ok();
	}

	JSONArray reminderItems(String user_id, String type) throws Exception {
		JSONArray items = new JSONArray();
		String benchmark = reminderSetting(user_id, type).getString("benchmark_time");
		JSONArray templates = data.getJSONObject("reminders").optJSONArray(type);
		if (empty(benchmark) || templates == null) {
			return items;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < templates.length(); i++) {
			JSONObject t = templates.getJSONObject(i);
			Calendar cal = Calendar.getInstance();
			cal.setTime(format.parse(benchmark));
			cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(t.getString("remind_spacing")));
			items.put(pick(t, "remind_id", "remind_title", "remind_content", "remind_spacing")
					.put("remind_type", type).put("check_date", format.format(cal.getTime()))
					.put("pic_url", "").put("css_folder", "default"));
		}
		return items;
	}

	// ---- messages, floors, queues, suggestions --------------------------------------------------

	private JSONObject notices(JSONObject c, String since) throws JSONException {
		JSONArray noticeList = new JSONArray();
		JSONArray newsList = new JSONArray();
		String newest = empty(since) ? "" : since;
		JSONArray notices = c.getJSONArray("notices");
		for (int i = 0; i < notices.length(); i++) {
			JSONObject n = notices.getJSONObject(i);
			if (empty(since) || n.getString("updatetime").compareTo(since) > 0) {
				("1".equals(n.getString("notice_type")) ? noticeList : newsList)
						.put(new JSONObject(n.toString()).put("url", ""));
				if (n.getString("updatetime").compareTo(newest) > 0) {
					newest = n.getString("updatetime");
				}
			}
		}
		return list(new JSONArray().put(new JSONObject().put("noticeList", noticeList).put("newsList", newsList)))
				.put("updateTime", newest);
	}

	private static JSONObject node(JSONObject n, String isBuilding, String base) throws JSONException {
		return pick(n, "build_code", "build_name").put("is_building", isBuilding)
				.put("build_img_url", n.has("image") ? base + "img/" + n.getString("image") : "")
				.put("location", "").put("build_layer_num", String.valueOf(n.has("floors") ? n.getJSONArray("floors").length() : 0))
				.put("order_num", "").put("remark", "").put("p_build_code", "").put("search_key", "");
	}

	private JSONObject floorNode(JSONObject c, String build_code, String base) throws JSONException {
		JSONObject root = c.getJSONObject("floor");
		JSONArray buildings = root.getJSONArray("buildings");
		if (empty(build_code)) {
			JSONArray childs = new JSONArray();
			for (int i = 0; i < buildings.length(); i++) {
				JSONObject b = buildings.getJSONObject(i);
				childs.put(node(b, "1", base).put("childXY", b.has("x") ? new JSONArray().put(pick(b, "x", "y", "build_code"))
						: new JSONArray()));
			}
			return list(new JSONArray().put(node(root, "0", base).put("childs", childs)));
		}
		for (int i = 0; i < buildings.length(); i++) {
			JSONArray floors = buildings.getJSONObject(i).getJSONArray("floors");
			for (int j = 0; j < floors.length(); j++) {
				if (floors.getJSONObject(j).getString("build_code").equals(build_code)) {
					return list(new JSONArray().put(node(floors.getJSONObject(j), "2", base).put("childs", new JSONArray())));
				}
			}
		}
		return list(new JSONArray());
	}

	private JSONObject floorsOf(JSONObject c, String build_code) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray buildings = c.getJSONObject("floor").getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			if (!buildings.getJSONObject(i).getString("build_code").equals(build_code)) {
				continue;
			}
			JSONArray floors = buildings.getJSONObject(i).getJSONArray("floors");
			for (int j = 0; j < floors.length(); j++) {
				JSONObject f = floors.getJSONObject(j);
				JSONArray deptItem = new JSONArray();
				for (int k = 0; k < f.getJSONArray("depts").length(); k++) {
					String name = f.getJSONArray("depts").getString(k);
					deptItem.put(new JSONObject().put("organization_id", f.getString("build_code") + "_" + k)
							.put("organization_code", f.getString("build_code") + "_" + k).put("organization_name", name)
							.put("location_introduce", f.getString("build_name")).put("build_code", f.getString("build_code"))
							.put("build_layer_num", String.valueOf(j + 1)));
				}
				items.put(pick(f, "build_code", "build_name").put("deptItem", deptItem));
			}
		}
		return list(items);
	}

	private JSONObject callNoDetail(JSONObject c, String dept_code) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray queues = c.getJSONArray("queues");
		String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
		for (int i = 0; i < queues.length(); i++) {
			if (!queues.getJSONObject(i).getString("dept_code").equals(dept_code)) {
				continue;
			}
			JSONArray rooms = queues.getJSONObject(i).getJSONArray("rooms");
			for (int j = 0; j < rooms.length(); j++) {
				items.put(pick(rooms.getJSONObject(j), "exam_room_code", "exam_room_name", "call_no")
						.put("modify_time", now));
			}
		}
		return list(items);
	}

	private JSONObject suggest(Map<String, String> p) throws JSONException {
		if (empty(p.get("content"))) {
			return error("内容不能为空");
		}
		suggestions.add(pick(new JSONObject(p), "title", "type", "content", "s_user_id"));
		System.out.println("[suggestion] " + p.get("title") + ": " + p.get("content"));
		return ok();
	}
}
