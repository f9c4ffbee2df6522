/*
 * Converts the text of a server reply, held in a Jresp, into one Commonality object whose list
 * fields hold model objects built from the reply's "items" value. A caller gets the shared
 * instance through getInstance and calls toJsonParse with the reply and an int request type from
 * Static. The method parses the text once, copies four top-level values onto a new Commonality,
 * then runs the one branch whose constant equals the type. Most branches walk "items" entry by
 * entry, and a few descend into a nested array per entry, such as days holding schedule entries
 * holding time slots. No parse state is kept between calls: the only shared value is the lazily
 * created instance, and each list is built locally and attached at the end of its branch.
 */
package com.parse;

import com.model.CallNoDeptList;
import com.model.Collect;
import com.model.Commonality;
import com.model.Department;
import com.model.DepartmentI;
import com.model.DistributionInfo;
import com.model.DistributionInfoItem;
import com.model.Doctor;
import com.model.DoctorADepartment;
import com.model.FloorDistribute;
import com.model.FloorDistributeDetail;
import com.model.GridViewItem;
import com.model.HealthServe;
import com.model.ImageTitle;
import com.model.Introduction;
import com.model.InventoryModle;
import com.model.LoginModel;
import com.model.MessageModel;
import com.model.NoticeModel;
import com.model.PreregisterDay;
import com.model.QueryDepartType;
import com.model.QueryRemindDetial;
import com.model.QueryRemintime;
import com.model.Record;
import com.model.RelationHospital;
import com.model.ReportModel;
import com.model.SelectDD;
import com.model.StopTreat;
import com.model.TimeItem;
import com.model.UserManager;
import com.model.Versions;
import com.model.YourQuery;
import com.lorrelia.Jresp;
import com.util.Static;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON text of a server reply into a Commonality, with the request type constant
 * choosing which list gets filled. Every branch follows one pattern: copy the header fields, test
 * "items" for JSON null or "", then map each array entry into a model object field by field.
 */
public class JsonParse {
	
