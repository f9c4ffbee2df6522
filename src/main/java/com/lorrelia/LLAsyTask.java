/*
 * Runs one HttpQry off the UI thread and hands the parsed result to a Qry callback. doInBackground
 * checks connectivity, then sends a GET with `params` or a post with `paramstr` and the attachment
 * fields, and returns a Jresp. onPostExecute runs on the UI thread. It turns a null result into a
 * failure alert, and for a 200 result it parses the data by the query id and passes the
 * Commonality to showResult. The Activity and the Qry are held only through SoftReferences.
 */
package com.lorrelia;

import android.app.Activity;
import android.os.AsyncTask;

import com.interfaces.Qry;
import com.model.Commonality;
import com.parse.JsonParse;
import com.util.NetWorkConnected;
import com.util.Static;

import java.lang.ref.SoftReference;

public class LLAsyTask extends AsyncTask<HttpQry, Integer, Jresp> {

	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;
	private JsonParse jsonParse;

	public LLAsyTask(Activity act, Qry qry,
			boolean isShowSuggestMsg, boolean isShowErrAlert) {
		this.actref = new SoftReference<Activity>(act);
		this.qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {

		if (isShowSuggestMsg) {
			this.qryref.get().showSuggestMsg();
		}
		// Only the first HttpQry is used. It is stored so onPostExecute can read its id.
		this.httpQry = params[0];
		Jresp jresp;
		// Returns before any request is made, with the NETWORK_ERR code and a message that
		// errAlert can show.
		if (!NetWorkConnected.isNetworkConnected(this.actref.get())) {
			return new Jresp(Static.NETWORK_ERR, "当前网络连接不正常，请检查网络!");
		}

		// The comparison is case-sensitive: "get" or any other value takes the post branch.
		if (httpQry.method.equals("GET"))
			jresp = Connection_Params_http.get(
					Static.getURL(httpQry.url), this.httpQry.params);
		else
		{
			jresp=Connection_Params_http.post(httpQry.fileUrl,httpQry.attachmentFile, Static.getURL(httpQry.url), this.httpQry.paramstr);
													
		}
		return jresp;
	}

	@Override
	protected void onPostExecute(Jresp jresp) {
		super.onPostExecute(jresp);
		Qry ifc = qryref.get();
		
		jsonParse= JsonParse.getInstance();
		if (isShowSuggestMsg) {
			this.qryref.get().showSuggestMsg();
		}
		

		// A null result is replaced by a 500 Jresp so the usual alert path shows it. When the
		// activity is finishing, nothing is reported at all.
		if (jresp == null && !actref.get().isFinishing()) {
			// 如请求不通，弹出提示文本
			this.qryref.get().isSucceed(false);
			jresp = new Jresp(500, "请您检查网络是否正常链接!");
			jresp.successisOK(this.actref.get(), this.isShowErrAlert);
			
		} else if (!actref.get().isFinishing() && jresp.successisOK(this.actref.get(),
				this.isShowErrAlert)) {
			
			qryref.get().isSucceed(true);
			// The parser is chosen by `httpQry.id`, and its result must be a Commonality or this
			// cast throws.
			Commonality commonality=(Commonality) jsonParse.toJsonParse(jresp, this.httpQry.id);
			ifc.showResult(this.httpQry.id, commonality);
		}

	}
}
