/*
 * A user who entered the live room, held as id, nickname and avatar in public fields set once by
 * the constructor.
 */
package com.valnonia.livestream.bean.message;

/**
 * 进入直播间的用户
 */
public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userid, String nickname, String headpic) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
    }

    /**
     * Prints all three fields quoted, for logs; through string concatenation a null field prints
     * as null.
     */
    @Override
    public String toString() {
        return "TCSimpleUserInfo{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headpic='" + headpic + '\'' +
                '}';
    }
}
