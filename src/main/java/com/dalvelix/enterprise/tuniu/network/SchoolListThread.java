/*
 * Fetches the schools of one province or region on its own thread. The type picks both the address
 * and the form field: type 1 sends the id as pid to the university address, and types 2 to 4 send
 * it as rid to the high school, college and middle school addresses. On success, Gson parses the
 * schoollist text into a List of School and sends it as obj with code 1. success false sends 7,
 * and a non-200 status or any exception sends 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.School;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SchoolListThread extends Thread {

	final SchoolManager host;
	int type;
	int regionId;
	Handler handler;

	public SchoolListThread(SchoolManager host, int type, int regionId,
			Handler handler) {
		super();
		this.host = host;
		this.type = type;
		this.regionId = regionId;
		this.handler = handler;
	}

	@Override
	public void run() {
		BasicNameValuePair nvp = null;
		String url = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		AccountManager.configureTimeouts(httpClient);
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Example: type 2 with regionId 12 posts rid=12. Any other type leaves both the pair and
		// the address null, so building the request throws and ends in code 6.
		if (type == 1) {
			nvp = new BasicNameValuePair("pid", regionId + "");
			url = "http://203.0.113.10:8080/youqu/getUniversityByProvince.htm";
		} else if (type == 2) {
			nvp = new BasicNameValuePair("rid", regionId + "");
			url = "http://203.0.113.10:8080/youqu/getHighSchoolByRegion.htm";
		} else if (type == 3) {
			nvp = new BasicNameValuePair("rid", regionId + "");
			url = "http://203.0.113.10:8080/youqu/getCollegeSchoolByRegion.htm";
		} else if (type == 4) {
			nvp = new BasicNameValuePair("rid", regionId + "");
			url = "http://203.0.113.10:8080/youqu/getMiddleSchoolByRegion.htm";
		}

		nvpList.add(nvp);
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvpList);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			// 请求的返回信息
			HttpResponse response = httpClient.execute(httpPost);
			// 对返回信息进行处理
			if (response.getStatusLine().getStatusCode() == 200) {
				// 取出返回字符串
				String strResult = EntityUtils.toString(response.getEntity(),
						"utf-8");
				// 获取的是JSON格式的字符串
				JSONObject json = new JSONObject(strResult);

				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					String school = json.getString("schoollist");
					Gson gson = new Gson();
					// The token subclass carries the element type, which a plain List class does
					// not keep at run time.
					List<School> list = gson.fromJson(school,new SchoolListTypeToken(this).getType());
					handler.sendMessage(handler.obtainMessage(
							1, list));
				} else {
					handler.sendMessage(handler
							.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler
						.obtainMessage(6));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(6));
		}
	}
}
