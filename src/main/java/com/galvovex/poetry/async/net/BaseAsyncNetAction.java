/*
 * Runs network requests on FounderAsyncClient background tasks, can first show a locally cached
 * copy, and turns the response into the requested result type, reporting through a
 * BaseAsyncResponseHandler listener. asyncRequest resolves the cache path; when preloading, it
 * schedules a first task whose sendResponseMessage calls request off the caller's thread. request
 * parses any existing cache file, then schedules a second task that fetches with NetConnection.
 * That task either saves the body to the cache file and parses it back, or parses the stream
 * directly when there is no cache name. Results carry a tag of "local", "net-local" or "net" so
 * the listener can tell where the data came from.
 */
package com.galvovex.poetry.async.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.core.AsyncResponseHandler;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.net.NetConnection;
import com.galvovex.poetry.utils.Common;
import com.galvovex.poetry.xmlparser.IXmlParser;
import com.galvovex.poetry.xmlparser.PageTypeXmlParser;
import com.galvovex.poetry.xmlparser.ParserException;
import com.galvovex.poetry.xmlparser.ResponseTypeXmlParser;
import com.galvovex.poetry.xmlparser.RspTypeXmlParser;
import com.galvovex.poetry.xmlparser.data.XmlPage;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlRsp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Has no fields; all per-request state travels in the final parameters captured by the anonymous
 * handlers.
 */
@SuppressLint("NewApi")
public class BaseAsyncNetAction implements AsyncNetContact{
	
	/**
	 * 异步的网络请求。 默认预加载本地缓存。
	 * 
	 * @param context 应用程序的上下文
	 * @param returnType 取得结果的类型
	 * @param cacheFileName 文件的路径名，如果只是给文件的名字，则会保存到app指定的cache文件夹中。并将其作为缓存文件
	 * @param isConnecting  是否联网
	 * @param url 请求的URL
	 * @param params 链接的参数
	 * @param listener 对应的回调函数
	 */
	public void asyncRequest(Context context,RESULT_TYPE returnType,String cacheFileName,boolean isConnecting,
			String url,RequestParams params,String postData,HTTP_METHOD httpMethod,BaseAsyncResponseHandler listener){
		// Delegates with isPreLoadCache set to true, so a cached copy is parsed before the network
		// result arrives.
		asyncRequest(context, returnType, cacheFileName, isConnecting,true, url, params,postData, httpMethod,listener);
	}
	
