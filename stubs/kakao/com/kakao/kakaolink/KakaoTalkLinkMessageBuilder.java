/*
 * Stand-in for Kakao's KakaoLink SDK (see KakaoLink): collects the parts of a message.
 */
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class KakaoTalkLinkMessageBuilder {

	final List<String[]> parts = new ArrayList<String[]>();

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) {
		parts.add(new String[] {"text", text});
		return this;
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String text, String appAction) {
		parts.add(new String[] {"appbutton", text});
		parts.add(new String[] {"appaction", appAction});
		return this;
	}
}
