/*
 * Downloads a URL's body over HttpURLConnection and hands the bytes to a subclass's covert for
 * conversion. The entry point is onVisitor, the BaseLoader hook. It reads the URL that setUrl
 * stored as the loader tag and goes through loadDataFromCache when a Cache is set, or straight to
 * loadDataFromUrl otherwise. The network path retries only on timeouts and chooses its connection
 * setup from the mobile APN type. The request body comes from dealRequestHeader for JSON or a
 * single image, or from dealRequestHeaders for multipart image and text lists. Setters must run
 * before the load, since the request reads these fields only then.
 */
package com.alnolin.core.loader.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnolin.core.cache.Cache;
import com.alnolin.core.loader.BaseLoader;
import com.alnolin.core.loader.Loader;
import com.alnolin.core.loader.LoaderResult;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.net.ApnUtils;
import com.alnolin.spurmountaion.utils.ContextUtils;
import com.alnolin.spurmountaion.utils.TLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 
 * 描述:网络数据加载器
 *
 */
public abstract class BaseNetLoder extends BaseLoader implements Loader 
{
	private static final String TAG = BaseNetLoder.class.getName();
	public static final String POST_DATA="POST_DATA";
	public static final String GET_IMAGE="GET_IMAGE";
	public static final String POST_IMAGE="POST_IMAGE";
	/**
	 * Chunk size, in bytes, for each read of the response stream.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Default read timeout in milliseconds; the connect timeout derived from it is 30000 ms.
	 */
	private static final int READ_TIME_OUT = 90000;
	private Cache cache;
	/**
	 * Counts total attempts, not extra retries: with 2 the request loop runs at most twice, and
	 * with 0 or less it never runs, giving code 0 and null data.
	 */
	private int maxRetryTime = 2;
	/**
	 * Reset to 0 at the start of every loadDataFromUrl call, so each load gets the full attempt
	 * budget.
	 */
	private int curRetryTime = 0;
	
	
	private int readTimeOut = READ_TIME_OUT;
	private boolean useGzip = false;
	/**
	 * When null, dealRequestHeader sends a GET; in POST_IMAGE mode its string bytes are sent as
	 * the image content.
	 */
	private String postData=null;
	private String imgName=null;
	private Context context=null;
	/**
	 * Only ever compared with POST_IMAGE; any other value selects the plain body path.
	 */
	private String type=POST_DATA;
	/**
	 * Each entry holds the field name at index 0 and the value at index 1; both are read, so every
	 * array needs at least two elements.
	 */
	private ArrayList<String[]> contentTextList=new ArrayList<String[]>();
	private ArrayList<byte[]> imgList=new ArrayList<byte[]>();
	/**
	 * Index i names image i in imgList, so this list needs at least as many entries as imgList.
	 */
	private ArrayList<String>  imgNameList=new ArrayList<String>();
	/**
	 * Text copy of the multipart body, built by dealRequestHeaders for the debug log.
	 */
	StringBuffer buffer=new StringBuffer();
	public ArrayList<byte[]> getImgList() {
		return imgList;
	}


	public void setImgList(ArrayList<byte[]> imgList) {
		this.imgList = imgList;
	}




	public ArrayList<String> getImgNameList() {
		return imgNameList;
	}




	public void setImgNameList(ArrayList<String> imgNameList) {
		this.imgNameList = imgNameList;
	}




	public ArrayList<String[]> getContentTextList() {
		return contentTextList;
	}




	public void setContentTextList(ArrayList<String[]> contentTextList) {
		this.contentTextList = contentTextList;
	}




	public void setMaxRetryTime(int maxRetryTime) 
	{
		this.maxRetryTime = maxRetryTime;
	}

	
	
	

	public String getImgName() {
		return imgName;
	}




	public void setImgName(String imgName) {
		this.imgName = imgName;
	}




	public String getType() {
		return type;
	}




	public void setType(String type) {
		this.type = type;
	}




