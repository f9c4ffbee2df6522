package com.interfaces;

/** A screen that sends requests through LLAsyTask and takes their replies. */
public interface Qry {

	/** Sends the screen's request. */
	void doQuery();

	/** Called before and after a request that shows the progress hint. */
	void showSuggestMsg();

	/** Called with true when the server answered, false when it could not be reached. */
	void isSucceed(boolean isSucceed);

	/** The parsed reply of the request tagged with id. */
	void showResult(int id, Object result);
}
