/*
 * Wraps the app's calls to its backend and to a few outside services around one OkHttpClient held
 * by an eagerly created singleton, so callers reach it through getInstance() and the requests
 * built here all share its 40-second timeouts and connection retry. Most backend methods put their
 * arguments into a JSONObject, send its text as the single form field "information" to SERVER_HOST
 * plus a relative path, run the call synchronously, pass the body through HttpParser.getJson and
 * let the shared Gson from GlobalVer map it onto a result bean. A failed call usually becomes a
 * bean whose message code is -999, but some methods return null or let exceptions reach the
 * caller, so check each method's failure contract before reusing it. Every request is run with
 * execute(), which blocks the calling thread, so these methods must run off Android's main thread.
 * The remaining methods fetch update metadata, resumable downloads, translations, public IP
 * details and fuel-consumption submissions from full URLs.
 */
package com.valsavia.videntlibrary.diagcore.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.AppUpdateModel;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.BackServertModel;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CloseAccountBuilder;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CreateOrderBuilder;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.QueryOrderBuilder;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResulCreateOrder;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResulGetOrderStatus;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultBase;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultComplaint;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultLogin;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultMsgBase;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProInfo;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultReg;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRegProduct;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultWifiInfo;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.SuggestInfo;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo;
import com.valsavia.videntlibrary.model.OtaUpdateModel;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SecretUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttp {
    /**
     * The relative paths below are appended to this value with no separator, so a value given
     * through the system property must keep the trailing slash. Without it the host and the path
     * run together into a wrong URL.
     */
    private static final String SERVER_HOST = System.getProperty("valsavia.server.host", "https://www.diagtool-vendor.example/");
    private static final String PATH_LOGIN_USER = "webs/WebService.asmx/UserLogin";
    private static final String PATH_REGISTER_USER = "webs/WebService.asmx/UserReg";
    private static final String PATH_REGISTER_PRODUCT = "webs/WebService.asmx/RegProduct";
    /**
     * Unlike the relative paths, these constants already include SERVER_HOST, so methods use them
     * as URLs unchanged. Like every static final here, they are computed once when the class
     * loads, so setting the property afterwards changes nothing.
     */
    public static final String PATH_UPLOAD = SERVER_HOST + "function/upload.ashx";
    private static final String PATH_UPDATEPRODUCT = SERVER_HOST + "backstages/WebServices.ashx";
    private static final String PATH_PAY = SERVER_HOST + "pay.aspx";

    private static final String PATH_GENERATEORDER = SERVER_HOST + "webs/WebService.asmx/GenerateOrder";
    private static final String PATH_GETORDERSTATUS = SERVER_HOST + "webs/WebService.asmx/GetOrderStatus";

    private static final String PATH_Reg_Bind = "webs/WebService.asmx/UserAndProductReg";
    private static final String PATH_SUPPORT = "webs/WebService.asmx/UserComplaint";
    private static final String PATH_POST_FirSER = "webs/WebService.asmx/PostBackServerFirst";
    private static final String PATH_POST_SecSER = "webs/WebService.asmx/PostBackServerNotFirst";
    private static final String PATH_GET_USER = "webs/WebService.asmx/GetUserAccountBySerialNumber";
    private static final String PATH_Sec_Language = "webs/WebService.asmx/ChangeProductSecondLanguage";

    private static final String PATH_ACCOUNTCANCELLATION = SERVER_HOST + "webs/WebService.asmx/AccountCancellation";

    private static final String PATH_GET_PRODUCT = "webs/WebService.asmx/UserProductInformation";
    private static final String PATH_GET_PRODUCT2 = "webs/WebService.asmx/GetSerialNumberInformation";
    private static final String DELETE_PRODUCT = "webs/WebService.asmx/DeleteSerialNumber";
    private static final String PATH_GET_Date = "webs/WebService.asmx/GetUserRegDateTime";
    private static final String PATH_GET_Sales = "webs/WebService.asmx/GetPurchasedSoftware";
    private static final String PATH_GET_Free = "webs/WebService.asmx/GetUserSeletedFreeSoftware";
    private static final String PATH_POSTBACKSERVER = "webs/WebService.asmx/PostBackServer";

    // 获取更新软件信息
    private static final String PATH_UPDATE_PRODUCT = "webs/WebService.asmx/ProductUpdateInfro";
    // 获取更新软件信息
    private static final String PATH_UPDATE_PRODUCTEX = "webs/WebService.asmx/ProductUpdateInformation";

    /**
     * Both fuel-consumption endpoints can be overridden through system properties;
     * sendObfHttpRequest posts to Product_PATH.
     */
    private static final String Accept_PATH = System.getProperty("valsavia.obfcm.gat.url", "https://obfcm.gatrdw.nl/api/FuelConsumption");
    private static final String Product_PATH = System.getProperty("valsavia.obfcm.url", "https://obfcm.rdw.nl/api/FuelConsumption");

    /**
     * Created during class initialisation, so the client exists before the first getInstance()
     * call and no locking is needed.
     */
    private static OkHttp instance = new OkHttp();
    private OkHttpClient client;
    /**
     * Media type for the raw JSON body that postUpdateSoftware sends, as opposed to the form
     * bodies used elsewhere.
     */
    private static String ENCODETYPE = "application/json; charset=utf-8";

    public static OkHttp getInstance() {
        return instance;
    }

    /**
     * Exposes the shared client, so code outside this class gets the same timeouts, retry setting
     * and connection pool.
     */
    public OkHttpClient getClient() {
        return client;
    }

    private static final String TAG = "OkHttp";

    private OkHttp() {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        // Connect, read and write each get their own 40-second limit, so one slow exchange can
        // block for longer than 40 seconds in total. retryOnConnectionFailure lets OkHttp retry
        // some failed connection attempts on its own.
        client = build.readTimeout(40, TimeUnit.SECONDS).writeTimeout(40, TimeUnit.SECONDS).retryOnConnectionFailure(true).connectTimeout(40, TimeUnit.SECONDS).build();

    }

    /**
     * 用户登陆接口
     */
    public ResultLogin userLogin(String name, String pwd) throws IOException {
        // The password goes through SecretUtil.getMd5ForString before it is sent.
        // getUserRegDateTime and the other login_pwd methods send the password exactly as the
        // caller gives it.
        JSONObject json = new JSONObject();
        try {
            json.put("VidUserLoginName", name);
            json.put("VidUserPassWods", SecretUtil.getMd5ForString(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_LOGIN_USER).post(requestBody).build();
        Call call = client.newCall(request);
        String responseString = "";
        Response response = null;
        try {
            // Only a 2xx response with a body is read. For any other status responseString stays
            // empty and goes through the parse step below.
            response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null){
                responseString = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null response means execute() threw, so the caller gets the -999 sentinel and no
        // exception.
        if (response == null){
            ResultLogin login = new ResultLogin();
            login.setMsgCode(-999);
            return login;
        }
        response.body().close();
        try {
            // Malformed JSON becomes -999 as well, so callers cannot tell a parse failure from a
            // network failure by the code.
            responseString = HttpParser.getJson(responseString);
            ResultLogin result = GlobalVer.getGson().fromJson(responseString, ResultLogin.class);
            return result;
        } catch (JsonSyntaxException e) {
            ResultLogin login = new ResultLogin();
            login.setMsgCode(-999);
            return login;
        }
    }

    /**
     * @param info 用户注册数据
     * @return 网络请求返回给UI层的数据模型
     * @throws IOException
     */
    public ResultReg userRegister(UserRegInfo info) throws IOException {
        // The bean serialises itself through toJsonString, and that text becomes the "information"
        // field.
        RequestBody requestBody = new FormBody.Builder().add("information", info.toJsonString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_REGISTER_USER).post(requestBody).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultReg resultReg = new ResultReg();
            resultReg.setMsgCode(-999);
            return resultReg;
        }
        // Unlike userLogin, the body is read whatever the HTTP status is, so an error page from
        // the server reaches the parser.
        String json = response.body().string();
        json = HttpParser.getJson(json);
        DLog.d(TAG, "userRegister:" + json);
        ResultReg result;
        try {
            result = GlobalVer.getGson().fromJson(json, ResultReg.class);
        } catch (JsonSyntaxException e) {
            return getErrorRes();
        }
        return result;
    }

    /**
     * @param jsonObject 用户注册数据
     * @return 网络请求返回给UI层的数据模型
     * @throws IOException
     */
    public ResultReg userRegAndBind(JSONObject jsonObject) throws IOException {
        // The caller builds the whole JSON payload, and it is sent unchanged.
        RequestBody requestBody = new FormBody.Builder().add("information", jsonObject.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_Reg_Bind).post(requestBody).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return getErrorRes();
        }
        String json = response.body().string();
        json = HttpParser.getJson(json);
        try {
            return GlobalVer.getGson().fromJson(json, ResultReg.class);
        } catch (JsonSyntaxException e) {
            return getErrorRes();
        }
    }

    /**
     * Shared -999 fallback used by both registration methods.
     */
    private ResultReg getErrorRes() {
        ResultReg resultReg = new ResultReg();
        resultReg.setMsgCode(-999);
        return resultReg;
    }

    /**
     * 获取用户绑定的设备
     */
    public ResultProductInfo getUserProductInfo(String name) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_PRODUCT).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        String json1 = "";
        try {
            response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null){
                json1 = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultProductInfo info = new ResultProductInfo();
            info.setMsgCode(-999);
            return info;
        }
        response.body().close();
        try {
            json1 = HttpParser.getJson(json1);
            ResultProductInfo info = GlobalVer.getGson().fromJson(json1, ResultProductInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            ResultProductInfo info = new ResultProductInfo();
            info.setMsgCode(-999);
            return info;
        }
    }

    /**
     * 通过设备和密码获取设备详细信息
     */
    public ResultProInfo getNumberProductInfo(String sn, String pwd) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("serial_number", sn);
            // The device password is sent as given here, while getDevArray transforms device
            // passwords before sending.
            json.put("serial_pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_PRODUCT2).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // result stays null when execute() threw, parsing threw, or Gson returned null. All three
        // cases end in the same -999 result.
        ResultProInfo result = null;
        if (response != null) {
            String string = response.body().string();
            response.body().close();
            string = HttpParser.getJson(string);
            try {
                result = GlobalVer.getGson().fromJson(string, ResultProInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = getErrorProResult(-999);
        }
        return result;
    }

    /**
     * The caller picks the code: -999 for no usable result, 500 in getUserAccountBySerialNumber
     * when parsing throws.
     */
    private ResultProInfo getErrorProResult(int msg) {
        ResultProInfo info = new ResultProInfo();
        info.setMsgCode(msg);
        return info;
    }

    private ResultBase getErrorResult() {
        ResultBase base = new ResultBase();
        base.setMsgCode(-999);
        return base;
    }

    /**
     * Each String[] must have at least three entries. Index 1 is the serial number, index 2 the
     * password, which goes through SecretUtil.getMd5ForString, and index 0 is ignored. For example
     * {"a","SN1","p"} becomes {"serial_number":"SN1","serial_pwd":<result for "p">}. An empty list
     * gives an empty array. A shorter array throws ArrayIndexOutOfBoundsException, which the
     * JSONException handler does not catch.
     */
    private JSONArray getDevArray(List<String[]> sNums) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < sNums.size(); i++) {
                String[] strings = sNums.get(i);
                String md5 = SecretUtil.getMd5ForString(strings[2]);
                JSONObject json = new JSONObject();
                json.put("serial_number", strings[1]);
                json.put("serial_pwd", md5);
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 注册设备到服务器
     */
    public ResultRegProduct registerUserProductInfo(String userName, String userPwd, List<String[]> devInfo) throws IOException {
        JSONObject json = new JSONObject();
        JSONArray array = getDevArray(devInfo);
        try {
            json.put("user_name", userName);
            // The account password is sent as given, and the payload goes in the form field
            // "product_infor" rather than "information".
            json.put("user_pwd", userPwd);
            json.put("products", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("product_infor", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_REGISTER_PRODUCT).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultRegProduct info = new ResultRegProduct();
            info.setMsgCode(-999);
            return info;
        }

        String string = response.body().string();
        response.body().close();
        string = HttpParser.getJson(string);
        ResultRegProduct result;
        try {
            // Only a JsonSyntaxException is turned into -999 here. An IOException while reading
            // the body still reaches the caller.
            result = GlobalVer.getGson().fromJson(string, ResultRegProduct.class);
        } catch (JsonSyntaxException e) {
            result = new ResultRegProduct();
            result.setMsgCode(-999);
        }

        return result;
    }

    /**
     * 注册设备到服务器,第二语言
     */
    public ResultBase registerProLan(String userName, String userPwd, List<String[]> devInfo, String secLanguage) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", userName);
            json.put("login_pwd", SecretUtil.getMd5ForString(userPwd));
            // Only the first device entry is used. An empty list throws IndexOutOfBoundsException,
            // which escapes because only JSONException is caught.
            String[] strings = devInfo.get(0);
            String md5 = SecretUtil.getMd5ForString(strings[2]);
            json.put("serial_number", strings[1]);
            json.put("serial_pwd", md5);
            json.put("second_language", secLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_Sec_Language).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            // A ResultReg is returned where a ResultBase is declared, which compiles only because
            // ResultReg is a ResultBase.
            ResultReg resultReg = new ResultReg();
            resultReg.setMsgCode(-999);
            return resultReg;
        }

        String string = response.body().string();
        response.body().close();
        string = HttpParser.getJson(string);
        // No parse fallback here, so a JsonSyntaxException reaches the caller.
        ResultBase result = GlobalVer.getGson().fromJson(string, ResultBase.class);

        return result;
    }

    /**
     * 获取远程版本号
     */
    private ResultRemoteVersion getRemoteVersion(String name, int serialId) throws IOException {
        ResultRemoteVersion result = null;
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            json.put("serialid", serialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_UPDATE_PRODUCT).post(requestBody).build();
        // Here an IOException from execute() is thrown to the caller rather than turned into a
        // sentinel.
        Response response = client.newCall(request).execute();
        try {
            String reponseString;
            reponseString = response.body().string();
            reponseString = HttpParser.getJson(reponseString);
            // Every backslash in the parsed text becomes a forward slash before Gson reads it; for
            // example dir\file becomes dir/file.
            reponseString = reponseString.replace("\\", "/");
            result = GlobalVer.getGson().fromJson(reponseString, ResultRemoteVersion.class);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            String reponseString = "";
            reponseString = HttpParser.getJson(reponseString);
            reponseString = reponseString.replace("\\", "/");
            result = GlobalVer.getGson().fromJson(reponseString, ResultRemoteVersion.class);
        } finally {
            // Runs on every path, so the body is released even when parsing throws.
            response.body().close();
        }
        return result;
    }

    /**
     * 获取远程版本号
     */
    public ResultRemoteVersion getRemoteVersionEX(String name, int serialId) throws IOException {

        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            json.put("serialid", serialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the request JSON under the tag "wx".
        Log.d("wx", json.toString());
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_UPDATE_PRODUCTEX).post(requestBody).build();
        Call call = client.newCall(request);

        String responseString = "";
        Response response = null;
        try {
            response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                responseString = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the whole response in finally releases the connection whether or not the
            // body was read.
            if (response != null) {
                response.close();
            }
        }

        // Returns null rather than a -999 bean when there is no usable body. Callers must
        // null-check, and a null result does not tell them what went wrong.
        if (responseString.isEmpty()) {
            return null;
        }
        responseString = HttpParser.getJson(responseString);
        // Same backslash replacement as getRemoteVersion, done before parsing.
        responseString = responseString.replace("\\", "/");

        ResultRemoteVersion result = null;
        try {
            result = GlobalVer.getGson().fromJson(responseString, ResultRemoteVersion.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return result;

    }

    public Response downloadVersion(String remotePath, long range) throws IOException {
        String path = SERVER_HOST + remotePath;
        Log.d("downloadVersion", "url:" + path + "____range:" + range);
        // "bytes=N-" asks for everything from byte offset N to the end, so a partial download can
        // resume; range 1024 sends "bytes=1024-". Under HTTP a server that ignores Range answers
        // 200 with the whole file, so a resume at a nonzero offset should check for 206. The
        // caller owns the returned response and must close it.
        Request request = new Request.Builder().url(path).addHeader("Range", "bytes=" + range + "-").get().build();
        Response response = client.newCall(request).execute();
        return response;
    }

    /**
     * 使用完整地址进行更新下载
     */
    public Response downloadVersionEx(String remotePath, long range) throws IOException {
        // remotePath is used as the complete URL, with no SERVER_HOST prefix; the Range header
        // works as in downloadVersion.
        String path = remotePath;
        Log.d("downloadVersionEx", "url:" + path + "____range:" + range);
        Request request = new Request.Builder().url(path).addHeader("Range", "bytes=" + range + "-").get().build();
        Response response = client.newCall(request).execute();
        return response;
    }

    /**
     * 提交反馈
     */
    public ResultComplaint postCustomerSuggest(SuggestInfo info) throws IOException {
        // The payload goes in the form field "contents", not "information".
        RequestBody requestBody = new FormBody.Builder().add("contents", info.toJsonString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_SUPPORT).post(requestBody).build();
        // Exceptions from execute() and from parsing reach the caller, and the HTTP status is not
        // checked.
        Response response = client.newCall(request).execute();
        String json = response.body().string();
        response.body().close();
        DLog.d(TAG, "postCustomerSuggest:" + json);
        json = HttpParser.getJson(json);
        return GlobalVer.getGson().fromJson(json, ResultComplaint.class);
    }

    /**
     * 提交新的序列号到服务器
     */
    public ResultBase postBackServert(BackServertModel info) throws IOException {
        // Same request shape as postBackServerNotFirst; the two differ only in the endpoint path.
        RequestBody requestBody = new FormBody.Builder().add("information", info.toJsonString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_POST_FirSER).post(requestBody).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultBase resultBase = new ResultBase();
            resultBase.setMsgCode(-999);
            return resultBase;
        }
        String json = response.body().string();
        response.body().close();
        json = HttpParser.getJson(json);
        // With no parse fallback, malformed JSON throws to the caller.
        ResultBase result = GlobalVer.getGson().fromJson(json, ResultBase.class);
        return result;
    }

    /**
     * 提交软件信息到服务器
     */
    public ResultUpdateSoftware postUpdateSoftware(UpdateSoftware Software) throws IOException {
        // Sends the JSON as a raw application/json body to an absolute URL, not as a form field.
        RequestBody requestBody = RequestBody.create(MediaType.parse(ENCODETYPE), Software.toJsonString());
        Request request = new Request.Builder().url(PATH_UPDATEPRODUCT).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Transport failure yields null here instead of a -999 bean.
        if (response == null) {
            return null;
        }
        String json = response.body().string();
        response.body().close();
        DLog.d(TAG, "postCustomerSuggest:" + json);
        // The body is parsed directly, without the HttpParser.getJson step the other backend
        // methods use.
        ResultUpdateSoftware result = GlobalVer.getGson().fromJson(json, ResultUpdateSoftware.class);
        return result;
    }

    /**
     * 续费
     */
    public ResultBase getPay(int serialId, String loginName, String software) throws IOException {
        // Values are joined into the query string exactly as given, and Renewals is always 0.
        // serialId 12, loginName "u1" and software "S" give
        // "pay.aspx?serialid=12&user=u1&software=S&Renewals=0" after SERVER_HOST.
        String request_url = PATH_PAY + "?serialid=" + serialId + "&user=" + loginName + "&software=" + software + "&Renewals=0";
        Request request = new Request.Builder().url(request_url).get().build();
        // A GET whose exceptions from execute() reach the caller.
        Response response = client.newCall(request).execute();
        String json = response.body().string();
        response.body().close();
        DLog.d(TAG, "postCustomerSuggest:" + json);
        json = HttpParser.getJson(json);
        ResultBase result = GlobalVer.getGson().fromJson(json, ResultBase.class);
        return result;
    }

    /**
     * 提交订单购买软件
     */
    public ResulCreateOrder postCreateOrder(CreateOrderBuilder createOrderBuilder) throws IOException {
        // Logs the order payload and the target URL before sending.
        Log.d("OkHttp", "CreateOrderBuilder:" + createOrderBuilder.toJsonString());
        RequestBody requestBody = new FormBody.Builder().add("information", createOrderBuilder.toJsonString()).build();
        Log.d("OkHttp", "url:" + PATH_GENERATEORDER);
        Request request = new Request.Builder().url(PATH_GENERATEORDER).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResulCreateOrder result = new ResulCreateOrder();
            result.setMsgCode(-999);
            return result;
        }
        String json = response.body().string();
        Log.d("OkHttp", "postCreateOrder:" + json);
        response.body().close();
        // The raw json is kept for logging and only the HttpParser.getJson result is parsed.
        String parsed = HttpParser.getJson(json);
        DLog.d(TAG, "postCreateOrder:" + json);
        ResulCreateOrder result = GlobalVer.getGson().fromJson(parsed, ResulCreateOrder.class);
        return result;
    }

    /**
     * 提交订单购买多个软件
     */
    public ResulCreateOrder postCreateMulOrder(CreateOrderBuilder createOrderBuilder) throws IOException {
        // Uses the same GenerateOrder endpoint as postCreateOrder; only what the builder puts into
        // the payload differs.
        RequestBody requestBody = new FormBody.Builder().add("information", createOrderBuilder.toJsonString()).build();
        Request request = new Request.Builder().url(PATH_GENERATEORDER).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResulCreateOrder result = new ResulCreateOrder();
            result.setMsgCode(-999);
            return result;
        }
        String json = response.body().string();
        response.body().close();
        json = HttpParser.getJson(json);
        ResulCreateOrder result = GlobalVer.getGson().fromJson(json, ResulCreateOrder.class);

        return result;
    }

    /**
     * 提交订单购买单个软件多次
     */
    public ResulCreateOrder postCreateMaxOrder(CreateOrderBuilder createOrderBuilder) throws IOException {
        RequestBody requestBody = new FormBody.Builder().add("information", createOrderBuilder.toJsonString()).build();
        Request request = new Request.Builder().url(PATH_GENERATEORDER).post(requestBody).build();
        Call call = client.newCall(request);
        // One try covers execute, read and parse, so any exception on that path, including
        // malformed JSON, becomes -999.
        try {
            Response response = call.execute();
            String json = response.body().string();
            response.body().close();
            json = HttpParser.getJson(json);
            ResulCreateOrder result = GlobalVer.getGson().fromJson(json, ResulCreateOrder.class);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResulCreateOrder result = new ResulCreateOrder();
        result.setMsgCode(-999);
        return result;
    }

    /**
     * 提交订单查询
     */
    public ResulGetOrderStatus postQueryOrderStatus(QueryOrderBuilder queryOrderBuilder) throws IOException {
        RequestBody requestBody = new FormBody.Builder().add("information", queryOrderBuilder.toJsonString()).build();
        Request request = new Request.Builder().url(PATH_GETORDERSTATUS).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            // Unlike the order-creation methods, a transport failure returns null.
            return null;
        }
        String json = response.body().string();
        response.body().close();
        String parsed = HttpParser.getJson(json);
        // Logs the raw body under a "postCreateOrder" label although this is the status query.
        DLog.d(TAG, "postCreateOrder:" + json);
        ResulGetOrderStatus result = GlobalVer.getGson().fromJson(parsed, ResulGetOrderStatus.class);

        return result;
    }

    /**
     * 提交账户注销申请
     */
    public ResultLogin postAccountCancellation(CloseAccountBuilder closeAccountBuilder) throws IOException {
        // Posts to an absolute URL and maps the reply onto ResultLogin.
        RequestBody requestBody = new FormBody.Builder().add("information", closeAccountBuilder.toJsonString()).build();
        Request request = new Request.Builder().url(PATH_ACCOUNTCANCELLATION).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            // Transport failure returns null, not a -999 bean.
            return null;
        }
        String json = response.body().string();
        response.body().close();
        String parsed = HttpParser.getJson(json);
        DLog.d(TAG, "postAccountCancellation:" + json);
        ResultLogin result = GlobalVer.getGson().fromJson(parsed, ResultLogin.class);
        return result;
    }

    /**
     * 删除设备
     */
    public ResultReg deleteProductInfo(String name, List<String[]> strings) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            // Device entries go through getDevArray, so each String[] needs the same three-entry
            // layout.
            JSONArray array = getDevArray(strings);
            json.put("serial_info", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + DELETE_PRODUCT).post(requestBody).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response == null) {
            ResultReg result = new ResultReg();
            result.setMsgCode(-999);
            return result;
        }

        String string = response.body().string();
        response.body().close();
        string = HttpParser.getJson(string);
        ResultReg result = GlobalVer.getGson().fromJson(string, ResultReg.class);
        return result;
    }

    /**
     * 获取用户注册时间
     *
     * @param name 用户名
     * @param pwd  用户登陆密码
     * @return 返回数据
     * @throws IOException
     */
    public ResultReg getUserRegDateTime(String name, String pwd) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            // The password is sent as given, with no transformation.
            json.put("login_pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_Date).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultReg resultReg = new ResultReg();
            resultReg.setMsgCode(-999);
            return resultReg;
        }
        String json1 = response.body().string();
        response.body().close();
        json1 = HttpParser.getJson(json1);
        ResultReg result = GlobalVer.getGson().fromJson(json1, ResultReg.class);

        return result;
    }

    /**
     * @param name     用户名
     * @param pwd      用户登陆密码
     * @param serialId 序列号ID
     * @throws IOException
     */
    public ResultMsgBase getPurchasedSoftware(String name, String pwd, String serialId) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            json.put("login_pwd", pwd);
            json.put("serialid", serialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_Sales).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultMsgBase msgBase = new ResultMsgBase();
            msgBase.setMsgCode(-999);
            return msgBase;
        }
        String json1 = response.body().string();
        response.body().close();
        json1 = HttpParser.getJson(json1);
        ResultMsgBase result;
        try {
            result = GlobalVer.getGson().fromJson(json1, ResultMsgBase.class);
        } catch (JsonSyntaxException e) {
            // A parse failure gives code 1, not -999, so callers can tell malformed replies apart
            // from transport failures.
            result = new ResultMsgBase();
            result.setMsgCode(1);
        }
        return result;
    }

    public ResultBase postBackServerNotFirst(BackServertModel info) throws IOException {
        // Same as postBackServert except for the endpoint path.
        RequestBody requestBody = new FormBody.Builder().add("information", info.toJsonString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_POST_SecSER).post(requestBody).build();
        Call call = client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultBase resultBase = new ResultBase();
            resultBase.setMsgCode(-999);
            return resultBase;
        }
        String json = response.body().string();
        response.body().close();
        json = HttpParser.getJson(json);
        ResultBase result = GlobalVer.getGson().fromJson(json, ResultBase.class);
        return result;
    }

    /**
     * Same payload as getPurchasedSoftware against a different path, but with no parse fallback,
     * so malformed JSON throws.
     */
    public ResultMsgBase getUserSeletedFreeSoftware(String name, String pwd, String serialId) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("login_name", name);
            json.put("login_pwd", pwd);
            json.put("serialid", serialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_Free).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            ResultMsgBase msgBase = new ResultMsgBase();
            msgBase.setMsgCode(-999);
            return msgBase;
        }
        String json1 = response.body().string();
        response.body().close();
        json1 = HttpParser.getJson(json1);
        ResultMsgBase result = GlobalVer.getGson().fromJson(json1, ResultMsgBase.class);

        return result;
    }

    public ResultProInfo getUserAccountBySerialNumber(String sNum) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("serial_number", sNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder().add("information", json.toString()).build();
        Request request = new Request.Builder().url(SERVER_HOST + PATH_GET_USER).post(requestBody).build();
        Call call = client.newCall(request);

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultProInfo result = null;
        if (response != null) {
            String string = response.body().string();
            response.body().close();
            string = HttpParser.getJson(string);
            try {
                result = GlobalVer.getGson().fromJson(string, ResultProInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse exception gives 500, while no response or a null parse result gives -999
                // below.
                result = getErrorProResult(500);
            }
        }
        if (result == null) {
            result = getErrorProResult(-999);
        }
        return result;
    }

    /**
     * 获取自动翻译
     */
    public String getTranslateForApi(String text, String path) {
        // map local region codes to the translation API's language codes
        switch (path) {
            // Only these three region codes are rewritten; every other value goes into the URL
            // unchanged. A null path throws NullPointerException, because switching on a null
            // String does.
            case "kr":
                path = "ko";
                break;
            case "se":
                path = "sv";
                break;
            case "jp":
                path = "ja";
                break;
        }
        // The source language is fixed as English. Only the text is URL-encoded; the target code
        // is inserted as it is.
        String url = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&sl=en&tl=" + path + "&q=" + Uri.encode(text);
        Log.d("tran", url);
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        String json = "";
        try {
            // Returns the raw response body whatever the HTTP status is, and parsing is left to
            // the caller.
            Response response = call.execute();
            json = response.body().string();
            response.body().close();
        } catch (IOException e) {
            // An IOException leaves json empty, so callers see "" on failure. Other exceptions are
            // not caught.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * easy find 软件更新
     */
    public AppUpdateModel getIFindApp(String url) {
        // The URL is complete, not relative to SERVER_HOST.
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response != null) {
                // Only status 200 is parsed. Any other status closes the response and falls
                // through to null.
                if (response.code() == 200) {
                    String json = response.body().string();
                    response.body().close();
                    // A fresh Gson is used here, not the shared GlobalVer instance.
                    Gson gson = new Gson();
                    AppUpdateModel model = gson.fromJson(json, AppUpdateModel.class);
                    return model;
                }
                response.close();
            }
        } catch (Exception e) {
            // failures are reported as null
        }
        return null;
    }

    /**
     * OTA zip 升级包
     */
    public OtaUpdateModel getOtaZip(String url) {
        // Same flow as getIFindApp: full URL, only a 200 reply is parsed into OtaUpdateModel, and
        // anything else gives null.
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response != null) {
                if (response.code() == 200) {
                    String json = response.body().string();
                    response.body().close();
                    Gson gson = new Gson();
                    OtaUpdateModel model = gson.fromJson(json, OtaUpdateModel.class);
                    return model;
                }
                response.close();
            }
        } catch (Exception ignored) {
            // failures are reported as null
        }
        return null;

    }

    public int sendObfHttpRequest( String data) {
        // Returned unchanged when execute() or reading the body throws an IOException.
        int errorCode = 999;

        // The data is posted as a text/plain body to Product_PATH.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),data);
        Request request = new Request.Builder()
                .url(Product_PATH)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);

        try {
            Response response = call.execute();
            String respondStr = response.body().string();
            // The HTTP status is the result unless the body overrides it below.
            errorCode = response.code();
            response.body().close();

            // a StatusCode in the response body overrides the HTTP status code
            if (!respondStr.isEmpty()) {
                Type type = new TypeToken<Map<String, Object>>() {}.getType();
                Gson gsonDat = new Gson();
                // Gson maps JSON numbers to Double when the target type is Object, hence the cast:
                // {"StatusCode":400} gives 400.0 and so returns 400. A non-numeric StatusCode
                // throws ClassCastException and malformed JSON throws JsonSyntaxException. Neither
                // is caught, because only IOException is.
                Map<String, Object> fields = gsonDat.fromJson(respondStr, type);
                if (fields.containsKey("StatusCode")) {
                    errorCode = ((Double)fields.get("StatusCode")).intValue();
                }
            }

            Log.d("sendObfHttpRequest", "error:"+respondStr);



        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    public static boolean isNetworkConnected() {
        // Uses the application context from GlobalVer, so it needs no Context argument and can be
        // called statically.
        ConnectivityManager connectivityManager = (ConnectivityManager) GlobalVer.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=  connectivityManager.getActiveNetworkInfo();
        // No active network gives false. Otherwise the result is whether that network is reported
        // as available.
        if (networkInfo!=null){
            return networkInfo.isAvailable();
        }else {
            return false;
        }
    }

    public ResultWifiInfo getLoadWifiInfo() {
        // The lookup URL can be overridden by a system property, which is read on every call
        // rather than once at class load.
        String url = System.getProperty("valsavia.ipapi.url", "http://ip-api.com/json");
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response != null){
                // Only a 200 reply is parsed, with the shared Gson. Any other status, or any
                // exception, gives null.
                if (response.code() == 200){
                    String json = response.body().string();
                    response.body().close();
                    return GlobalVer.getGson().fromJson(json, ResultWifiInfo.class);
                }
                response.close();
            }
        } catch (Exception e) {
            // failures are reported as null
        }
        return null;
    }
}