	/**
	 * With no cache set, onVisitor skips loadDataFromCache and always goes to the network.
	 */
	public void setCache(Cache cache) 
	{
		this.cache = cache;
	}
	
	
	
	public void setPostData(String postData) {
		this.postData = postData;
	}
	
	
	
	protected void setUseGzip(boolean useGzip) 
	{
		this.useGzip = useGzip;
	}

	
	
	public Context getContext() {
		return context;
	}
	
	/**
	 * The stored context only backs getContext; loadDataFromUrl uses the application context
	 * instead.
	 */
	public BaseNetLoder(Context context) 
	{
		
		this.context=context;
	}




	/**
	 * The URL becomes the loader tag before the null check, so a null url is still stored as the
	 * tag, and onVisitor later reports it as a bad URL.
	 */
	public void setUrl(String url) 
	{
		setTag(url);
		if(url == null)
		{
			throw new IllegalArgumentException("url is null");
		}
	}

	
	
	/**
	 * Value in milliseconds; it also sets the connect timeout to a third of itself, e.g. 60000
	 * gives 20000.
	 */
	public void setReadTimeOut(int readTimeOut) 
	{
		this.readTimeOut = readTimeOut;
	}

	/**
	 * Returns a result holding the last HTTP code and the body bytes. It returns null if cancelled
	 * mid-read, or the sendErrorMsg result when there is no network, on the final timeout, or on
	 * any other exception.
	 */
	private LoaderResult loadDataFromUrl(String url)
	{
		byte[] data = null;
		int code = 0;
		// Starts true so the loop is entered; each attempt clears it, and only the two timeout
		// exceptions set it again.
		boolean isTimeout = true;
		LoaderResult visitResult;

		curRetryTime = 0;
		
		Context context = BaseApplication.getApp().getApplicationContext();
		
		ConnectivityManager  connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		//如果有网络连接
		if(ContextUtils.isNetWorking(context))
		{
			NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
			boolean isCMWAP = ApnUtils.isCMWAP(context);

			// Only TYPE_MOBILE looks at the APN; any other network type opens a direct connection.
			int network_type = ni.getType();

			// Example with maxRetryTime 2: attempt 0 times out, 0+1 < 2 so the loop continues;
			// curRetryTime becomes 1; attempt 1 times out, 1+1 >= 2 so an error is returned.
			while(curRetryTime < maxRetryTime && isTimeout)
			{
				HttpURLConnection connection = null; 
				isTimeout = false;

				if(isCMWAP)
				{
					int contentBeginIdx = url.indexOf('/', 7);
					StringBuffer urlStringBuffer = new StringBuffer("http://10.0.0.172:80");
					urlStringBuffer.append(url.substring(contentBeginIdx));
				}

				try 
				{
					if(network_type==ConnectivityManager.TYPE_MOBILE)
					{
						if(ApnUtils.isCMWAP(context))
						{
							String burl = url;
							if (isCMWAP) 
							{
								if (ApnUtils.isOPhone(context)) 
								{
									prepareInternetApn(context, "wap");
								}
								// The rewritten URL has the gateway as its host; the real host is
								// sent later in the X-Online-Host header.
								burl = cmwapUrl(burl);
							}
							else
							{
								if (ApnUtils.isOPhone(context)) 
								{
									prepareInternetApn(context, "internet");
								}
							}
							connection = (HttpURLConnection)(new URL(burl)).openConnection();
							connection.setDoInput(true);
						}
						else if(ApnUtils.isuniWAP(context))
						{
							String burl = url;
							if (isCMWAP) 
							{
								if (ApnUtils.isOPhone(context)) 
								{
									prepareInternetApn(context, "wap");
								}
								burl = cmwapUrl(burl);
							}
							else
							{
								
								if (ApnUtils.isOPhone(context)) 
								{
									prepareInternetApn(context, "internet");
								}
							}
							connection = (HttpURLConnection)(new URL(burl)).openConnection();
							connection.setDoInput(true);
						}
						else if(ApnUtils.isctWAP(context))
						{
							URL _url = new URL(url);
							// This APN connects through an HTTP proxy with the URL unchanged,
							// instead of rewriting the URL.
							Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));  
							connection = (HttpURLConnection)_url.openConnection(p);
						}
					    else
					    {
					    	connection = (HttpURLConnection)(new URL(url)).openConnection();
					    	connection.setDoInput(true);
					    }

					}
					else 
					{
						connection = (HttpURLConnection)(new URL(url)).openConnection();
						connection.setDoInput(true);
					}

					// The connect timeout is a third of the read timeout.
					connection.setConnectTimeout(readTimeOut  / 3);
					connection.setReadTimeout(readTimeOut);
					
					// This is a static setting, so it applies to every HttpURLConnection in the
					// process, not just this one.
					HttpURLConnection.setFollowRedirects(true);
					
					if(isCMWAP)
						connection.setRequestProperty("X-Online-Host", getUrlHost(url));
					
					// With no images and no text fields the single-body writer is used; otherwise
					// the multipart writer is used.
					if(imgList.size()<=0&&contentTextList.size()<=0){
						dealRequestHeader(connection);
					}else{
						dealRequestHeaders(connection);
						
					}
					connection.connect();

					code = connection.getResponseCode();
					TLog.request_i ("code====" + code);
					// Returns -1 when the server sends no length, so progress is only reported
					// when the length is known.
					int length = connection.getContentLength();
					long  curByteNum = 0;

					if(code == HttpURLConnection.HTTP_OK) 
					{
						InputStream input = connection.getInputStream();
						ByteArrayOutputStream output = new ByteArrayOutputStream();

						byte[] buffer = new byte[BUFFER_SIZE];
						int count = 0;
						
						while (true) 
						{
							count = input.read(buffer);// -1 表示返回EOF

							if(count == -1)
							{
								break;
							}
							else if(isCancel())
							{
								output.close();
								input.close();
								return null;
							}

							curByteNum += count;
							output.write(buffer, 0, count);

							if(length > 0)
							{
								// 通知进度条
								sendProcessMsg(curByteNum, length);
							}
						}

						output.flush();
						data = output.toByteArray();

						output.close();
						input.close();

					}
					else
					{
						// A non-200 code is not retried, because isTimeout stays false; the loop
						// ends and the result carries that code with null data.
						sendErrorMsg(code,"请求服务器出错，代码" + code);
					}
				}
				catch(Exception ex)
				{
					TLog.i(TAG,"loadDataFromUrl error");

					if(ex instanceof SocketTimeoutException)
					{
						TLog.i(TAG,"读取数据超时,请点击重试");
						ex.printStackTrace();
						isTimeout = true;
						// Returns an error only on the last allowed attempt; earlier timeouts fall
						// through to curRetryTime++ and retry.
						if(curRetryTime + 1 >= maxRetryTime)
							return sendErrorMsg(-1,"读取数据超时,请点击重试");
					}
					else if(ex instanceof ConnectTimeoutException)
					{
						TLog.i(TAG,"连接超时,请点击重试");
						ex.printStackTrace();
						isTimeout = true;
						if(curRetryTime + 1 >= maxRetryTime)
							return sendErrorMsg(-1,"连接超时,请点击重试");
					}
					else
					{
						// Any other exception, including a malformed URL, ends the load at once
						// without retrying.
						TLog.i(TAG,"发生意外：");
						ex.printStackTrace();
						return sendErrorMsg(-1,"发生意外：" + ex.getMessage());
					}
				}
				finally 
				{ 
					if (connection != null) 
					{ 
						connection.disconnect(); 
					} 
				} 

				curRetryTime++;
			}

