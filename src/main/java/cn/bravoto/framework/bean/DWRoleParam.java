/*
 * Holds one role snapshot that the game passes to DWSDK.createRole, enterGame or roleUpLevel.
 * DWSDK stores it in the matching static field of DWSDKConfig before calling the channel plugin,
 * whose role methods take no argument. DWStatistics reads its role id and server id for payment
 * events. Each report replaces the stored object, so a later report overwrites an earlier one of
 * the same kind.
 */
package cn.bravoto.framework.bean;

/**
 * A game role as the game reports it on create, enter and level-up.
 */
public class DWRoleParam {
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String roleCreateTime;
    private String roleLevelTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelTime(String roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }
}
