package com.bellatro.client.android.adapterbean.timeline;

/**
 * Up to five recommended friends shown in a timeline row. A uid of -1 marks an empty slot.
 */
public class RecommendFriendsBean {
    public long uid1 = -1;
    public String avatar1;
    public String name1;
    public int member1;
    public int verifyStatus1;
    public long uid2 = -1;
    public String avatar2;
    public String name2;
    public int member2;
    public int verifyStatus2;
    public long uid3 = -1;
    public String avatar3;
    public String name3;
    public int member3;
    public int verifyStatus3;
    public long uid4 = -1;
    public String avatar4;
    public String name4;
    public int member4;
    public int verifyStatus4;
    public long uid5 = -1;
    public String avatar5;
    public String name5;
    public int member5;
    public int verifyStatus5;
}
