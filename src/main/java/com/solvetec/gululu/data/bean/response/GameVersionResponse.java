/*
 * Response holding game_version as an unparsed string.
 */
package com.solvetec.gululu.data.bean.response;

public class GameVersionResponse extends BaseResponse {

    private String game_version;

    public String getGame_version() {
        return game_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }
}
