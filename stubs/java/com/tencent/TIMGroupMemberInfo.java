// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public class TIMGroupMemberInfo {
    String user;
    TIMGroupMemberRoleType roleType = TIMGroupMemberRoleType.Normal;

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setRoleType(TIMGroupMemberRoleType roleType) {
        this.roleType = roleType;
    }
}
