/*
 * Stand-in for Kakao's KakaoLink SDK (see KakaoLink): an app button's action, the platforms that
 * it opens the app on.
 */
package com.kakao.kakaolink;

public class AppActionBuilder {

	private final StringBuilder infos = new StringBuilder();

	public AppActionBuilder addActionInfo(String actionInfo) {
		if (infos.length() > 0) {
			infos.append(',');
		}
		infos.append(actionInfo);
		return this;
	}

	public String build() {
		return infos.toString();
	}
}