    /**
     * Holds the one instance handed out by getInstance and stays null until the first call. The
     * class declares no other fields, so callers on different threads share no parse data through
     * this object.
     */
    private static JsonParse jsonParse = null;

	
    /**
     * Synchronized so that two threads arriving while the field is still null cannot both
     * construct an instance. The lock is taken on every call, not only the first.
     */
    public static synchronized JsonParse getInstance(){  
        if(jsonParse == null){  
        	jsonParse = new JsonParse();  
        }  
        // After the first call this is always the cached object, so every caller works with the
        // same instance.
        return jsonParse;  
    } 
    /**
     * 通用解析方法
     */
	public  Object toJsonParse(Jresp jresp, int TYPE){
    	// Returns a Commonality or null. Null comes back when the reply is not a JSON object. When
    	// a key read with get or getJSON* is missing or has the wrong type (JSONException, caught
    	// below), or when TYPE matches no branch, only the header fields are filled. Callers must
    	// check for null before casting the result.
    	JSONArray jsonArray = null;
    	// Left null until the reply text has parsed into a JSONObject. Whenever the returned value
    	// is non-null, all four top-level setters below have already been called on it, because
    	// optString cannot throw.
    	Commonality commonality = null;
    	try {

    		// Writes the raw reply text to standard output before any parsing, so a reply that
    		// later fails to parse still shows up in the output.
    		System.out.println(jresp.message);
			// The whole message must be a single JSON object. Text such as a bare array "[{...}]"
			// or an HTML error page makes this constructor throw JSONException, and control jumps
			// straight to the catch.
			JSONObject jsonObj = new JSONObject(jresp.message);  
			commonality = new Commonality();
			// optString gives "" for a missing key and the text of a number for a numeric value. A
			// reply of {"code":200} stores "200" here and "" for msg.
			commonality.setCode(jsonObj.optString("code"));
			commonality.setMsg(jsonObj.optString("msg"));
			// The top-level key is camel-case "updateTime", unlike the snake-case keys read from
			// entries further down.
			commonality.setUpdatetime(jsonObj.optString("updateTime"));
			commonality.setHname(jsonObj.optString("hname"));
			// The type is tested against the Static constants in the order written, and the first
			// match returns. A branch placed after another one with an equal constant would never
			// run.
			if (TYPE == Static.UPDATE) {
				// get throws when "items" is absent, which makes the whole call return only code
				// and msg. The key must be present even when its value is null. Joining with ""
				// turns a JSON null into the text "null", which the next test relies on.
				String str = "" + jsonObj.get("items");
				// Only a JSON null or an empty string skips the list; in that case the setter is
				// never called. An empty array still reaches the setter, with an empty list. If
				// "items" is an object or other text, getJSONArray throws and the call returns
				// only code and msg.
				if (!"".equals(str) && !"null".equals(str)){
					// The list is filled locally and attached to the result only after the loop
					// has finished.
					List<Versions> lists = new ArrayList<Versions>();
					jsonArray = jsonObj.getJSONArray("items");
					// Entries are read in array order, so the list keeps the order the server
					// sent.
					for (int i = 0; i < jsonArray.length(); i++) {
						Versions Item = new Versions();
						// getJSONObject throws when an entry is not an object. A reply with
						// "items":[1] or "items":["x"] therefore ends the whole call in the catch,
						// and no versions list is set.
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						// Each model field is copied as text. A numeric version_code of 12 arrives
						// as "12", and a key the entry lacks becomes "".
						Item.setDown_url(itemUrls.optString("down_url"));
						Item.setVersion_id(itemUrls.optString("version_id"));
						Item.setVersion_code(itemUrls.optString("version_code"));
						Item.setVersion_num(itemUrls.optString("version_num"));

						Item.setUpdate_time(itemUrls.optString("update_time"));
						lists.add(Item);

					}
					commonality.setVersions(lists);
				}

				// Each branch returns directly. The shared return at the end of the method is
				// reached only for an unmatched type or after a caught exception.
				return commonality;
			} else if (TYPE == Static.IMAGE) {
				// Image list replies use the same "items" checks as the version branch and map
				// each entry to an ImageTitle with five string fields.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<ImageTitle> lists = new ArrayList<ImageTitle>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageTitle Item = new ImageTitle();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setTitle(itemUrls.optString("title"));
						Item.setUrl(itemUrls.optString("url"));
						Item.setId(itemUrls.optString("id"));
						Item.setOper_date(itemUrls.optString("oper_date"));
						Item.setCss_folder(itemUrls.optString("css_folder"));
						lists.add(Item);

					}
					// Attached only once the whole array has been read. A bad entry at any index
					// loses the entire image list.
					commonality.setImageTitles(lists);
				}
				return commonality;
				/** 引导 */
			} else if (TYPE == Static.GUIDE) {
				// Fills the same imageTitles field from the same five keys as the image branch.
				// The returned object does not record which of the two types produced it; only the
				// type the caller passed tells them apart.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){
					List<ImageTitle> lists = new ArrayList<ImageTitle>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						ImageTitle Item = new ImageTitle();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setTitle(itemUrls.optString("title"));
						Item.setUrl(itemUrls.optString("url"));
						Item.setId(itemUrls.optString("id"));
						Item.setOper_date(itemUrls.optString("oper_date"));
						Item.setCss_folder(itemUrls.optString("css_folder"));
						lists.add(Item);

					}
					commonality.setImageTitles(lists);
				}
				return commonality;

			} else if (TYPE == Static.CALLNODEPTLIST) {
				// Each department entry supplies only dept_code and dept_name, and any other keys
				// in the entry are not read.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<CallNoDeptList> lists = new ArrayList<CallNoDeptList>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						CallNoDeptList Item = new CallNoDeptList();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setDept_code(itemUrls.optString("dept_code"));
						Item.setDept_name(itemUrls.optString("dept_name"));
						lists.add(Item);

					}
					commonality.setCallNoDeptLists(lists);
				}
				return commonality;

			} else if (TYPE == Static.QUERYSCHEMA || TYPE == Static.QUERYPD) {
				// Two request types share this branch, and both fill preregisterDays. The mapping
				// is three levels deep: each day in "items" may hold a "schList" of schedule
				// entries, and each schedule entry may hold a "parChild" of time slots.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					// Days are kept in the order of "items". Nested lists are built per day before
					// the day joins this list.
					List<PreregisterDay> lists = new ArrayList<PreregisterDay>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						PreregisterDay Item = new PreregisterDay();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						// week, en_date and ch_date come from the day entry itself. Each schedule
						// entry below carries its own week value, which is read separately.
						Item.setWeek(itemUrls.optString("week"));
						Item.setEn_date(itemUrls.optString("en_date"));
						Item.setCh_date(itemUrls.optString("ch_date"));

						// Unlike the optString reads above, get throws when "schList" is absent
						// from a day entry. Every day must therefore carry the key, even as null.
						// A single day without it ends the call in the catch and discards all days
						// read so far.
						String strItem = "" + itemUrls.get("schList");
						if (!"".equals(strItem) && !"null".equals(strItem)) {

							// A fresh list for each day keeps the schedules of one day from mixing
							// into another.
							ArrayList<DoctorADepartment> items = new ArrayList<DoctorADepartment>();
							JSONArray jsonArrayItem = itemUrls
									.getJSONArray("schList");
									for (int j = 0; j < jsonArrayItem.length(); j++) {
										DoctorADepartment items_ = new DoctorADepartment();
										JSONObject itemUrls_ = jsonArrayItem
												.getJSONObject(j);
										// Every schedule field is copied with optString, so a
										// missing key becomes "" and does not make the entry fail.
										items_.setSchema_id(itemUrls_
												.optString("schema_id"));
										items_.setSchema_type(itemUrls_
												.optString("schema_type"));
										items_.setSee_date(itemUrls_
												.optString("see_date"));
										items_.setWeek(itemUrls_
												.optString("week"));
										items_.setNoon_code(itemUrls_
												.optString("noon_code"));
										items_.setDepat_code(itemUrls_
												.optString("depat_code"));
										items_.setDepat_name(itemUrls_
												.optString("depat_name"));
										items_.setSchema_lmt(itemUrls_
												.optString("schema_lmt"));
										items_.setSchema_reged(itemUrls_
												.optString("schema_reged"));
										items_.setStatus(itemUrls_
												.optString("status"));
										items_.setReason_info(itemUrls_
												.optString("reason_info"));
										items_.setRemark(itemUrls_
												.optString("remark"));
										items_.setIs_paragraph(itemUrls_
												.optString("is_paragraph"));
										items_.setHp_code(itemUrls_
												.optString("hp_code"));
										items_.setEmployees_id(itemUrls_
												.optString("employees_id"));
										items_.setEmployees_code(itemUrls_
												.optString("employees_code"));
										items_.setEmployees_name(itemUrls_
												.optString("employees_name"));
										items_.setPhoto_url(itemUrls_
												.optString("photo_url"));
										items_.setThetitle(itemUrls_
												.optString("thetitle"));
										items_.setThetitle_name(itemUrls_
												.optString("thetitle_name"));
										items_.setPosition_id(itemUrls_
												.optString("position_id"));
										items_.setPosition_name(itemUrls_
												.optString("position_name"));
										items_.setLeaving_state(itemUrls_
												.optString("leaving_state"));
										items_.setEmail(itemUrls_
												.optString("email"));
										// JSON keys are case-sensitive, so this read matches only
										// the upper-case key "QQ".
										items_.setQQ(itemUrls_
												.optString("QQ"));
										items_.setEmployees_type(itemUrls_
												.optString("employees_type"));
										items_.setRegistered_name(itemUrls_
												.optString("registered_name"));
										items_.setQr_code(itemUrls_
												.optString("qr_code"));
										items_.setIntroduce(itemUrls_
												.optString("introduce"));
										items_.setId_card(itemUrls_
												.optString("id_card"));
										items_.setGoodat(itemUrls_
												.optString("goodat"));
										items_.setEmployees_sex(itemUrls_
												.optString("employees_sex"));
										items_.setIs_doctor(itemUrls_
												.optString("is_doctor"));

										// The same rule applies one level down: each schedule
										// entry must carry "parChild", or get throws and the call
										// ends in the catch.
										String strItems = "" + itemUrls_.get("parChild");
										if (!"".equals(strItems) && !"null".equals(strItems)) {

											// Example: a schedule entry with
											// "parChild":[{"paragraph_id":"1","start_paragraph":"08:00","end_paragraph":"09:00"}]
											// yields one TimeItem holding those three strings.
											ArrayList<TimeItem> itema = new ArrayList<TimeItem>();
											JSONArray jsonArraya = itemUrls_.getJSONArray("parChild");
											for (int m = 0; m < jsonArraya.length(); m++) {
												TimeItem itemsa = new TimeItem();
												JSONObject itemUrlsa = jsonArraya.getJSONObject(m);
												itemsa.setParagraph_id(itemUrlsa.optString("paragraph_id"));
												itemsa.setStart_paragraph(itemUrlsa.optString("start_paragraph"));
												itemsa.setEnd_paragraph(itemUrlsa.optString("end_paragraph"));
												itema.add(itemsa);
											}
											items_.setTimeItems(itema);
											// The schedule entry is added in both arms. The only
											// difference is that setTimeItems is not called when
											// parChild is JSON null or "".
											items.add(items_);
										}else{
											items.add(items_);
										}

									}
									// Both arms add the day, but a day whose schList is null or ""
									// gets no setDoctorADepartments call. Example: items
									// [{"week":"Mon","schList":null},{"week":"Tue","schList":[{...}]}]
									// yields two days, and only the second has a schedule list.
									Item.setDoctorADepartments(items);
									lists.add(Item);
						}else{
							lists.add(Item);
						}

					}
					// The whole nested structure is attached in this one call after all days are
					// read. A failure at any depth therefore leaves preregisterDays unset.
					commonality.setPreregisterDays(lists);
				}
				return commonality;

			} else if (TYPE == Static.HEALTHE) {
				// Health service entries are flat. The keys "ID" and "creatTime" are matched
				// exactly as written, case included.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<HealthServe> lists = new ArrayList<HealthServe>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						HealthServe Item = new HealthServe();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setID(itemUrls.optString("ID"));
						Item.setName(itemUrls.optString("name"));
						Item.setLevel(itemUrls.optString("level"));
						Item.setForsex(itemUrls.optString("forsex"));
						Item.setAll_price(itemUrls.optString("all_price"));
						Item.setCreatTime(itemUrls.optString("creatTime"));

						lists.add(Item);

					}
					commonality.setHealthServes(lists);
				}
				return commonality;

			} else if (TYPE == Static.QUERYDAPARTYPE) {
				// Each entry is a configuration name and value pair, stored as a QueryDepartType.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<QueryDepartType> lists = new ArrayList<QueryDepartType>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						QueryDepartType Item = new QueryDepartType();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setConfiguration_name(itemUrls.optString("configuration_name"));
						Item.setConfiguration_value(itemUrls.optString("configuration_value"));
						lists.add(Item);

					}
					commonality.setQueryDepartTypes(lists);
				}
				return commonality;

			} else if (TYPE == Static.STOPTREAT) {
				// Stop notices are flat entries of twelve string fields, and no nested array is
				// read.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<StopTreat> lists = new ArrayList<StopTreat>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						StopTreat Item = new StopTreat();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setTitle(itemUrls.optString("title"));
						Item.setContent(itemUrls.optString("content"));
						Item.setModify_date(itemUrls.optString("modify_date"));
						Item.setStop_date(itemUrls.optString("stop_date"));
						Item.setEmployees_code(itemUrls.optString("employees_code"));
						Item.setEmployees_name(itemUrls.optString("employees_name"));
						Item.setDepart_code(itemUrls.optString("depart_code"));
						Item.setDepart_name(itemUrls.optString("depart_name"));
						Item.setThetitle(itemUrls.optString("thetitle"));
						Item.setThetitle_name(itemUrls.optString("thetitle_name"));
						Item.setPosition_id(itemUrls.optString("position_id"));
						Item.setPosition_name(itemUrls.optString("position_name"));

						lists.add(Item);

					}
					commonality.setStopTreats(lists);
				}
				return commonality;
			}else if (TYPE == Static.CALLNODEPTDETAIL) {
				// Builds YourQuery objects from room code, room name, modify time and call number,
				// and fills yourQueries.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<YourQuery> lists = new ArrayList<YourQuery>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						YourQuery Item = new YourQuery();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setExam_room_code(itemUrls.optString("exam_room_code"));
						Item.setExam_room_name(itemUrls.optString("exam_room_name"));
						Item.setModify_time(itemUrls.optString("modify_time"));
						Item.setCall_no(itemUrls.optString("call_no"));
						lists.add(Item);

					}
					commonality.setYourQueries(lists);
				}
				return commonality;
			}else if (TYPE == Static.QUERYSUBSCRIBE) {
				// Entries map to UserManager and fill userManagers. The stored value is a list
				// even when the reply holds a single entry.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<UserManager> lists = new ArrayList<UserManager>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						UserManager Item = new UserManager();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setId(itemUrls.optString("id"));
						Item.setPatient_name(itemUrls.optString("patient_name"));
						Item.setUser_id(itemUrls.optString("user_id"));
						Item.setSex(itemUrls.optString("sex"));
						Item.setIdentity_number(itemUrls.optString("identity_number"));
						Item.setDiagnosis_number(itemUrls.optString("diagnosis_number"));
						Item.setPatiennt_email(itemUrls.optString("patiennt_email"));
						Item.setAddress(itemUrls.optString("address"));
						Item.setMobile_phone(itemUrls.optString("mobile_phone"));
						lists.add(Item);

					}
					commonality.setUserManagers(lists);
				}
				return commonality;
			}else if (TYPE == Static.QUERYMYREPORT) {
				// Builds Collect objects for the collects field and reads department and
				// last_report_time under those same key names.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<Collect> lists = new ArrayList<Collect>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Collect Item = new Collect();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setSave_id(itemUrls.optString("save_id"));
						Item.setClient_login_numer(itemUrls.optString("client_login_numer"));
						Item.setUser_id(itemUrls.optString("user_id"));
						Item.setSave_type(itemUrls.optString("save_type"));
						Item.setOrder_num(itemUrls.optString("order_num"));
						Item.setDiagnosis_num(itemUrls.optString("diagnosis_num"));
						Item.setShare_url(itemUrls.optString("share_url"));
						Item.setTitle(itemUrls.optString("title"));
						Item.setOrder_time(itemUrls.optString("order_time"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setId(itemUrls.optString("id"));
						Item.setReport_order(itemUrls.optString("report_order"));
						Item.setDepartment(itemUrls.optString("department"));
						Item.setReport_name(itemUrls.optString("report_name"));
						Item.setPatients_name(itemUrls.optString("patients_name"));
						Item.setLast_report_time(itemUrls.optString("last_report_time"));
						Item.setCss_folder(itemUrls.optString("css_folder"));

						lists.add(Item);

					}
					commonality.setCollects(lists);
				}
				return commonality;
			}else if (TYPE == Static.QUERYMYREPORT_) {
				// Fills the same collects field as the branch above but reads two fields from
				// different keys: the department comes from "department_name" and the last report
				// time from "inventory_time". When changing one of these two branches, check
				// whether the other needs the same change.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<Collect> lists = new ArrayList<Collect>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Collect Item = new Collect();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setSave_id(itemUrls.optString("save_id"));
						Item.setClient_login_numer(itemUrls.optString("client_login_numer"));
						Item.setUser_id(itemUrls.optString("user_id"));
						Item.setSave_type(itemUrls.optString("save_type"));
						Item.setOrder_num(itemUrls.optString("order_num"));
						Item.setDiagnosis_num(itemUrls.optString("diagnosis_num"));
						Item.setShare_url(itemUrls.optString("share_url"));
						Item.setTitle(itemUrls.optString("title"));
						Item.setOrder_time(itemUrls.optString("order_time"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setId(itemUrls.optString("id"));
						Item.setReport_order(itemUrls.optString("report_order"));
						// The key here is "department_name", not "department", so for this type
						// the department field is filled from that key.
						Item.setDepartment(itemUrls.optString("department_name"));
						Item.setReport_name(itemUrls.optString("report_name"));
						Item.setPatients_name(itemUrls.optString("patients_name"));
						// Last report time is taken from "inventory_time" here, so for this type
						// the field holds the entry's inventory time.
						Item.setLast_report_time(itemUrls.optString("inventory_time"));
						Item.setCss_folder(itemUrls.optString("css_folder"));
						lists.add(Item);

					}
					commonality.setCollects(lists);
				}
				return commonality;
			}else if (TYPE == Static.INTRODUCTION) {
				// Introduction entries keep numeric values as their text, so a beds_num of 500 is
				// stored as "500".
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<Introduction> lists = new ArrayList<Introduction>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Introduction Item = new Introduction();
						JSONObject itemUrls = jsonArray.getJSONObject(i);

						Item.setChiefphysician_num(itemUrls.optString("chiefphysician_num"));
						Item.setDeputyphysician_num(itemUrls.optString("deputyphysician_num"));
						Item.setBeds_num(itemUrls.optString("beds_num"));
						Item.setOutpatient_num(itemUrls.optString("outpatient_num"));

						Item.setContent(itemUrls.optString("content"));

						lists.add(Item);

					}
					commonality.setIntroductions(lists);
				}
				return commonality;

			}else if (TYPE == Static.AUTH
					|| TYPE == Static.LOGOUT
					|| TYPE == Static.SAVEMYREPORT
					|| TYPE == Static.FORGETNEXT
					|| TYPE == Static.SETPASS
					|| TYPE == Static.SUGGERT
					|| TYPE == Static.ADDUSERM
					|| TYPE == Static.DELETEU
					|| TYPE == Static.ABOLISHS
					|| TYPE == Static.ADDREMIND
					|| TYPE == Static.UPDATEREMIND
					|| TYPE == Static.DELETEMYREPORT ) {

				// Twelve request types end here with only the top-level values. "items" is never
				// read, so these replies do not need that key, unlike the list branches, where a
				// missing "items" makes get throw.
				return commonality;

			} else if (TYPE == Static.QUERYREMINDD) {
				// Reminder detail entries map to QueryRemindDetial, eight string fields each, and
				// fill queryRemindDetials.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<QueryRemindDetial> lists = new ArrayList<QueryRemindDetial>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						QueryRemindDetial Item = new QueryRemindDetial();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setRemind_id(itemUrls.optString("remind_id"));
						Item.setRemind_title(itemUrls.optString("remind_title"));
						Item.setRemind_content(itemUrls.optString("remind_content"));
						Item.setPic_url(itemUrls.optString("pic_url"));
						Item.setRemind_type(itemUrls.optString("remind_type"));
						Item.setRemind_spacing(itemUrls.optString("remind_spacing"));
						Item.setCheck_date(itemUrls.optString("check_date"));
						Item.setCss_folder(itemUrls.optString("css_folder"));
						lists.add(Item);

					}
					commonality.setQueryRemindDetials(lists);
				}
				return commonality;
			}else if (TYPE == Static.QUERYREMIND) {
				// Reminder time entries map to QueryRemintime. is_send_massge is kept as whatever
				// text the server sends, with no check on its value.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<QueryRemintime> lists = new ArrayList<QueryRemintime>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						QueryRemintime Item = new QueryRemintime();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setSend_id(itemUrls.optString("send_id"));
						Item.setRemind_type(itemUrls.optString("remind_type"));
						Item.setClient_login_number(itemUrls.optString("client_login_number"));
						Item.setBenchmark_time(itemUrls.optString("benchmark_time"));
						Item.setIs_send_massge(itemUrls.optString("is_send_massge"));
						lists.add(Item);

					}
					commonality.setQueryRemintimes(lists);
				}
				return commonality;
			}else if (TYPE == Static.REPORTCARDLIST) {
				// Report card entries map to ReportModel, nine string fields each, and fill
				// reportModels.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<ReportModel> lists = new ArrayList<ReportModel>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						ReportModel Item = new ReportModel();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setId(itemUrls.optString("id"));
						Item.setReport_order(itemUrls.optString("report_order"));
						Item.setTitle(itemUrls.optString("title"));
						Item.setDepartment(itemUrls.optString("department"));
						Item.setReport_name(itemUrls.optString("report_name"));
						Item.setPatients_name(itemUrls.optString("patients_name"));
						Item.setLast_report_time(itemUrls.optString("last_report_time"));
						Item.setShare_url(itemUrls.optString("share_url"));
						Item.setDiagnosis_num(itemUrls.optString("diagnosis_num"));


						lists.add(Item);

					}
					commonality.setReportModels(lists);
				}
				return commonality;
			}else if (TYPE == Static.INVENTORINFO) {
				// Inventory entries map to InventoryModle, seven string fields each, and fill
				// inventoryModles.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<InventoryModle> lists = new ArrayList<InventoryModle>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						InventoryModle Item = new InventoryModle();
						JSONObject itemUrls = jsonArray.getJSONObject(i);
						Item.setId(itemUrls.optString("id"));
						Item.setInventory_time(itemUrls.optString("inventory_time"));
						Item.setDepartment_name(itemUrls.optString("department_name"));
						Item.setDiagnosis_num(itemUrls.optString("diagnosis_num"));
						Item.setPatients_name(itemUrls.optString("patients_name"));
						Item.setCss_folder(itemUrls.optString("css_folder"));
						Item.setShare_url(itemUrls.optString("share_url"));

						lists.add(Item);

					}
					commonality.setInventoryModles(lists);
				}
				return commonality;
			}else if (TYPE == Static.INSERTBOOKING) {
				// Booking replies are mapped exactly like the USERRECORD branch further down, into
				// Record objects stored on records, so both types give the caller the same shape.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)){

					List<Record> lists = new ArrayList<Record>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Record Item = new Record();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setOrder_code(itemUrls.optString("order_code"));
						Item.setOper_date(itemUrls.optString("oper_date"));
						Item.setSee_date(itemUrls.optString("see_date"));
						Item.setDoct_name(itemUrls.optString("doct_name"));
						Item.setName(itemUrls.optString("name"));
						Item.setDept_name(itemUrls.optString("dept_name"));
						Item.setSex(itemUrls.optString("sex"));
						Item.setIdenno(itemUrls.optString("idenno"));
						Item.setOper_code(itemUrls.optString("oper_code"));
						Item.setDiagnosis_number(itemUrls.optString("diagnosis_number"));
						Item.setNoon_code(itemUrls.optString("noon_code"));
						Item.setBirthday(itemUrls.optString("birthday"));
						Item.setRela_phon(itemUrls.optString("rela_phon"));
						Item.setSchema_id(itemUrls.optString("schema_id"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setStart_paragraph(itemUrls.optString("start_paragraph"));
						Item.setEnd_paragraph(itemUrls.optString("end_paragraph"));
						Item.setParagraph_id(itemUrls.optString("paragraph_id"));
						Item.setStatus(itemUrls.optString("status"));
						lists.add(Item);

					}
					commonality.setRecords(lists);
				}
				return commonality;
			}else if (TYPE == Static.REGISTER) {
				// Register replies map to LoginModel with the same six keys as the PERFECREG,
				// USERINFO and LOGIN branches, and all four fill loginModels.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<LoginModel> lists = new ArrayList<LoginModel>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						LoginModel Item = new LoginModel();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setClient_user_id(itemUrls
								.optString("client_user_id"));
						// The reply key is "nick_name" with an underscore, and "head_portrait"
						// below has one too, while the setters join the words.
						Item.setNickname(itemUrls.optString("nick_name"));
						Item.setClient_login_number(itemUrls
								.optString("client_login_number"));
						Item.setMobile_phone(itemUrls
								.optString("mobile_phone"));
						Item.setHeadportrait(itemUrls
								.optString("head_portrait"));
						Item.setSex(itemUrls
								.optString("sex"));
						lists.add(Item);

					}
					commonality.setLoginModels(lists);
				}
				return commonality;
			}else if (TYPE == Static.PERFECREG) {
				// Same LoginModel mapping as the register branch, stored on the same loginModels
				// field.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<LoginModel> lists = new ArrayList<LoginModel>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						LoginModel Item = new LoginModel();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setClient_user_id(itemUrls
								.optString("client_user_id"));
						Item.setNickname(itemUrls.optString("nick_name"));
						Item.setClient_login_number(itemUrls
								.optString("client_login_number"));
						Item.setMobile_phone(itemUrls
								.optString("mobile_phone"));
						Item.setHeadportrait(itemUrls
								.optString("head_portrait"));
						Item.setSex(itemUrls
								.optString("sex"));
						lists.add(Item);

					}
					commonality.setLoginModels(lists);
				}
				return commonality;
			} else if (TYPE == Static.GRIDVIEW) {
				// Grid entries keep icon name, image, status and service type as text. The status
				// value is not tested here, so entries of any status reach the list.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {
					List<GridViewItem> lists = new ArrayList<GridViewItem>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						GridViewItem Item = new GridViewItem();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setIcon_name(itemUrls.optString("icon_name"));
						Item.setIcon_imag1(itemUrls.optString("icon_imag1"));
						Item.setStatus(itemUrls.optString("status"));
						Item.setService_type(itemUrls.optString("service_type"));
						lists.add(Item);

					}
					commonality.setGridViews(lists);
				}
				return commonality;
			} else if (TYPE == Static.NOTICEINFO) {
				// Unlike the other list branches, this one builds a single MessageModel that holds
				// two lists: notices from "noticeList" and news from "newsList", both read from
				// the first entry of "items".
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {
					List<MessageModel> lists = new ArrayList<MessageModel>();
					jsonArray = jsonObj.getJSONArray("items");

					// One MessageModel is created per call, and it is the only element the
					// resulting list will hold.
					MessageModel messageModel = new MessageModel();
					List<NoticeModel> list_notice = new ArrayList<NoticeModel>();
					List<NoticeModel> list_new = new ArrayList<NoticeModel>();
					// Only the first entry of items is read
					JSONObject itemUrls = jsonArray.getJSONObject(0);

					// Both noticeList and newsList must exist on the first entry of items; if
					// either is missing, the call throws and returns only code and msg. An empty
					// items array also throws, at getJSONObject(0).
					JSONArray jsonArray1 = itemUrls.getJSONArray("noticeList");
					JSONArray jsonArray2 = itemUrls.getJSONArray("newsList");
					for (int i = 0; i < jsonArray1.length(); i++) {
						NoticeModel Item = new NoticeModel();
						JSONObject itemUrls1 = jsonArray1.getJSONObject(i);
						// The read flag is not taken from the reply. Each notice is marked "0"
						// when it is built.
						Item.setIs_read("0");
						Item.setNotice_id(itemUrls1.optString("notice_id"));
						Item.setNotice_title(itemUrls1.optString("notice_title"));
						Item.setNotice_content(itemUrls1.optString("notice_content"));
						Item.setUpdatetime(itemUrls1.optString("updatetime"));
						Item.setUrl(itemUrls1.optString("url"));
						Item.setNotice_type(itemUrls1.optString("notice_type"));
						list_notice.add(Item);
					}
					// The news loop copies the same fields into the second list. Notices and news
					// stay apart only because they go into different lists.
					for (int i = 0; i < jsonArray2.length(); i++) {
						NoticeModel Item = new NoticeModel();
						JSONObject itemUrls1 = jsonArray2.getJSONObject(i);
						Item.setIs_read("0");
						Item.setNotice_id(itemUrls1.optString("notice_id"));
						Item.setNotice_title(itemUrls1.optString("notice_title"));
						Item.setNotice_content(itemUrls1.optString("notice_content"));
						Item.setUpdatetime(itemUrls1.optString("updatetime"));
						Item.setUrl(itemUrls1.optString("url"));
						Item.setNotice_type(itemUrls1.optString("notice_type"));
						list_new.add(Item);
					}
					messageModel.setNoticeModels(list_notice);
					messageModel.setNewModels(list_new);
					// Example: items [{"noticeList":[n1,n2],"newsList":[]}] gives messageModels
					// holding one MessageModel with two notices and an empty news list.
					lists.add(messageModel);
					// Reached only after both loops complete, so one bad entry in either array
					// loses notices and news together.
					commonality.setMessageModels(lists);

				}
				return commonality;
			} else if (TYPE == Static.DCOTORLIST) {
				// Doctor entries are flat, and unlike the schedule branch no time slot array is
				// read.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {
					List<Doctor> lists = new ArrayList<Doctor>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Doctor Item = new Doctor();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setEmployees_id(itemUrls.optString("employees_id"));
						Item.setEmployees_code(itemUrls.optString("employees_code"));
						Item.setEmployees_name(itemUrls.optString("employees_name"));
						Item.setStatus(itemUrls.optString("status"));
						Item.setPhoto_url(itemUrls.optString("photo_url"));
						Item.setThetitle(itemUrls.optString("thetitle"));
						Item.setThetitle_name(itemUrls.optString("thetitle_name"));
						Item.setPosition_id(itemUrls.optString("position_id"));
						Item.setPosition_name(itemUrls.optString("position_name"));
						Item.setDepart_code(itemUrls.optString("depart_code"));
						Item.setDepart_name(itemUrls.optString("depart_name"));
						Item.setEmail(itemUrls.optString("email"));
						Item.setQQ(itemUrls.optString("QQ"));
						Item.setEmployees_type(itemUrls.optString("employees_type"));
						Item.setRegistered_name(itemUrls.optString("registered_name"));
						Item.setIntroduce(itemUrls.optString("introduce"));
						Item.setId_card(itemUrls.optString("id_card"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setGoodat(itemUrls.optString("goodat"));


						lists.add(Item);

					}
					commonality.setDoctors(lists);
				}

				return commonality;

			} else if (TYPE == Static.USERRECORD) {
				// Same Record mapping as the booking branch above, stored on the same records
				// field.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<Record> lists = new ArrayList<Record>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Record Item = new Record();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setOrder_code(itemUrls.optString("order_code"));
						Item.setOper_date(itemUrls.optString("oper_date"));
						Item.setSee_date(itemUrls.optString("see_date"));
						Item.setDoct_name(itemUrls.optString("doct_name"));
						Item.setName(itemUrls.optString("name"));
						Item.setDept_name(itemUrls.optString("dept_name"));
						Item.setSex(itemUrls.optString("sex"));
						Item.setIdenno(itemUrls.optString("idenno"));
						Item.setOper_code(itemUrls.optString("oper_code"));
						Item.setDiagnosis_number(itemUrls.optString("diagnosis_number"));
						Item.setNoon_code(itemUrls.optString("noon_code"));
						Item.setBirthday(itemUrls.optString("birthday"));
						Item.setRela_phon(itemUrls.optString("rela_phon"));
						Item.setSchema_id(itemUrls.optString("schema_id"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setStart_paragraph(itemUrls.optString("start_paragraph"));
						Item.setEnd_paragraph(itemUrls.optString("end_paragraph"));
						Item.setParagraph_id(itemUrls.optString("paragraph_id"));
						Item.setStatus(itemUrls.optString("status"));
						lists.add(Item);

					}
					commonality.setRecords(lists);
				}

				return commonality;
			} else if (TYPE == Static.USERINFO) {
				// User info replies reuse the LoginModel mapping and fill loginModels, one model
				// per entry.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<LoginModel> lists = new ArrayList<LoginModel>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						LoginModel Item = new LoginModel();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setClient_user_id(itemUrls
								.optString("client_user_id"));
						Item.setNickname(itemUrls.optString("nick_name"));
						Item.setClient_login_number(itemUrls
								.optString("client_login_number"));
						Item.setMobile_phone(itemUrls
								.optString("mobile_phone"));
						Item.setHeadportrait(itemUrls
								.optString("head_portrait"));
						Item.setSex(itemUrls
								.optString("sex"));
						lists.add(Item);

					}
					commonality.setLoginModels(lists);
				}

				return commonality;
			} else if (TYPE == Static.RELATIONHP) {
				// Hospital entries keep coordinates_x and coordinates_y as text. A numeric 30.5 is
				// stored as "30.5", and no conversion to a number is done here.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<RelationHospital> lists = new ArrayList<RelationHospital>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						RelationHospital Item = new RelationHospital();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setHp_phone(itemUrls.optString("hp_phone"));
						Item.setHp_address(itemUrls.optString("hp_address"));
						Item.setBus_line(itemUrls.optString("bus_line"));
						Item.setCoordinates_x(itemUrls.optString("coordinates_x"));
						Item.setCoordinates_y(itemUrls.optString("coordinates_y"));
						Item.setHp_email(itemUrls.optString("hp_email"));
						Item.setHp_name(itemUrls.optString("hp_name"));
						Item.setRegion_code(itemUrls.optString("region_code"));
						Item.setMapimg_url(itemUrls.optString("mapimg_url"));
						lists.add(Item);

					}
					commonality.setRelationHospitals(lists);
				}

				return commonality;
			} else if (TYPE == Static.LOGIN) {
				// Login replies fill loginModels with one LoginModel per entry, in the order of
				// "items".
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {

					List<LoginModel> lists = new ArrayList<LoginModel>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						LoginModel Item = new LoginModel();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);
						Item.setClient_user_id(itemUrls
								.optString("client_user_id"));
						Item.setNickname(itemUrls.optString("nick_name"));
						Item.setClient_login_number(itemUrls
								.optString("client_login_number"));
						Item.setMobile_phone(itemUrls
								.optString("mobile_phone"));
						Item.setHeadportrait(itemUrls
								.optString("head_portrait"));
						Item.setSex(itemUrls
								.optString("sex"));
						lists.add(Item);

					}
					commonality.setLoginModels(lists);
				}

				return commonality;
			} else if (TYPE == Static.QDEPART) {
				// Each SelectDD combines department values and doctor values taken from one flat
				// object, and no nested array is read.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {
					List<SelectDD> lists = new ArrayList<SelectDD>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						SelectDD Item = new SelectDD();
						JSONObject itemUrls = jsonArray
								.getJSONObject(i);

						Item.setDepart_id(itemUrls.optString("depart_id"));
						Item.setDepart_code(itemUrls.optString("depart_code"));
						Item.setDepart_name(itemUrls.optString("depart_name"));
						Item.setDepart_type(itemUrls.optString("depart_type"));
						Item.setDepart_introduce(itemUrls
								.optString("depart_introduce"));
						Item.setSuperior_depart_id(itemUrls
								.optString("superior_depart_id"));
						Item.setIdx_no(itemUrls.optString("idx_no"));

						Item.setStatus(itemUrls.optString("status"));
						Item.setPic_url(itemUrls.optString("pic_url"));
						Item.setTel_phone(itemUrls.optString("tel_phone"));
						Item.setHp_code(itemUrls.optString("hp_code"));
						Item.setEmployees_id(itemUrls.optString("employees_id"));
						Item.setEmployees_code(itemUrls
								.optString("employees_code"));
						Item.setEmployees_name(itemUrls
								.optString("employees_name"));
						Item.setPhoto_url(itemUrls.optString("photo_url"));
						Item.setThetitle(itemUrls.optString("thetitle"));
						Item.setThetitle_name(itemUrls
								.optString("thetitle_name"));
						Item.setPosition_id(itemUrls.optString("position_id"));
						Item.setPosition_name(itemUrls
								.optString("position_name"));
						Item.setLeaving_state(itemUrls
								.optString("leaving_state"));

						Item.setEmail(itemUrls.optString("email"));
						Item.setQQ(itemUrls.optString("QQ"));
						Item.setEmployees_type(itemUrls
								.optString("employees_type"));
						Item.setRegistered_name(itemUrls
								.optString("registered_name"));
						Item.setQr_code(itemUrls.optString("qr_code"));
						Item.setIntroduce(itemUrls.optString("introduce"));
						Item.setId_card(itemUrls.optString("id_card"));
						Item.setGoodat(itemUrls.optString("goodat"));
						Item.setEmployees_sex(itemUrls
								.optString("employees_sex"));
						Item.setIs_doctor(itemUrls.optString("is_doctor"));
						lists.add(Item);

					}
					// Attached only after the loop, so one malformed entry loses the whole list.
					commonality.setSelectDDs(lists);
				}

				return commonality;
			} else if (TYPE == Static.QUERYDEPARTINFO) {
				// Departments are read two levels deep: each entry may hold a "child" array of
				// sub-departments mapped from the same eleven keys.
				String str = "" + jsonObj.get("items");
				if (!"".equals(str) && !"null".equals(str)) {
					List<Department> items = new ArrayList<Department>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						Department items_ = new Department();
						JSONObject itemUrls_1 = jsonArray
								.getJSONObject(i);

						items_.setDepart_id(itemUrls_1.optString("depart_id"));
						items_.setDepart_code(itemUrls_1.optString("depart_code"));
						items_.setDepart_name(itemUrls_1.optString("depart_name"));
						items_.setDepart_type(itemUrls_1.optString("depart_type"));
						items_.setDepart_introduce(itemUrls_1
								.optString("depart_introduce"));
						items_.setSuperior_depart_id(itemUrls_1
								.optString("superior_depart_id"));
						items_.setIdx_no(itemUrls_1.optString("idx_no"));

						items_.setStatus(itemUrls_1.optString("status"));
						items_.setPic_url(itemUrls_1.optString("pic_url"));
						items_.setTel_phone(itemUrls_1.optString("tel_phone"));
						items_.setHp_code(itemUrls_1.optString("hp_code"));

						// get throws when an entry lacks "child", so each department must carry
						// the key, even as null.
						String strItem = "" + itemUrls_1.get("child");
						if (!"".equals(strItem) && !"null".equals(strItem)) {

							ArrayList<DepartmentI> items2 = new ArrayList<DepartmentI>();
							JSONArray jsonArrayItem = itemUrls_1
									.getJSONArray("child");
									for (int j = 0; j < jsonArrayItem.length(); j++) {
										DepartmentI items_1 = new DepartmentI();
										JSONObject itemUrls_2 = jsonArrayItem
												.getJSONObject(j);

										items_1.setDepart_id(itemUrls_2
												.optString("depart_id"));
										items_1.setDepart_code(itemUrls_2
												.optString("depart_code"));
										items_1.setDepart_name(itemUrls_2
												.optString("depart_name"));
										items_1.setDepart_type(itemUrls_2
												.optString("depart_type"));
										items_1.setDepart_introduce(itemUrls_2
												.optString("depart_introduce"));
										items_1.setSuperior_depart_id(itemUrls_2
												.optString("superior_depart_id"));
										items_1.setIdx_no(itemUrls_2
												.optString("idx_no"));

										items_1.setStatus(itemUrls_2
												.optString("status"));
										items_1.setPic_url(itemUrls_2
												.optString("pic_url"));
										items_1.setTel_phone(itemUrls_2
												.optString("tel_phone"));
										items_1.setHp_code(itemUrls_2
												.optString("hp_code"));

										items2.add(items_1);
									}
									// A department whose child value is null or "" is still added,
									// just without setDepartmentIs being called.
									items_.setDepartmentIs(items2);
									items.add(items_);
						}else{
							items.add(items_);
						}
					}
					// This is the only call that attaches departments, so a failure in any
					// department or its children leaves the field unset.
					commonality.setDepartments(items);
				}
				return commonality;

			}else if (TYPE == Static.FLOORDISTRIBUTEINFO) {
				// Buildings are read two levels deep: each entry carries build_code and build_name
				// plus a "deptItem" value that may be null, and whose array entries map to
				// DistributionInfoItem.
				String str = "" + jsonObj.get("items");

				if (!"".equals(str) && !"null".equals(str)) {
					List<DistributionInfo> items = new ArrayList<DistributionInfo>();
					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						DistributionInfo items_ = new DistributionInfo();
						JSONObject itemUrls_1 = jsonArray
								.getJSONObject(i);

						items_.setBuild_code(itemUrls_1.optString("build_code"));
						items_.setBuild_name(itemUrls_1.optString("build_name"));

						// "deptItem" must be present on each building entry, even as null, or get
						// throws.
						String strItem = "" + itemUrls_1.get("deptItem");
						if (!"".equals(strItem) && !"null".equals(strItem)) {

							ArrayList<DistributionInfoItem> items2 = new ArrayList<DistributionInfoItem>();
							JSONArray jsonArrayItem = itemUrls_1
									.getJSONArray("deptItem");
									for (int j = 0; j < jsonArrayItem.length(); j++) {
										DistributionInfoItem items_1 = new DistributionInfoItem();
										JSONObject itemUrls_2 = jsonArrayItem
												.getJSONObject(j);

										items_1.setOrganization_id(itemUrls_2
												.optString("organization_id"));
										items_1.setOrganization_code(itemUrls_2
												.optString("organization_code"));
										items_1.setOrganization_name(itemUrls_2
												.optString("organization_name"));
										items_1.setLocation_introduce(itemUrls_2
												.optString("location_introduce"));
										items_1.setBuild_code(itemUrls_2
												.optString("build_code"));
										items_1.setBuild_layer_num(itemUrls_2
												.optString("build_layer_num"));

										items2.add(items_1);
									}
									// Both arms add the building. setDistributionInfoItems is
									// skipped when deptItem is null or "".
									items_.setDistributionInfoItems(items2);
									items.add(items_);
						}else{
							items.add(items_);
						}
					}
					commonality.setDistributionInfos(items);
				}
				return commonality;

			}else if (TYPE == Static.FLOORDISTRIBUTE) {
				// Floor layout replies are read three levels deep: building entries, their
				// "childs" details, and each detail's "childXY" points, of which only the first is
				// used.
				String str = "" + jsonObj.get("items");
				if (!"".equals(str) && !"null".equals(str)) {
					List<FloorDistribute> items = new ArrayList<FloorDistribute>();

					// These locals are declared once outside the loop, but all ten are assigned
					// from the current entry before use, so no value carries over from the
					// previous entry.
					String build_code, build_img_url, location, build_layer_num,
							build_name, order_num, remark, p_build_code, is_building, search_key;

					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorDistribute items_ = new FloorDistribute();
						JSONObject itemUrls_1 = jsonArray
								.getJSONObject(i);

						 build_code = itemUrls_1.optString("build_code");
						 build_img_url = itemUrls_1.optString("build_img_url");
						 location = itemUrls_1.optString("location");
						 build_layer_num = itemUrls_1.optString("build_layer_num");
						 build_name = itemUrls_1.optString("build_name");
						 order_num = itemUrls_1.optString("order_num");
						 remark = itemUrls_1.optString("remark");
						 p_build_code = itemUrls_1.optString("p_build_code");
						 is_building = itemUrls_1.optString("is_building");
						 search_key = itemUrls_1.optString("search_key");

						// Each of the ten values goes to the setter for the matching key, with
						// p_build_code going to setpBuildCode.
						items_.setBuildCode(build_code);
						items_.setBuildImgUrl(build_img_url);
						items_.setBuildLayerNum(build_layer_num);
						items_.setBuildName(build_name);
						items_.setIsBuilding(is_building);
						items_.setLocation(location);
						items_.setOrderNum(order_num);
						items_.setpBuildCode(p_build_code);
						items_.setRemark(remark);
						items_.setSearchKey(search_key);

						// "childs" must be present on every building entry, even as null, or get
						// throws.
						String strItem = "" + itemUrls_1.get("childs");
						if (!"".equals(strItem) && !"null".equals(strItem)) {

							List<FloorDistributeDetail> items2 = new ArrayList<FloorDistributeDetail>();
							JSONArray jsonArrayItem = itemUrls_1.getJSONArray("childs");
									for (int j = 0; j < jsonArrayItem.length(); j++) {
										FloorDistributeDetail items_1 = new FloorDistributeDetail();
										JSONObject itemUrls_2 = jsonArrayItem.getJSONObject(j);

										items_1.setBuildCode(itemUrls_2.optString("build_code"));
										items_1.setBuildImgUrl(itemUrls_2.optString("build_img_url"));
										items_1.setBuildLayerNum(itemUrls_2.optString("build_layer_num"));
										items_1.setBuildName(itemUrls_2.optString("build_name"));
										items_1.setIsBuilding(itemUrls_2.optString("is_building"));
										items_1.setLocation(itemUrls_2.optString("location"));
										items_1.setOrderNum(itemUrls_2.optString("order_num"));
										items_1.setpBuildCode(itemUrls_2.optString("p_build_code"));
										items_1.setRemark(itemUrls_2.optString("remark"));
										items_1.setSearchKey(itemUrls_2.optString("search_key"));

										// get throws when a detail entry lacks "childXY".
										// Otherwise its text is passed to
										// Static.handlingEmptyStringBoolean, and the value is read
										// as an array only when that returns true.
										if(Static.handlingEmptyStringBoolean(""+itemUrls_2.get("childXY"))){
											JSONArray jsonArrayI = itemUrls_2.getJSONArray("childXY");
											// The length check guards getJSONObject(0), so an
											// empty childXY array leaves the step and id fields
											// unset and does not throw. Example:
											// "childXY":[{"x":"12","y":"40","build_code":"B1"},{...}]
											// sets stepX "12", stepY "40" and id "B1", and the
											// second point is never read.
											if(jsonArrayI.length()>0){
												JSONObject itemUrlsJ = jsonArrayI.getJSONObject(0);
												items_1.setStepX(itemUrlsJ.optString("x"));
												items_1.setStepY(itemUrlsJ.optString("y"));
												// The id comes from the build_code inside the point
												// object, not from the detail entry's own build_code
												// read above.
												items_1.setId(itemUrlsJ.optString("build_code"));
											}

										}


										items2.add(items_1);
									}
									// The building is added either way, and its detail list is
									// attached only when childs held an array.
									items_.setFloorDistributes(items2);
									items.add(items_);
						}else{

							items.add(items_);
						}
					}
					// Attached once after all buildings are read, so a failure at any of the three
					// levels leaves fDistributes unset.
					commonality.setfDistributes(items);
				}
				return commonality;

			}else if (TYPE == Static.FLOORDISTRIBUTEI) {
				// Same three-level mapping as the floor layout branch above, key for key, and it
				// fills the same fDistributes field.
				String str = "" + jsonObj.get("items");
				if (!"".equals(str) && !"null".equals(str)) {
					List<FloorDistribute> items = new ArrayList<FloorDistribute>();

					String build_code, build_img_url, location, build_layer_num,
							build_name, order_num, remark, p_build_code, is_building, search_key;

					jsonArray = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorDistribute items_ = new FloorDistribute();
						JSONObject itemUrls_1 = jsonArray
								.getJSONObject(i);

						build_code = itemUrls_1.optString("build_code");
						build_img_url = itemUrls_1.optString("build_img_url");
						location = itemUrls_1.optString("location");
						build_layer_num = itemUrls_1.optString("build_layer_num");
						build_name = itemUrls_1.optString("build_name");
						order_num = itemUrls_1.optString("order_num");
						remark = itemUrls_1.optString("remark");
						p_build_code = itemUrls_1.optString("p_build_code");
						is_building = itemUrls_1.optString("is_building");
						search_key = itemUrls_1.optString("search_key");

						items_.setBuildCode(build_code);
						items_.setBuildImgUrl(build_img_url);
						items_.setBuildLayerNum(build_layer_num);
						items_.setBuildName(build_name);
						items_.setIsBuilding(is_building);
						items_.setLocation(location);
						items_.setOrderNum(order_num);
						items_.setpBuildCode(p_build_code);
						items_.setRemark(remark);
						items_.setSearchKey(search_key);

						String strItem = "" + itemUrls_1.get("childs");
						if (!"".equals(strItem) && !"null".equals(strItem)) {

							List<FloorDistributeDetail> items2 = new ArrayList<FloorDistributeDetail>();
							JSONArray jsonArrayItem = itemUrls_1.getJSONArray("childs");
							for (int j = 0; j < jsonArrayItem.length(); j++) {
								FloorDistributeDetail items_1 = new FloorDistributeDetail();
								JSONObject itemUrls_2 = jsonArrayItem.getJSONObject(j);

								items_1.setBuildCode(itemUrls_2.optString("build_code"));
								items_1.setBuildImgUrl(itemUrls_2.optString("build_img_url"));
								items_1.setBuildLayerNum(itemUrls_2.optString("build_layer_num"));
								items_1.setBuildName(itemUrls_2.optString("build_name"));
								items_1.setIsBuilding(itemUrls_2.optString("is_building"));
								items_1.setLocation(itemUrls_2.optString("location"));
								items_1.setOrderNum(itemUrls_2.optString("order_num"));
								items_1.setpBuildCode(itemUrls_2.optString("p_build_code"));
								items_1.setRemark(itemUrls_2.optString("remark"));
								items_1.setSearchKey(itemUrls_2.optString("search_key"));

								// Same childXY handling as in the branch above: the key is
								// required, its text is tested by
								// Static.handlingEmptyStringBoolean, and only the first point is
								// used.
								if(Static.handlingEmptyStringBoolean("" + itemUrls_2.get("childXY"))){
									JSONArray jsonArrayI = itemUrls_2.getJSONArray("childXY");
									if(jsonArrayI.length()>0){
										JSONObject itemUrlsJ = jsonArrayI.getJSONObject(0);
										items_1.setStepX(itemUrlsJ.optString("x"));
										items_1.setStepY(itemUrlsJ.optString("y"));
										items_1.setId(itemUrlsJ.optString("build_code"));
									}

								}


								items2.add(items_1);
							}
							items_.setFloorDistributes(items2);
							items.add(items_);
						}else{

							items.add(items_);
						}
					}
					commonality.setfDistributes(items);
				}
				return commonality;

			}
		} catch (JSONException e) {
			// Any JSON error from any branch lands here. The method then falls through and
			// returns the code and msg already read, or null when the reply was no JSON object.
			e.printStackTrace();
		}
    	// No branch attaches its list before its last point of failure, so a caught error never
    	// leaves a half-built list on the returned object. An unmatched type returns the top-level
    	// values with no list set.
    	return commonality;

    }

}
