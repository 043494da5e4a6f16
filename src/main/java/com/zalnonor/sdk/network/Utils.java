package com.zalnonor.sdk.network;

import android.content.Context;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * A go link is an http(s) URL with a "/go/" path segment, e.g. "http://localhost:8080/go/deals/42".
	 */
	private static final Pattern GO_LINK_PATTERN = Pattern.compile("https?://[^\\s\"'<>]*/go/[^\\s\"'<>]*");

	/**
	 * Adds the stored tracking id as the query parameter tid to every go link in the text, e.g.
	 * ".../go/deals/42" becomes ".../go/deals/42?tid=abc". Without a stored tracking id the text is
	 * returned as it is; null stays null.
	 */
	public static String updateGoLinks(Context context, String text) {
		if (text == null) {
			return null;
		}
		String tid = Session.getInstance(context).getTID();
		if (tid == null) {
			return text;
		}
		Matcher matcher = GO_LINK_PATTERN.matcher(text);
		StringBuffer updatedText = new StringBuffer();
		while (matcher.find()) {
			String goLink = matcher.group();
			matcher.appendReplacement(updatedText, Matcher.quoteReplacement(goLink + (goLink.indexOf('?') < 0 ? '?' : '&') + "tid=" + Uri.encode(tid)));
		}
		matcher.appendTail(updatedText);
		return updatedText.toString();
	}
}
