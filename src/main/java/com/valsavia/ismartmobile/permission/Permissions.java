package com.valsavia.ismartmobile.permission;

 /**
  * Lists the three outcomes of a permission lookup: granted, denied, not found.
  */
 enum Permissions {

    /**
     * 授权.
     */
    GRANTED,

    /**
     * 拒绝.
     */
    DENIED,

    /**
     * 未查到权限.
     */
    NOT_FOUND

}
