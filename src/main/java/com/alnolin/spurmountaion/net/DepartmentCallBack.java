/*
 * Loads the departments under the parent id parpentId, which NetUtil builds into the request URL,
 * and passes them to DepartCallBack.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.DepartmentEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;

import java.util.List;

import org.json.JSONArray;

public class DepartmentCallBack {
	public  void loadDepartment(final DepartCallBack callBack,Context context,int parpentId) {
		JsonLoader jsonLoader = new JsonLoader(context);
		jsonLoader.setUrl(NetUtil.getDepartmentList(parpentId));
		jsonLoader.setLoaderListener(new Loader.LoaderListener() {

			@Override
			public void onProgress(Object loadTag, long haveLoadByteNum,
					long totalByteNum) {

			}

			@Override
			public void onError(Object loadTag, int errorCode, String errorMessage) {
				// On a load error the callback receives null, so callers must tell a failed load
				// apart from whatever list JsonParse.getDepartmentList returns on success.
				if (callBack != null) {
					callBack.callBackLister(null);
				}
			}

			@Override
			public void onCompelete(Object loadTag, Object result) {
				// The raw result goes straight to JsonParse.getDepartmentList, so what a null or
				// empty array turns into is decided there.
				JSONArray array = (JSONArray) result;
				List<DepartmentEntity> dataList = JsonParse.getDepartmentList(array);					
				if (callBack != null) {
					callBack.callBackLister(dataList);
				}
			}
		});
		BaseApplication.getDataStratey().startLoader(jsonLoader);
	}

	public interface DepartCallBack {
		public void callBackLister(List<DepartmentEntity> srdepartments);
	}
}
