package com.zalnonor.sdk.models;

/**
 * One post of the blog. The date is kept as the text the blog sends.
 */
public class BlogPost {

	private String id;
	private String title;
	private String url;
	private String date;
	private String excerpt;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDate() {
		return date;
	}

	public String getExcerpt() {
		return excerpt;
	}
}
