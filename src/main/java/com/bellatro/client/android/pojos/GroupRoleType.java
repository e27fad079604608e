/*
 * Lists a member's role in a group with an integer code for each role, from -1 for STRANGER up to
 * 3 for FOUNDER. It offers checks of a raw code against one role or against several.
 */
package com.bellatro.client.android.pojos;

public enum GroupRoleType {
    
    STRANGER(-1), REQUEST(0),  MEMBER(1), MANAGER(2), FOUNDER(3);
    
    public int value;

    private GroupRoleType(int value) {
        this.value = value;
    }
    
    /**
     * 在给定的值中
     *
     * @param value
     * @param types
     * @return
     */
    public static final boolean in(final int value, GroupRoleType... types) {
        // Stops at the first match, and a null or empty role list gives false. For example, in(2,
        // MEMBER, MANAGER) becomes true on the second role.
        boolean in = false;
        
        if(types != null) {
            for(GroupRoleType type : types) {
                in = in || is(value, type);
                
                if(in) {
                    break;
                }
            }
        }
        
        return in;
    }
    
    /**
     * 判断是指定角色
     *
     * @param value
     * @param type
     * @return
     */
    public static final boolean is(final int value, GroupRoleType type) {
        // Compares only the integer code; passing a null type throws.
        return value == type.value;
    }
}
