package com.jalrodex.gufengzhuang.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks MainActivity to show a VIP dialog. kind is "live", "expire" or "pay"; the other fields are
 * the teacher's name and code, the present and expire texts, and the price.
 */
public class ShowVipInfoEvent {
    private String kind;
    private String tName;
    private String tCode;
    private String present;
    private String expire;
    private String price;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The fields as a JSON object text, keyed as in the push payload.
     */
    public String getString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("kind", kind);
        json.put("t_name", tName);
        json.put("t_code", tCode);
        json.put("present", present);
        json.put("expire", expire);
        json.put("price", price);
        return json.toString();
    }
}
