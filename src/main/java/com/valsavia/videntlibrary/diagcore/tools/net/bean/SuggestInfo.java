/*
 * Collects a user's feedback report through setters and renders it as a JSON string with org.json.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import org.json.JSONException;
import org.json.JSONObject;

//用户反馈
public class SuggestInfo {

    private String user_name;
    private String title;
    private String product_name;
    private String software_name;
    private String years;
    private String engine;
    private String problem;
    private String vin;
    private String version;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSoftware_name(String software_name) {
        this.software_name = software_name;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Example: problem "no start" with vin unset gives "problem":"no start" and no vin key,
     * because put drops a key whose value is null. vech, car_m and part_number always hold the
     * four-letter string "null", not JSON null. On JSONException the result is "" rather than
     * partial JSON.
     */
    public String toJsonString(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name",user_name);
            jsonObject.put("title",title);
            jsonObject.put("product_name",product_name);
            jsonObject.put("software_name",software_name);
            jsonObject.put("years",years);
            jsonObject.put("engine",engine);
            jsonObject.put("problem",problem);
            jsonObject.put("vin",vin);
            if (version!=null)
                jsonObject.put("version",version);
            jsonObject.put("vech","null");
            jsonObject.put("car_m","null");
            jsonObject.put("part_number","null");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
