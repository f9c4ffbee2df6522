/*
 * Describes one request for LLAsyTask. A method of exactly "GET" sends `params`; any other method
 * posts `paramstr` together with `fileUrl` and `attachmentFile`. `id` is passed along to select
 * the parser and tag the result.
 */
package com.lorrelia;

import java.util.Map;

public class HttpQry {

	public String method;// 数据接口方法
	public int id;// 可区分不同的查询
	public String attachmentFile;//上传附件的路径
	public String fileUrl;//上传附件的url
	public String url;
	public Map<String, String> paramstr;// 仅用于post的方法
	public Map<String, Object> params;

	public HttpQry(String method, int id, String url,
			Map<String, Object> params) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.params = params;
	}
	

	/**
	 * Leaves `params` null, so this form only works on the non-GET path.
	 */
	public HttpQry(String method, int id, String url,String fileUrl,String attachmentFile,Map<String, String> paramstr) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramstr = paramstr;	
		this.fileUrl=fileUrl;
		this.attachmentFile=attachmentFile;
	}
}
