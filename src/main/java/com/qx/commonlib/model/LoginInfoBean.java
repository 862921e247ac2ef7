package com.qx.commonlib.model;

/** The login reply; LoginPresenter copies it into an AccountInfo. */
public class LoginInfoBean {
    /**
     * Read-only copy of the login reply. It matches AccountInfo field for field.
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
    public int getIs_saas_user() { return is_saas_user; }
    public String getAccess_token() { return access_token; }
    public String getName() { return name; }
    public String getHead_portrait() { return head_portrait; }
    public int getLogin_type() { return login_type; }
    public String getPhone() { return phone; }
    public int getIs_perfect() { return is_perfect; }
}
