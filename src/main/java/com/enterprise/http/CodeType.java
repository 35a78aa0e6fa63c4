/*
 * Integer result codes for server replies, grouped by operation. Zero means success in every
 * group, while -1 and -2 mean different failures depending on the group a reply belongs to.
 */
package com.enterprise.http;

public class CodeType {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_ACCOUNT_ERROR = -1;
    public static final int LOGIN_NOT_EXIST = -2;
    public static final int RESETPWD_SUCCESS = 0;
    public static final int RESETPWD_FAILED = -1;
    public static final int RESETPWD_CODE_OVERDUE = -2;
    public static final int REGISTER_SUCCESS = 0;
    public static final int REGISTER_EXIST = -1;
    public static final int REGISTER_FAILED = -2;
    /**
     * COLLECTION_EXISTED is the only positive code, so a sign check alone does not separate it
     * from success.
     */
    public static final int COLLECTION_SUCCESS = 0;
    public static final int COLLECTION_FAILED = -1;
    public static final int COLLECTION_EXISTED = 1;
}
