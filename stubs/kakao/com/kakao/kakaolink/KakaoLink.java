/*
 * Stand-in for Kakao's KakaoLink SDK, which no registry serves: only the members that
 * MainActivity.kakao() calls. sendMessage hands the built message to the messenger app as an
 * ACTION_VIEW intent with a kakaolink: uri.
 */
package com.kakao.kakaolink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {

	private KakaoLink() {
	}

	public static KakaoLink getKakaoLink(Context context) {
		return new KakaoLink();
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(KakaoTalkLinkMessageBuilder builder, Context context) {
		Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
				.appendQueryParameter("appid", context.getPackageName());
		for (String[] part : builder.parts) {
			uri.appendQueryParameter(part[0], part[1]);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
