/*
 * Turns a relative endpoint path and a parameter map into an ApiResponse. The base URL is picked
 * from HttpHeadUrlS by index, HttpUtil performs the blocking transfer, and the JSON body is mapped
 * onto a result string and a data string. The shared instance keeps no per-request state.
 * postHandle and getHandle both check network availability before any I/O and turn blank bodies
 * and parse failures into "error" responses. File upload is handed straight to HttpUtil and
 * reports through an OkHttp Callback rather than a return value.
 */
package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpEngine {

    private static final String Tag = "HttpEngine";
    // 服务器请求头
    public static final String HttpHeadUrlS[] ={System.getProperty("gufengzhuang.api.portal", "http://www.app-portal.example/api/"),System.getProperty("gufengzhuang.api.quote", "http://quote.market-data.example/quote/")};

    public static final String PrivacyUrl = "http://www.app-portal.example/privacy.html";
    public static final String AreementBuyUrl = "http://www.app-portal.example/agreement/gmxy.html";
    public static final String AreementRiskUrl = "http://www.app-portal.example/agreement/fwxy.html";
    /**
     * Ends with "u_code=", so the caller appends the user code to form the full address.
     */
    public static final String RiskTestUrl = "http://www.app-portal.example/agreement/risk_rating.php?u_code=";

    private static HttpEngine instance = null;
    private HttpEngine(){

    }

    /**
     * Creates the instance on first call; BaseApiImpl obtains it through its httpEngine field
     * initializer.
     */
    public static HttpEngine getInstance(){

        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }
    //////////////////////////////////////////POST请求////////////////////////////////////////////
    public ApiResponse postHandle(KBaseActivity activity, Integer urlIndex,String url, Map<String,Object> param){
        /** 请求结果 */
        ApiResponse result;
        // 网络判断
        if (!KBaseActivity.isNetworkAvailable()) {
            result =  new ApiResponse("error", "当前无网络，请检查您的网络连接！");
            return result;
        }
        String strJson ;

        try {
            // A null map sends a GET with no query string. Any map, even an empty one, is sent as
            // a POST form body.
            if (param != null ) {
                strJson = HttpUtil.submitPostData(HttpHeadUrlS[urlIndex]+url, param, "utf-8");
            }else{
                strJson = HttpUtil.submitGetData(HttpHeadUrlS[urlIndex]+url);
            }
            // Bodies that StringUtils.isBlank rejects become an error response with an empty
            // message.
            if (StringUtils.isBlank(strJson)) {
                result =  new ApiResponse("error", "");
            }else {
                // On IOException, HttpUtil.submitPostData returns text starting with "err: ". That
                // text is not blank, so this constructor throws and the catch builds the
                // network-error response.
                JSONObject jsonObject = new JSONObject(strJson);
                // isNull is true both when "result" is absent and when it is JSON null. The whole
                // raw body then becomes the data of a success response; for example {"list":[]}
                // yields "succ" with that string as data.
                if  (jsonObject.isNull("result")){
                    result =  new ApiResponse("succ", "succ");
                    result.setData(strJson);
                    return result;
                }
                String mResult = jsonObject.getString("result");
                // The server's result string fills both constructor arguments.
                result =  new ApiResponse(mResult, mResult);
                // "content" must be present, or getString throws JSONException and the catch
                // replaces this result.
                result.setData(jsonObject.getString("content"));
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; runtime exceptions propagate to the caller.
            result =  new ApiResponse("error", "网络异常，请稍后重试！");
        }
        return result;
    }
    //////////////////////////////////////////GET请求///////////////////////////////////////////
    public ApiResponse getHandle(KBaseActivity activity, Integer urlIndex,String url, Map<String,Object> param){
        /** 请求结果 */
        ApiResponse result;
        // 网络判断
        if (!KBaseActivity.isNetworkAvailable()) {
            result =  new ApiResponse("error", "当前无网络，请检查您的网络连接！");
            return result;
        }
        String strJson ;
        try {
                // Parameters go into the query string. A null or empty map still sends a GET, just
                // without a query, and this path uses HttpUtil's 3000 ms connect timeout.
                strJson = HttpUtil.submitGetData(HttpHeadUrlS[urlIndex]+url, param,"utf-8");
                if (StringUtils.isBlank(strJson)) {
                    result =  new ApiResponse("error", "");
                    return result;
                }
            // 数组形式的返回直接作为数据
            if (strJson.startsWith("[")){
                result =  new ApiResponse("succ", "succ");
                result.setData(strJson);
                return result;
            }
                JSONObject jsonObject = new JSONObject(strJson);
                if  (jsonObject.isNull("result")){
                    result =  new ApiResponse("succ", "succ");
                    result.setData(strJson);
                    return result;
                }
                String mResult = jsonObject.getString("result");
                result =  new ApiResponse(mResult, mResult);
                result.setData(jsonObject.getString("content"));
        } catch (JSONException e) {
            result =  new ApiResponse("error", "网络异常，请稍后重试！");
        }
        return result;
    }
    //上传文件
    public void UploadFileParams(KBaseActivity activity, Integer urlIndex,String url, File file, Map<String,String> param,Callback callback ){
        // Returns at once. The upload runs asynchronously and its outcome reaches callback, with
        // no network check and no ApiResponse.
        HttpUtil.UploadFileByteParams(HttpHeadUrlS[urlIndex]+url,file,param,callback);
    }

    // 输入流转字符串
    private static String readAll(Reader rd) throws IOException {
        // Reads one char at a time until -1, buffering the whole reader into memory.
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

}
