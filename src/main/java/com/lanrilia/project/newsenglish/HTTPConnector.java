/*
 * Sends blocking HTTP requests through the loopj SyncHttpClient, whose handlers run before get or
 * post returns, so results pass back through the static responseStr and isLoad fields that every
 * call shares. send posts params, or issues a GET when params is null, and returns the text inside
 * the body tags, or an empty string on failure. download saves a response of any content type to a
 * file and reports success. encrypt_data substitutes characters through a fixed pair of key
 * tables.
 */
package com.lanrilia.project.newsenglish;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.FileOutputStream;

public class HTTPConnector {

	public static String responseStr;
	public static boolean isLoad;
    /**
     * responseStr holds the previous call's value until a handler overwrites it.
     */
    public static String send(final String urlStr, RequestParams params){

        SyncHttpClient client = new SyncHttpClient();

        client.setTimeout(30);
        if(params != null) {
            client.post(urlStr, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    responseStr = "";
                    Log.d("Test", "111 === " + i);
                    Log.d("Test", "222 === " + headers);
                    Log.d("Test", "333 === " + bytes);
                    Log.d("Test", "444 === " + throwable);

                    Log.d("Test", "responseStr ==== fail");
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The bytes are decoded with the platform default charset before the body text
                    // is extracted.
                    responseStr = HTTPConnector.convertToString(new String(bytes));
                    Log.d("Test", "responseStr ==== goooooood");
                }
            });
        }else{
            client.get(urlStr, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    responseStr = "";
                    Log.d("Test", "responseStr ==== ffffffffff");
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    responseStr = HTTPConnector.convertToString(new String(bytes));
                    Log.d("Test", "responseStr ==== ggggggggggg");
                }
            });
        }
		Log.d("Test", "responseStr ==== " + responseStr);
		return responseStr;
	}


    public static boolean download(final String urlStr, final String destPath) {
        // Reset first so a run where neither handler sets it reports failure.
        isLoad = false;

        // The ".*" pattern lets the binary handler accept any content type.
        String[] allowedContentTypes = new String[] { ".*" };
        SyncHttpClient client = new SyncHttpClient();
        client.setTimeout(30);
        client.get(urlStr, new BinaryHttpResponseHandler(allowedContentTypes) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] binaryData) {
                try {
                    FileOutputStream fos = new FileOutputStream(destPath);
                    try {
                        fos.write(binaryData);
                    } finally {
                        fos.close();
                    }
                    // Set only after the whole body was written and the stream closed; a write
                    // error leaves it false.
                    isLoad = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoad = false;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] binaryData, Throwable error) {
                isLoad = false;
            }
        });

        return isLoad;
    }

    // substitutes each character by the one at the same position in the key table
    public static String encrypt_data(String arg) {
        String baseKey = "+:-._@%0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        String encryptKey = "Q1Wq2dE3w4R5fT.6e7g8Y9Uh0IrjO+Pkt:lASzDyxFGcuvH@bJiKLnZ%omX-CpVa_BNsM";

        StringBuilder sb= new StringBuilder();


        // Each character's position in baseKey selects the character at the same position in
        // encryptKey; a character absent from baseKey gives index -1 and charAt throws.
        for(int key : arg.toCharArray()) {
            sb.append(encryptKey.charAt(baseKey.indexOf(key)));
        }

        return sb.toString();
    }

    public static String convertToString(String str) {
        String ret;

        if(str == null) {
            ret = "";
        }else{
            // The offset 6 is the length of "<body>": " <html><body> hi </body>" gives "hi";
            // without both tags the whole string is trimmed.
            int startTag = str.indexOf("<body>");
            int endTag = str.indexOf("</body>");

            if (startTag != -1 && endTag != -1) {
                ret = str.substring(startTag + 6, endTag).trim();
            } else {
                ret = str.trim();
            }
        }
        return ret;
    }
}
