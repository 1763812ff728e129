/*
 * Stand-in for Kakao's KakaoLink SDK (see KakaoLink): the platform of one app action.
 */
package com.kakao.kakaolink;

public class AppActionInfoBuilder {

	private final String os;

	private AppActionInfoBuilder(String os) {
		this.os = os;
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
		return new AppActionInfoBuilder("android");
	}

	public String build() {
		return os;
	}
}