			if(isCancel())
				return sendErrorMsg(-1,"用户退出");
			
			visitResult = new LoaderResult();
			visitResult.setCode(code);
			visitResult.setResult(data);
		} 
		else 
		{
			visitResult = sendErrorMsg(-1 , "请检查网络");
		}

		return visitResult;
	}
	
	
	/**
	 * URI.create throws IllegalArgumentException on a malformed URL, and getHost returns null when
	 * the URL has no host part.
	 */
	public static String getUrlHost(String url) {
		URI u = URI.create(url);
		return u.getHost();

	}
	

	public static final String cmwapUrl(String str) {
		if (str.indexOf("http://10.0.0.172") > -1) {
		} else {
			StringBuffer strbuffer = new StringBuffer();
			strbuffer.append("http://10.0.0.172");
			URI uri = URI.create(str);
			if (uri.getPort() != -1) {
				strbuffer.append(":" + uri.getPort());
			}
			strbuffer.append(uri.getPath());
			if (uri.getQuery() != null) {
				strbuffer.append('?');
				strbuffer.append(uri.getQuery());
			}
			str = strbuffer.toString();
		}
		return str;
	}
	

	/**
	 * Returns true at once on connected Wi-Fi. Otherwise it looks for a connected network whose AP
	 * type equals apnname; if none is found, it requests the mobile feature and then checks the
	 * same array a second time.
	 */
	public static boolean prepareInternetApn(Context c, String apnname) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)
			return true;

		NetworkInfo ni;
		String apType;
		NetworkInfo[] netInfos = cm.getAllNetworkInfo();
		for (NetworkInfo networkInfo : netInfos) {
			ni = networkInfo;
			apType = getApType(ni);
			if (!ni.isConnected() || !apnname.equals(apType))
			{
				continue;
			}
			return true;
		}

		cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,apnname);

		for (NetworkInfo networkInfo : netInfos) {
			ni = networkInfo;
			apType = getApType(ni);
			if (!ni.isConnected() || !apnname.equals(apType)){
				continue;
			}
			return true;
		}

		return false;
	}

	/**
	 * Looks up getApType by reflection; any failure, such as the method not existing, yields null,
	 * which never equals an APN name, so that network is skipped.
	 */
	private static String getApType(NetworkInfo ni) {
		String s;
		try {
			Class<?> c = ni.getClass();
			Method getApType = c.getMethod("getApType");
			if (getApType == null) {
				s = null;
			} else {
				s = (String) getApType.invoke(ni);
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}


	/**
	 * Always sends a POST. The body is multipart when type is POST_IMAGE or text fields exist, and
	 * a raw postData body otherwise. The boundary is a fresh random UUID for every request.
	 */
	public void dealRequestHeaders(HttpURLConnection wapconn) throws IOException {
		wapconn.setRequestProperty("Http-version", "HTTP/1.1");
		wapconn.setRequestProperty("apikey", "YOUR_API_KEY");
		String method = "POST";
		wapconn.setRequestMethod(method);
		if ("POST".equals(method)) {
			String twoHyphens = "--"; 
			String boundary = UUID.randomUUID().toString();

			String lineEnd = "\r\n";
			// Text fields go out as a multipart form whatever the type, like images.
			if(type.equals(POST_IMAGE)||contentTextList.size()>0){
				wapconn.setRequestProperty("Connection", "Keep-Alive");
				wapconn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			}
			
			if(type.equals(POST_IMAGE)||contentTextList.size()>0){ 
				wapconn.setDoOutput(true);
				DataOutputStream dos=new DataOutputStream(wapconn.getOutputStream());
					for(int i=0;i<imgList.size();i++){
					 	StringBuffer sb = new StringBuffer();
						sb.append(twoHyphens + boundary + lineEnd);
						// Every image part uses the field name pics, with a filename taken from
						// the matching imgNameList entry.
						sb.append("Content-Disposition: form-data; name=\"" + "pics"+ "\"; filename=\"" + imgNameList.get(i)+ "\"" + lineEnd); 
						sb.append("Content-Type: image/jpeg" + lineEnd); // 将头写入 
						sb.append(lineEnd);
						dos.writeBytes(sb.toString());
						buffer.append(sb.toString());
						// StringBuffer.append(Object) adds the array's toString, not its bytes, so
						// the log holds a short marker for each image instead of the image data.
						buffer.append(imgList.get(i));
						byte[] data = imgList.get(i); 
						dos.write(data,0,data.length); 
						dos.writeBytes(lineEnd);
					}
					if(contentTextList!=null){
						for (String[] parsm : contentTextList) {
							String key=parsm[0];
							String value=parsm[1];
							dos.writeBytes(twoHyphens + boundary +lineEnd);
							buffer.append(twoHyphens + boundary +lineEnd);
							dos.writeBytes("Content-Disposition: form-data; name=\""+key +"\""+lineEnd+lineEnd);
							buffer.append( "Content-Disposition: form-data; name=\""+key +"\""+lineEnd+lineEnd);
							dos.write(value.getBytes("UTF-8"));
							buffer.append(value);
							dos.writeBytes(lineEnd);
							buffer.append(lineEnd);
						}
					}

					
						// The closing delimiter is the boundary with -- on both sides, which ends
						// the multipart body after all image and text parts.
						dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
						buffer.append(twoHyphens + boundary + twoHyphens + lineEnd);
						TLog.d(TAG, buffer.toString());
						
						dos.flush();
					
					
			}
			
			
			
			else{
				// Reached only with images present but type not POST_IMAGE and no text fields;
				// postData is then sent as raw bytes in the platform default charset.
				wapconn.setDoOutput(true);
				OutputStream os = wapconn.getOutputStream();
				os.write(postData.getBytes());
				os.flush();
				os.close();
			}
		}
	}  
	
	
	/**
	 * Chooses GET when postData is null, otherwise POST. A POST sends postData either as JSON or,
	 * in POST_IMAGE mode, as one image part named pic followed by any text fields.
	 */
	public void dealRequestHeader(HttpURLConnection wapconn) throws IOException {
		wapconn.setRequestProperty("Http-version", "HTTP/1.1");
		wapconn.setRequestProperty("apikey", "YOUR_API_KEY");
		
		
		String method = "GET";
		if (postData != null) {
			method = "POST";
		}
		 StringBuffer logBuffer=new StringBuffer();
		wapconn.setRequestMethod(method);
		if ("POST".equals(method)) {
			String twoHyphens = "--"; 
			String boundary = UUID.randomUUID().toString();

			String lineEnd = "\r\n";
		
			if(type.equals(POST_IMAGE)){
				wapconn.setRequestProperty("Connection", "Keep-Alive");
				wapconn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			}else {
				wapconn.setRequestProperty("Content-Type", "application/json");
				// The length comes from the same default-charset encoding that is written below,
				// so the header matches the bytes actually sent.
				wapconn.setRequestProperty("Content-Length",postData.getBytes().length + "");
			}
			
			if(type.equals(POST_IMAGE)){ 

				wapconn.setDoOutput(true);
				DataOutputStream dos=new DataOutputStream(wapconn.getOutputStream()); 
			 	StringBuffer sb = new StringBuffer();
				sb.append(twoHyphens + boundary + lineEnd);
				sb.append("Content-Disposition: form-data; name=\"" + "pic"+ "\"; filename=\"" + imgName+ "\"" + lineEnd); 
				sb.append("Content-Type: image/jpeg" + lineEnd); // 将头写入 
				sb.append(lineEnd);
				dos.writeBytes(sb.toString());
				dos.write(postData.getBytes(),0,postData.getBytes().length);
				dos.writeBytes(lineEnd);
				logBuffer.append(sb.toString()+lineEnd);
				if(contentTextList!=null){
					for (String[] parsm : contentTextList) {
						String key=parsm[0];
						String value=parsm[1];
						dos.writeBytes(twoHyphens + boundary +lineEnd);
						logBuffer.append(twoHyphens + boundary +lineEnd);
						dos.writeBytes("Content-Disposition: form-data; name=\""+key +"\""+lineEnd+lineEnd);
						logBuffer.append( "Content-Disposition: form-data; name=\""+key +"\""+lineEnd+lineEnd);
						dos.write(value.getBytes("UTF-8"));
						dos.writeBytes(lineEnd);
						logBuffer.append(value+lineEnd);
					}
				}
		        TLog.d(TAG, logBuffer.toString());
					
				dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
				dos.flush();
				}else {
				wapconn.setDoOutput(true);
				OutputStream os = wapconn.getOutputStream();
			TLog.i(TAG, postData);
				os.write(postData.getBytes());
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * The cache is keyed by URL. A hit returns code 1 with the cached object. A miss fetches from
	 * the network and stores the result only when the code is non-negative and the data is not
	 * null.
	 */
	private LoaderResult loadDataFromCache(String url)
	{
		LoaderResult result = null;
		Object o = cache.get(url);
		
		TLog.i(TAG,"=访问地址=>" + url);
		// If cancelled before fetching, it returns the cached object as it is, possibly null, with
		// code 1 and no network call.
		if(isCancel())
		{
			result = new LoaderResult();
			result.setCode(1);
			result.setResult(o);
		}
		else
		{
			if(o != null)
				TLog.i(TAG,"load data from cache:" + url);
			
			if(o == null)
			{
				result = loadDataFromUrl(url);
				// The result may be null here after a cancelled read, so cancellation is checked
				// before getResult is used.
				if(isCancel())
					return result;
				
				if(result.getCode() >= 0 )
				{
					o = result.getResult();
					if(o != null)
					{
						TLog.i(TAG,"load data from net:" + url);
						cache.put(url, o);
						if(isCancel()){
							return result;
						}
					}
				}
			}
			else
			{
				result = new LoaderResult();
				result.setCode(1);
				result.setResult(o);
			}
		}

		return result;
	}
	
	/**
	 * Turns the raw bytes into the final object through covert and then reports completion. A
	 * negative code comes back unchanged, and a non-negative code with null data gets the tag set
	 * and is returned without conversion.
	 */
	@Override
	protected LoaderResult onVisitor()
	{
		LoaderResult result;
		LoaderResult result1;
		
		if(getTag() == null)
		{
			result = sendErrorMsg(-1 , "错误的URL");
		}
		else
		{
			String url = getTag().toString();
			TLog.i(TAG, url);
			
			// if cache is not null, first load data from cache
			if(cache != null)
			{
				TLog.i(TAG, "loadDataFromCache");
				result = loadDataFromCache(getTag().toString());
			}
			else
			{
				TLog.i(TAG, "loadDataFromUrl");
				result = loadDataFromUrl(getTag().toString());
			}

			if(result == null)
			{
				return sendErrorMsg(-1,"用户退出");
			}

			if(result.getCode() >= 0)
			{
				if(result.getResult() != null)
				{
					TLog.i(TAG, "covert data");
					// Cached objects are cast to byte[] here, so the cache must hold the raw bytes
					// that loadDataFromCache stores.
					Object o = covert((byte[])result.getResult());
					
					// A null conversion with a cache present may mean the cached bytes were bad,
					// so one direct network load follows, bypassing the cache and not storing its
					// result.
					if(o == null && cache != null)
					{
						result1 = loadDataFromUrl(url);
						if(result1 == null)
						{
							return sendErrorMsg(-1,"用户退出");
						}
						
						if(result1.getCode() < 0)
						{
							return result1;
						}
						if(result1.getResult() != null)
						{
							o = covert((byte[])result1.getResult());
						}
					}

					// The converted object is set even when it is still null, and
					// sendCompleteMsg's result replaces the load result.
					setResult(o);
					result = sendCompleteMsg();
				}
				else
				{
					result.setTag(getTag());
					TLog.i(TAG, "load data is null");
				}
			}
		}

		return result;
	}
	
	/**
	 * Returning null marks the bytes as unusable, which triggers one network reload when a cache
	 * is in use.
	 */
	protected abstract Object covert(byte[] data);
}
