/*
 * Static transport helpers over HttpURLConnection, plus one OkHttp upload. GET and DELETE append
 * the getRequestData encoding to the URL, while POST and PUT send it as the body. All four read
 * the body only on status 200 and return null for any other code. Bodies are collected into one
 * string, either line by line or through dealResponseResult. Every call blocks except
 * UploadFileByteParams, which enqueues its request and returns.
 */
package com.jalrodex.gufengzhuang.http;

import com.jalrodex.gufengzhuang.util.MD5Tool;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    private static final String Tag = "HttpUtil";

    /**
     * Get请求,获得返回数据；响应码不是200时返回null
     *
     * @param url URL地址
     * @return String
     */
    public static String submitGetData(String url) {

        StringBuffer strBuff = new StringBuffer();
        try {
            URL uRl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) uRl.openConnection();
            urlConnection.setRequestMethod("GET");
            // The connect timeout here is 50 s, against 3000 ms in the overload below.
            urlConnection.setConnectTimeout(50 * 1000);
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // getResponseCode sends the request and blocks until the status line arrives.
            int res = urlConnection.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                String line = null;
                // readLine drops line breaks, so a multi-line body comes back joined; for example
                // "{\n\"a\":1\n}" becomes "{\"a\":1}".
                while ((line = reader.readLine()) != null) {
                    strBuff.append(line);
                }
                reader.close();
            } else {
                return null;
            }
        } catch (Exception e) {
            // A malformed URL or an I/O error ends up here. The method then returns whatever was
            // read so far, often an empty string, not null.
            e.printStackTrace();
        }
        return strBuff.toString().trim();
    }
    //Get请求,获得返回数据；响应码不是200时返回null
    public static String submitGetData(String requestUrl, Map<String, Object> params, String encode) {
        // A null or empty map leaves the URL untouched. Otherwise the encoded pairs follow a '?',
        // so a URL that already has a query would get a second '?'.
        if (params != null && params.size() > 0) {
            requestUrl += "?" + getRequestData(params, encode);
        }

        StringBuffer strBuff = new StringBuffer();
        try {
            URL uRl = new URL(requestUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) uRl.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(3000);
            int res = urlConnection.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuff.append(line);
                }
                reader.close();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBuff.toString().trim();
    }

    // Post请求,获得返回数据
    public static String submitPostData(String strUrlPath, Map<String, Object> params, String encode) {
        // The body is built before connecting. getBytes uses the platform default charset, which
        // does not change URLEncoder output because that output is ASCII.
        byte[] data = getRequestData(params, encode).toString().getBytes();// 获得请求体
        try {
            URL url = new URL(strUrlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000); // 设置连接超时时间
            httpURLConnection.setDoInput(true); // 打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true); // 打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST"); // 设置以Post方式提交数据
            httpURLConnection.setUseCaches(false); // 使用Post方式不能使用缓存
            // 获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            // The body must be written before getResponseCode, because that call is what completes
            // and sends the request.
            outputStream.write(data);

            int response = httpURLConnection.getResponseCode(); // 获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                return dealResponseResult(inptStream); // 处理服务器的响应结果
            } else {
                // 出错了
                return null;
            }
        } catch (IOException e) {
            // I/O failures come back as text starting with "err: " instead of null or an
            // exception. HttpEngine then fails to parse that text as JSON and reports a network
            // error.
            return "err: " + e.getMessage().toString();
        }
    }

    /**
     * 封装请求体信息
     */
    public static StringBuffer getRequestData(Map<String, Object> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // 表单参数拼接
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each pair is written as key=encodedValue&. Keys are not encoded, and values pass
                // through String.valueOf, so a null value becomes "null". For example {a=1, b="x
                // y"} gives "a=1&b=x+y", in the map's iteration order.
                stringBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), encode)).append("&");
            }
            // With an empty map, deleteCharAt(-1) throws and the catch returns the empty buffer. A
            // null map also fails and returns an empty buffer.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);// 删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * 处理服务器的响应结果（将输入流转化成字符串）
     */
    public static String dealResponseResult(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until -1. On an I/O error, the bytes read so far are still
        // decoded and returned.
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes with the platform default charset, unlike the line-reading helpers, which read
        // UTF-8.
        return new String(byteArrayOutputStream.toByteArray());

    }

    public static void UploadFileByteParams(String url, File file, Map<String, String> params, Callback callback) {
        String imgpath = file.getAbsolutePath();
        // The upload name is the MD5 of the absolute path plus ".jpg", so one path always maps to
        // the same name, whatever the file's real type.
        String fileName = MD5Tool.getMD5(imgpath)+".jpg";
        RequestBody stringBody= RequestBody.create(MediaType.parse("image/jpg/png/jpeg"), file);
        // The form carries a file part named "file" and a text part "imagetype".
        MultipartBody muti=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",fileName,stringBody)
                .addFormDataPart("imagetype","multipart/form-data")
                .build();

        Request.Builder reqBuild = new Request.Builder();
        reqBuild.url(url);
        Request request=reqBuild.post(muti).build();
        OkHttpClient   okHttpClient=new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns immediately; success or failure is delivered to callback on an OkHttp
        // worker thread.
        call.enqueue(callback);

    }
    //Delete请求,获得返回数据；响应码不是200时返回null
    public static String deleteRequest(String requestUrl, Map<String,String> headerParams, Map<String, Object> urlParams) {
        if (urlParams != null && urlParams.size() > 0) {
            // As in submitGetData, the query is added only for a non-empty map.
            requestUrl += "?" + getRequestData(urlParams, "utf-8");
        }

        StringBuffer strBuff = new StringBuffer();
        try {
            URL uRl = new URL(requestUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) uRl.openConnection();
            urlConnection.setRequestMethod("DELETE");
            urlConnection.setConnectTimeout(50 * 1000);
            // headerParams is iterated directly. A null map throws inside the try, and the method
            // then returns an empty string.
            for (String key : headerParams.keySet()) {
                urlConnection.setRequestProperty(key, headerParams.get(key));
            }
            int res = urlConnection.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuff.append(line);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBuff.toString().trim();
    }
    // Put请求,获得返回数据
    public static String putRequest(String strUrlPath, Map<String,String>headerParams, Map<String, Object> params) {
        // Follows the same flow as submitPostData, with the method set to PUT and caller headers
        // added. A null params map gives an empty body through getRequestData.
        byte[] data = getRequestData(params, "utf-8").toString().getBytes();// 获得请求体
        try {
            URL url = new URL(strUrlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000); // 设置连接超时时间
            httpURLConnection.setDoInput(true); // 打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true); // 打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("PUT"); // 设置以Put方式提交数据
            httpURLConnection.setUseCaches(false); // 不使用缓存

            // A null headerParams throws NullPointerException, which the IOException catch does
            // not handle, so it reaches the caller.
            for (String key : headerParams.keySet()) {
                httpURLConnection.setRequestProperty(key, headerParams.get(key));
            }
            // 获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);

            int response = httpURLConnection.getResponseCode(); // 获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                return dealResponseResult(inptStream); // 处理服务器的响应结果
            } else {
                // 出错了
                return null;
            }
        } catch (IOException e) {
            // Error text starts with "err: ", as in submitPostData.
            return "err: " + e.getMessage().toString();
        }
    }
}
