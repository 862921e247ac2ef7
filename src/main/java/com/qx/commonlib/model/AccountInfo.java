package com.qx.commonlib.model;

/** The logged-in account, stored as JSON by AccountPrefs. */
public class AccountInfo {
    /**
     * Same fields, names and types as LoginInfoBean, which LoginPresenter copies into this. A
     * field added to one needs adding to the other and to that copy.
     */
    private String user_id;
    private int is_saas_user;
    private String access_token;
    private String name;
    private String head_portrait;
    private int login_type;
    private String phone;
    private int is_perfect;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public int getIs_saas_user() { return is_saas_user; }
    public void setIs_saas_user(int is_saas_user) { this.is_saas_user = is_saas_user; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead_portrait() { return head_portrait; }
    public void setHead_portrait(String head_portrait) { this.head_portrait = head_portrait; }
    public int getLogin_type() { return login_type; }
    public void setLogin_type(int login_type) { this.login_type = login_type; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getIs_perfect() { return is_perfect; }
    public void setIs_perfect(int is_perfect) { this.is_perfect = is_perfect; }
}