	/**
	 * 异步的网络请求。 
	 * 
	 * @param context 应用程序的上下文
	 * @param returnType 取得结果的类型
	 * @param cacheFileName 文件的路径名，如果只是给文件的名字，则会保存到app指定的cache文件夹中。并将其作为缓存文件
	 * @param isConnecting  是否联网
	 * @param isPreLoadCache 时候需要预加载本地缓存 true：预加载,false：不预加载直接联网取最新数据
	 * @param url 请求的URL
	 * @param params 链接的参数
	 * @param listener 对应的回调函数
	 */
	public void asyncRequest(final Context context,final RESULT_TYPE returnType,
			String cacheFileName,final boolean isConnecting,final boolean isPreLoadCache,
			final String url,final RequestParams params,final String postData,final HTTP_METHOD httpMethod,
			final BaseAsyncResponseHandler listener){
		// A bare name is placed under the app cache dir, e.g. "home.xml" becomes
		// "<cacheDir>/home.xml", while "a/b.xml" is kept as given.
		final String cacheFileName_F=getFinalCacheFilePath(context, cacheFileName);
		// Without a cache name or without preload, request is called directly on the caller's
		// thread, where it reads no file and only schedules the network task or sends finish.
		if (!TextUtils.isEmpty(cacheFileName_F)&&isPreLoadCache) {
			AsyncResponseHandler responsehandler=new AsyncResponseHandler(null) {
				@Override
				public void onStart() {
					super.onStart();
					// Start is sent here for the preload path, and request's network onStart
					// checks the opposite condition so the listener gets start only once.
					if (listener!=null) { //发送开始消息
						listener.sendStartMessage();
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
				@Override
				public void sendResponseMessage(){
					if (listener!=null) {
						// The listener's preprocessing runs in the background before the cached
						// copy is parsed.
						listener.doInBackgroundPre();//预处理
					}
					super.sendResponseMessage();
					// request runs inside this background task, so the cache file is read off the
					// caller's thread and the network task is scheduled from here.
					BaseAsyncNetAction.this.request(context, returnType, cacheFileName_F, isConnecting, isPreLoadCache, url, params,postData, httpMethod,listener);
				}
			};
			
			FounderAsyncClient.execute(context, responsehandler);
		}else{
			request(context, returnType, cacheFileName_F, isConnecting, isPreLoadCache, url, params, postData,httpMethod,listener);
		}
	}
	
	/**
	 * Null, empty, or separator-containing names are returned unchanged.
	 */
	String getFinalCacheFilePath(Context context,String cacheFileName){
		String cacheFileName_F=cacheFileName;
		if (!TextUtils.isEmpty(cacheFileName)&&!cacheFileName.contains(File.separator)) {
			String cacheFileDir=context.getCacheDir().getAbsolutePath();
			cacheFileName_F=new StringBuilder(cacheFileDir).append(File.separator).append(cacheFileName).toString();
		}
		return cacheFileName_F;
	}
    
	public void request(final Context context,final RESULT_TYPE returnType,
			final String cacheFileName,final boolean isConnecting,final boolean isPreLoadCache,
			final String url,final RequestParams params,final String postData,final HTTP_METHOD httpMethod,
			final BaseAsyncResponseHandler listener){
		// exists stays false when there is no cache name or no preload, which decides whether the
		// offline branch at the end sends finish.
		boolean exists=false;
		if (!TextUtils.isEmpty(cacheFileName)&&isPreLoadCache) {
			//查看本地是否存在文件
			exists=new File(cacheFileName).exists();
			// The cached copy is parsed only when the file exists.
			if (exists) {
				parseResultFromFile(returnType, cacheFileName,listener,"local");
			}
			// When a network call follows, finish marks the end of the cached phase; the network
			// task's onFinish sends another finish later.
			if (listener!=null&&exists&&isConnecting) { //如果有缓存文件
				listener.sendFinishMessage();
			}
		}
		
		if (isConnecting) {  //联网
			AsyncResponseHandler responsehandler=new AsyncResponseHandler(null) {
				@Override
				public void onStart() {
					super.onStart();
					
					// Start is sent here when there is no cache file name or preload is
					// false. With a cache name and preload, the first task in asyncRequest already
					// sent it.
					if (listener!=null&&(TextUtils.isEmpty(cacheFileName)||!isPreLoadCache)) {  
						listener.sendStartMessage();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					if (listener!=null) {
						listener.sendFinishMessage();
					}
				}
				
				@Override
				public void onSuccess(Object obj) {
					super.onSuccess(obj);
					InputStream responseInputStream=(InputStream)obj;
					// With a cache name, the body is stored first and then parsed back from the
					// file, tagged "net-local", so the file holds the latest download.
					if (!TextUtils.isEmpty(cacheFileName)) { //如果传递了缓存文件名则写入文件
						boolean isSuccess=saveInputStreamToFile(responseInputStream, cacheFileName,listener);
						if (isSuccess) {
							BaseAsyncNetAction.this.parseResultFromFile(returnType, cacheFileName,listener,"net-local");
						}else if (listener!=null&&responseInputStream==null) {
							listener.sendFailureMessage(new Throwable("Failed to write the InputStream to the file "+cacheFileName), null);
						}
					}else{
						BaseAsyncNetAction.this.parseResultFromInputStream(returnType,responseInputStream,listener,"net");
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					if (listener!=null) {
						listener.sendFailureMessage(error, null);
					}
				}
				
				@Override
				public void sendResponseMessage() {
					NetConnection conn=new NetConnection(context);
					// Params go into the query string for both GET and POST; POST sends postData
					// as the body.
					String url_F=getUrlWithQueryString(url, params);
			        InputStream responseInputStream=null;
			    	try {
			        	switch (httpMethod) {
						case GET:
							responseInputStream=conn.requestGetInputStream(url_F);
							break;
						case POST:
							responseInputStream=conn.requestPostInputStream(url_F,postData);
							break;
						default:
							break;
						}
			        	// The stream returned by Common.printInputStream replaces the original and
			        	// is what onSuccess receives.
			        	responseInputStream=Common.printInputStream(responseInputStream);
						sendSuccessMessage(responseInputStream);
					} catch (Exception e) {
						e.printStackTrace();
						sendFailureMessage(e, null);
					}
					
					// Post-processing runs after either the success or the failure message has
					// been sent.
					if (listener!=null) {
						listener.doInBackgroundPos(); //后处理
					}
				}
			};
			
			FounderAsyncClient.execute(context, responsehandler);
		}else{
			// Offline with no cache file, finish is the only callback from request; with a cache
			// file, finish is not sent here.
			if (!exists) { //如果本地也没有缓存文件
				if (listener!=null) {
					listener.sendFinishMessage();
				}
			}
		}
	}
	
	/**
	 * 从文件中读入数据，并根据返回类型决定返回对应的类型
	 * @param returnType
	 * @param filePath
	 * @param listener
	 * @param localflag
	 */
	private void parseResultFromFile(final RESULT_TYPE returnType,String filePath,final BaseAsyncResponseHandler listener,String localflag){
		// listener must be non-null here. FILE returns the path without reading it; every other
		// type opens the file and hands it to parseResultFromInputStream, which closes it.
		switch (returnType) {
		case FILE://文件
			listener.sendSuccessMessage(new AsyncResult<String>(true,localflag,filePath));
			break;
		default:
			try {
				InputStream in=new FileInputStream(filePath);
				parseResultFromInputStream(returnType,in,listener,localflag);
			} catch (FileNotFoundException e) { //解析错误
				e.printStackTrace();
				listener.sendFailureMessage(e, null); //发送失败消息
				return;
			}
			break;
		}
	}
	// 将内容中的 & 转义为 &amp; 后再交给XML解析
	private InputStream ChangeChar(InputStream in){
		// The whole stream is buffered in memory one byte at a time; an IOException stops reading
		// and keeps the bytes read so far.
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		try {
			while(true){
				int c = in.read();
				if(c==-1){
					break;
				}
				bo.write(c);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decoding and re-encoding use the platform default charset. Every & is replaced, so "a&b"
		// becomes "a&amp;b" and an existing "&amp;" becomes "&amp;amp;".
		String string =bo.toString() ;
		String rstring =string.replaceAll("&", "&amp;");
		InputStream newinput=new ByteArrayInputStream(rstring.getBytes());
		return newinput;
	}
	
	/**
	 * 从输入流中读入数据，并根据返回类型决定返回对应的类型，
	 * 通过listener发送成功或失败消息，最后关闭输入流
	 * @param returnType
	 * @param in
	 * @param listener
	 * @param localflag
	 */
	public void parseResultFromInputStream(final RESULT_TYPE returnType,InputStream in,final BaseAsyncResponseHandler listener,String localflag){
		try {
			// Only XMLPAGE goes through ChangeChar; the other XML types parse the raw stream. FILE
			// and other unlisted types send no message, but the stream is still closed.
			switch (returnType) {
			case XMLPAGE: //PageType解析函数
			{
				IXmlParser pageParser=new PageTypeXmlParser();
				try {
					// A ClassCastException from an unexpected parser result is caught by the
					// generic catch and reported as a failure.
					XmlPage page=(XmlPage) pageParser.parse(ChangeChar(in));
					Log.e(">>>sendSuccessMessage "+localflag);
					listener.sendSuccessMessage(new AsyncResult<XmlPage>(true, localflag, page));
				} catch (ParserException e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				} catch (Exception e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				}
			}
			break;
			case XMLRESPONSE: //ResponseType解析函数
			{
				IXmlParser responseParser=new ResponseTypeXmlParser();
				try {
					XmlResponse response=(XmlResponse) responseParser.parse(in);
					listener.sendSuccessMessage(new AsyncResult<XmlResponse>(true, localflag, response));
				} catch (ParserException e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				} catch (Exception e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				}
			}
			break;
			case XMLRSP://RspType的处理函数
			{
				IXmlParser rspParser=new RspTypeXmlParser();
				try {
					XmlRsp rsp=(XmlRsp) rspParser.parse(in);
					listener.sendSuccessMessage(new AsyncResult<XmlRsp>(true, localflag, rsp));
				} catch (ParserException e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				} catch (Exception e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				}
			}
			break;
			case TEXT://TEXT，解析为String类型
			{
				try {
					String string=readStrFromInputStream(in);
					listener.sendSuccessMessage(new AsyncResult<String>(true,localflag,string));
				} catch (Exception e) {
					e.printStackTrace();
					listener.sendFailureMessage(e, null); //发送失败消息
				}
			}
			break;
			default:
				break;
			}
		}finally{
			// The caller's stream is closed whether parsing succeeded or failed.
			if (in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
    
	/**
	 * 将输入流写入到文件中。
	 * 写入完成后，将会关闭该输入流
	 * @param listener
	 * @param cacheFileName
	 * @return 成功返回true,否则返回false
	 */
	private static boolean saveInputStreamToFile(InputStream in,String cacheFileName,final BaseAsyncResponseHandler listener){
		// A null stream or empty name returns false without notifying the listener; the caller
		// then reports the null stream itself.
		boolean isSuccess = false;
        FileOutputStream outputStream = null;
		if (in!=null&&!TextUtils.isEmpty(cacheFileName)) {
			try {
					File file = new File(cacheFileName);
					// The old file is deleted and recreated so earlier content never mixes with
					// the new download.
					if(file.exists()){
						file.delete();
						file = new File(cacheFileName);
					}
					file.createNewFile();
					outputStream = new FileOutputStream(file);
					byte[]buffer=new byte[2048];
					int len=0;
					// Copies in 2048-byte chunks until read returns 0 or -1.
					while((len = in.read(buffer))>0){
						outputStream.write(buffer,0,len);
					}
		        	
		            outputStream.flush();
					// The result becomes true only after flush succeeds; a later close error is
					// reported to the listener but leaves the result true.
					isSuccess = true;
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (listener!=null) {
					listener.sendFailureMessage(e, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (listener!=null) {
					listener.sendFailureMessage(e, null);
				}
			}finally {
			    if (outputStream != null) {
			        try {
			        	outputStream.close();
			        } catch (IOException e) {
						e.printStackTrace();
						if (listener!=null) {
							listener.sendFailureMessage(e, null);
						}
			        }
			    }
			    // The input stream is closed here, so the caller must reopen the saved file to
			    // parse it.
			    if (in!=null) {
				    try {
					    in.close();
					} catch (IOException e) {
							e.printStackTrace();
							if (listener!=null) {
								listener.sendFailureMessage(e, null);
							}
						}
				}
			}
		}
		return isSuccess;
	}
	
	/**
	 * 从输入流中读取字符串(UTF-8)
	 * @param in
	 * @return
	 */
	private static String readStrFromInputStream(InputStream in){
		// On an IOException this throws, and the TEXT branch then reports a failure.
		String theString=null;
		// Bytes are gathered first and decoded as UTF-8 in one step, so a multibyte character
		// split across 1024-byte reads stays intact.
		byte[]buffer=new byte[1024];
		ByteArrayOutputStream outStream=new ByteArrayOutputStream();  
		try {
			int len=0;
			while((len=in.read(buffer))!=-1){
				outStream.write(buffer,0,len);//将读到的inputstream写到outputstream;
			}
			byte[]byteArray=outStream.toByteArray();//将输出流转换成字符串;
			theString=new String(byteArray,"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// The IOException is rethrown unchecked, so the TEXT branch's catch reports it as a
			// failure.
			throw new RuntimeException(e);
		}
		return theString;
	}
    
    
    /**
	 * 获取url的完整Url
	 * @param url
	 * @param params
	 * @return
	 */
	public static String getUrlWithQueryString(String url, RequestParams params) {
        if(params != null) {
            String paramString = params.getParamString();
            if(url.indexOf("?")>-1) {
            	url += "&" + paramString;
            } else {
            	url += "?" + paramString;
            }
        }

        return url;
    }
}
