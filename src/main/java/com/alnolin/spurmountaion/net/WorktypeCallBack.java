/*
 * Fetches the list of work types and hands it to the caller's callback. loadData builds a
 * JsonLoader for the programme-type URL, attaches a listener, and gives the loader to the
 * application's data strategy. On completion the listener parses the JSONArray with
 * JsonParse.getworkTypeList and forwards the GemeraTypeEntity list; on error it forwards null.
 */
package com.alnolin.spurmountaion.net;

import android.content.Context;

import com.alnolin.core.loader.Loader;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.GemeraTypeEntity;
import com.alnolin.spurmountaion.utils.JsonParse;
import com.alnolin.spurmountaion.utils.NetUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * 获取工作类别
 */
public class WorktypeCallBack {
    public void loadData(final WorkTypeCallBack callBack, Context context) {
        JsonLoader loader = new JsonLoader(context);
        loader.setUrl(NetUtil.getProgrammeTypeList());

        // The listener is attached before the loader is started, so it is in place when the loader
        // reports back.
        loader.setLoaderListener(new Loader.LoaderListener() {
            @Override
            public void onProgress(Object tag, long curByteNum, long totalByteNum) {
            }

            @Override
            public void onError(Object tag, int responseCode, String errorMessage) {
                if (callBack != null) {
                    // A null list is the only sign of failure the caller receives.
                    callBack.callBackLister(null);
                }
            }

            @Override
            public void onCompelete(Object tag, Object result) {
                // The cast assumes a JSONArray result; any other type throws ClassCastException.
                JSONArray array = (JSONArray) result;
                List<GemeraTypeEntity> dataList = JsonParse.getworkTypeList(array);
                if (callBack != null) {
                    callBack.callBackLister(dataList);
                }
            }
        });
        // 开始载入数据
        BaseApplication.getDataStratey().startLoader(loader);
    }

    /**
     * callBackLister gets the parsed list or null, and is skipped entirely when callBack is null.
     */
    public interface WorkTypeCallBack {
        void callBackLister(List<GemeraTypeEntity> typeList);
    }
}
